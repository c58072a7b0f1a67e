/*
 * Binds a layout with a city name, a weather icon, a temperature and its unit, and two news slots,
 * each made of a cover image, a second ImageView and a title. inflate builds
 * R.layout.layout_add_widget_news and passes the root to bind. bind looks up every child with
 * findViewById and hands all of them to the constructor in a single call.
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

public final class LayoutAddWidgetNewsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView tvCity;

    @NonNull
    public final ImageView ivWeather;

    @NonNull
    public final TextView tvTemp;

    @NonNull
    public final TextView tvTempUnit;

    @NonNull
    public final ImageView ivCover1;

    /**
     * coverLayout1 and coverLayout2 are ImageViews like ivCover1 and ivCover2. The suffix digit
     * pairs each one with its slot's cover and title.
     */
    @NonNull
    public final ImageView coverLayout1;

    @NonNull
    public final TextView tvTitle1;

    @NonNull
    public final ImageView ivCover2;

    @NonNull
    public final ImageView coverLayout2;

    @NonNull
    public final TextView tvTitle2;

    public LayoutAddWidgetNewsBinding(@NonNull ConstraintLayout root, @NonNull TextView tvCity, @NonNull ImageView ivWeather, @NonNull TextView tvTemp, @NonNull TextView tvTempUnit, @NonNull ImageView ivCover1, @NonNull ImageView coverLayout1, @NonNull TextView tvTitle1, @NonNull ImageView ivCover2, @NonNull ImageView coverLayout2, @NonNull TextView tvTitle2) {
        this.root = root;
        this.tvCity = tvCity;
        this.ivWeather = ivWeather;
        this.tvTemp = tvTemp;
        this.tvTempUnit = tvTempUnit;
        this.ivCover1 = ivCover1;
        this.coverLayout1 = coverLayout1;
        this.tvTitle1 = tvTitle1;
        this.ivCover2 = ivCover2;
        this.coverLayout2 = coverLayout2;
        this.tvTitle2 = tvTitle2;
    }

    /**
     * The return type is narrowed to ConstraintLayout, which Java allows for an override, so
     * callers get the typed root without a cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * This convenience overload passes a null parent and false, so no layout params come from a
     * parent and the view is attached nowhere.
     */
    @NonNull
    public static LayoutAddWidgetNewsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutAddWidgetNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, a given parent contributes only layout params. addView attaches
        // the view when requested, which requires a non-null parent.
        View view = inflater.inflate(R.layout.layout_add_widget_news, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static LayoutAddWidgetNewsBinding bind(@NonNull View view) {
        // Unlike the BindingViews.required lookups elsewhere, these children come straight from
        // findViewById, which searches the root and its descendants and yields null for an id it
        // cannot find. The values flow into the constructor by position, and the four ImageView
        // arguments share a type, so the order must match the constructor.
        return new LayoutAddWidgetNewsBinding((ConstraintLayout) view,
                view.findViewById(R.id.tv_city),
                view.findViewById(R.id.iv_weather),
                view.findViewById(R.id.tv_temp),
                view.findViewById(R.id.tv_temp_unit),
                view.findViewById(R.id.iv_cover1),
                view.findViewById(R.id.cover_layout1),
                view.findViewById(R.id.tv_title1),
                view.findViewById(R.id.iv_cover2),
                view.findViewById(R.id.cover_layout2),
                view.findViewById(R.id.tv_title2));
    }
}
