/*
 * Binds the item_local_service layout. inflate creates the view tree and calls bind, which fetches
 * six children by id and pairs them with the root cast to ConstraintLayout.
 * ItemLocalServiceActivityListBinding has only a constructor; this class, by contrast, can build
 * itself from its layout. Here the weather image is a plain ImageView and moreView is kept as a
 * bare View.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.localnews.android.telrenia.kr.R;

public final class ItemLocalServiceBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppCompatImageView ivIcon;

    @NonNull
    public final LinearLayout weatherView;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final ImageView ivWeather;

    @NonNull
    public final TextView tvTemperature;

    /**
     * Typed as View, so without a cast only general View operations, such as visibility and click
     * listeners, are available on it.
     */
    @NonNull
    public final View moreView;

    public ItemLocalServiceBinding(@NonNull ConstraintLayout root, @NonNull AppCompatImageView ivIcon, @NonNull LinearLayout weatherView, @NonNull TextView tvDate, @NonNull ImageView ivWeather, @NonNull TextView tvTemperature, @NonNull View moreView) {
        this.root = root;
        this.ivIcon = ivIcon;
        this.weatherView = weatherView;
        this.tvDate = tvDate;
        this.ivWeather = ivWeather;
        this.tvTemperature = tvTemperature;
        this.moreView = moreView;
    }

    /**
     * With attachToParent true, parent must be non-null because addView is called on it. With
     * false, parent is only used by the inflater to build layout parameters.
     */
    @NonNull
    public static ItemLocalServiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.item_local_service, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * The top view of item_local_service must be a ConstraintLayout, otherwise the cast in the
     * return throws ClassCastException.
     */
    @NonNull
    public static ItemLocalServiceBinding bind(@NonNull View view) {
        AppCompatImageView ivIcon = BindingViews.required(view, R.id.iv_icon);
        LinearLayout weatherView = BindingViews.required(view, R.id.weather_view);
        TextView tvDate = BindingViews.required(view, R.id.tv_date);
        ImageView ivWeather = BindingViews.required(view, R.id.iv_weather);
        TextView tvTemperature = BindingViews.required(view, R.id.tv_temperature);
        View moreView = BindingViews.required(view, R.id.more_view);
        return new ItemLocalServiceBinding((ConstraintLayout) view, ivIcon, weatherView, tvDate, ivWeather, tvTemperature, moreView);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
