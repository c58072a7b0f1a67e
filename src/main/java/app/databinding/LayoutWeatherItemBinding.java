/*
 * Binds one weather item layout: a week day label, an icon and a temperature label inside a
 * ConstraintLayout. inflate creates R.layout.layout_weather_item and hands its root to bind, which
 * finds the three children. getRoot returns the root typed as ConstraintLayout.
 */
package app.databinding;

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

public final class LayoutWeatherItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView weekDay;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView temp;

    public LayoutWeatherItemBinding(@NonNull ConstraintLayout root, @NonNull TextView weekDay, @NonNull ImageView icon, @NonNull TextView temp) {
        this.root = root;
        this.weekDay = weekDay;
        this.icon = icon;
        this.temp = temp;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static LayoutWeatherItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutWeatherItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false even when attaching, so the returned view is the
        // layout's own root rather than parent. parent must be non-null when attachToParent is
        // true, since addView is called on it directly.
        View view = inflater.inflate(R.layout.layout_weather_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static LayoutWeatherItemBinding bind(@NonNull View view) {
        // Uses plain findViewById, which returns null for an id absent from the layout; that
        // result is passed to the constructor as is.
        return new LayoutWeatherItemBinding((ConstraintLayout) view,
                view.findViewById(R.id.week_day),
                view.findViewById(R.id.icon),
                view.findViewById(R.id.temp));
    }
}
