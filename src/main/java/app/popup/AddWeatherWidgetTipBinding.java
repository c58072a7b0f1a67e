/*
 * Holds the views of the add-weather-widget tip layout, so callers reach them as fields instead of
 * looking each one up. The inflate methods inflate R.layout.add_weather_widget_tip, add it to a
 * parent when asked, and pass the root to bind. bind casts the root to ConstraintLayout, finds
 * each child by id, and wraps the content_binding view in its own WeatherWidgetContentBinding.
 * getRoot returns that same root, which a caller adds to a window or dialog.
 */
package app.popup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import app.databinding.WeatherWidgetContentBinding;
import com.localnews.android.telrenia.kr.R;

public final class AddWeatherWidgetTipBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final View actionClose;

    @NonNull
    public final TextView tvAdd;

    @NonNull
    public final TextView tvMore;

    @NonNull
    public final TextView contentLayout;

    @NonNull
    public final WeatherWidgetContentBinding contentBinding;

    @NonNull
    public final ImageView clDefImg;

    public AddWeatherWidgetTipBinding(@NonNull ConstraintLayout root, @NonNull View actionClose, @NonNull TextView tvAdd, @NonNull TextView tvMore, @NonNull TextView contentLayout, @NonNull WeatherWidgetContentBinding contentBinding, @NonNull ImageView clDefImg) {
        this.root = root;
        this.actionClose = actionClose;
        this.tvAdd = tvAdd;
        this.tvMore = tvMore;
        this.contentLayout = contentLayout;
        this.contentBinding = contentBinding;
        this.clDefImg = clDefImg;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static AddWeatherWidgetTipBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout params of the XML root are not resolved against any
        // container, and the view is left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AddWeatherWidgetTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false and adds the view itself afterwards. This way
        // bind receives the layout's own root rather than the parent that inflate would otherwise
        // return.
        View view = inflater.inflate(R.layout.add_weather_widget_tip, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static AddWeatherWidgetTipBinding bind(@NonNull View view) {
        return new AddWeatherWidgetTipBinding((ConstraintLayout) view,
                view.findViewById(R.id.action_close),
                view.findViewById(R.id.tv_add),
                view.findViewById(R.id.tv_more),
                view.findViewById(R.id.content_layout),
                WeatherWidgetContentBinding.bind(view.findViewById(R.id.content_binding)),
                view.findViewById(R.id.cl_def_img));
    }
}
