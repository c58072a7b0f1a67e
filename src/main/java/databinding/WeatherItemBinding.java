/*
 * Binds the weather_item layout: an hour label, a weather icon and a temperature label under a
 * ConstraintLayout root. Both inflate overloads end in bind, which looks the three children up
 * with findViewById directly and passes them to the constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.localnews.android.telrenia.kr.R;

public final class WeatherItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView tvHour;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final TextView tvTemp;

    public WeatherItemBinding(@NonNull ConstraintLayout root, @NonNull TextView tvHour, @NonNull ImageView ivIcon, @NonNull TextView tvTemp) {
        this.root = root;
        this.tvHour = tvHour;
        this.ivIcon = ivIcon;
        this.tvTemp = tvTemp;
    }

    /**
     * The ConstraintLayout return type narrows ViewBinding's View, so callers get the layout
     * without a cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static WeatherItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the new root is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WeatherItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.weather_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static WeatherItemBinding bind(@NonNull View view) {
        // The root cast needs a ConstraintLayout, and findViewById infers each child's type from
        // the constructor parameter it fills.
        return new WeatherItemBinding((ConstraintLayout) view,
                view.findViewById(R.id.tv_hour),
                view.findViewById(R.id.iv_icon),
                view.findViewById(R.id.tv_temp));
    }
}
