/*
 * Binds the home_weather layout, a ConstraintLayout root holding a ViewPager2, a temperature
 * TextView and a weather ImageView. inflate inflates the tree and optionally attaches it, then
 * bind fetches the three children by id and wraps them with the cast root. bind can also be used
 * alone on a view inflated elsewhere, as long as that view carries those ids.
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
import androidx.viewpager2.widget.ViewPager2;

import com.localnews.android.telrenia.kr.R;

public final class HomeWeatherBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ViewPager2 pager;

    @NonNull
    public final TextView tempText;

    @NonNull
    public final ImageView weatherIcon;

    public HomeWeatherBinding(@NonNull ConstraintLayout root, @NonNull ViewPager2 pager, @NonNull TextView tempText, @NonNull ImageView weatherIcon) {
        this.root = root;
        this.pager = pager;
        this.tempText = tempText;
        this.weatherIcon = weatherIcon;
    }

    @NonNull
    public static HomeWeatherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false: the root takes parent's layout params, but attaching is left to
        // the next step. That step calls addView on parent, so parent must be non-null when
        // attachToParent is true.
        View view = inflater.inflate(R.layout.home_weather, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static HomeWeatherBinding bind(@NonNull View view) {
        ViewPager2 pager = BindingViews.required(view, R.id.pager);
        TextView tempText = BindingViews.required(view, R.id.temp_text);
        ImageView weatherIcon = BindingViews.required(view, R.id.weather_icon);
        return new HomeWeatherBinding((ConstraintLayout) view, pager, tempText, weatherIcon);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
