/*
 * Binds a ConstraintLayout tree holding two ImageViews, six TextViews, a FrameLayout and five
 * nested LayoutWeatherItemBinding instances. inflate inflates the layout unattached, adds it to a
 * parent on request and calls bind. bind finds every child with findViewById and wraps each of the
 * five included subtrees in its own LayoutWeatherItemBinding. getRoot here returns the
 * ConstraintLayout type, so callers get the root without a cast.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.localnews.android.telrenia.kr.R;

public final class DialogFutureWeatherBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView actionClose;

    @NonNull
    public final TextView tvLocation;

    @NonNull
    public final ImageView ivCurWeather;

    @NonNull
    public final TextView tvCurTemValue;

    @NonNull
    public final TextView tvCurTemUnit;

    @NonNull
    public final TextView tvCurWeather;

    @NonNull
    public final TextView tvWeatherRange;

    @NonNull
    public final FrameLayout cardAlert;

    @NonNull
    public final TextView tvWeatherWarnning;

    /**
     * Five sibling item bindings, one per included subtree, are kept as separate fields numbered 0
     * to 4 rather than an array, so code that walks them must name each field.
     */
    @NonNull
    public final LayoutWeatherItemBinding layoutWeatherItem0;

    @NonNull
    public final LayoutWeatherItemBinding layoutWeatherItem1;

    @NonNull
    public final LayoutWeatherItemBinding layoutWeatherItem2;

    @NonNull
    public final LayoutWeatherItemBinding layoutWeatherItem3;

    @NonNull
    public final LayoutWeatherItemBinding layoutWeatherItem4;

    public DialogFutureWeatherBinding(@NonNull ConstraintLayout root, @NonNull ImageView actionClose, @NonNull TextView tvLocation, @NonNull ImageView ivCurWeather, @NonNull TextView tvCurTemValue, @NonNull TextView tvCurTemUnit, @NonNull TextView tvCurWeather, @NonNull TextView tvWeatherRange, @NonNull FrameLayout cardAlert, @NonNull TextView tvWeatherWarnning, @NonNull LayoutWeatherItemBinding layoutWeatherItem0, @NonNull LayoutWeatherItemBinding layoutWeatherItem1, @NonNull LayoutWeatherItemBinding layoutWeatherItem2, @NonNull LayoutWeatherItemBinding layoutWeatherItem3, @NonNull LayoutWeatherItemBinding layoutWeatherItem4) {
        this.root = root;
        this.actionClose = actionClose;
        this.tvLocation = tvLocation;
        this.ivCurWeather = ivCurWeather;
        this.tvCurTemValue = tvCurTemValue;
        this.tvCurTemUnit = tvCurTemUnit;
        this.tvCurWeather = tvCurWeather;
        this.tvWeatherRange = tvWeatherRange;
        this.cardAlert = cardAlert;
        this.tvWeatherWarnning = tvWeatherWarnning;
        this.layoutWeatherItem0 = layoutWeatherItem0;
        this.layoutWeatherItem1 = layoutWeatherItem1;
        this.layoutWeatherItem2 = layoutWeatherItem2;
        this.layoutWeatherItem3 = layoutWeatherItem3;
        this.layoutWeatherItem4 = layoutWeatherItem4;
    }

    /**
     * Narrows the interface's View return type to ConstraintLayout, so callers can use
     * ConstraintLayout methods directly.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * No parent: the root is returned detached, without parent layout params.
     */
    @NonNull
    public static DialogFutureWeatherBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFutureWeatherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.dialog_future_weather, parent, false);
        // A true flag needs a non-null parent because addView is called on it.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Every argument comes straight from findViewById, which returns null for an absent id; no
     * check runs before the constructor. The arguments are positional and must follow the
     * constructor's parameter order. The generic result of findViewById is cast to each parameter
     * type at the call, so a view of the wrong class at an id throws ClassCastException here.
     */
    @NonNull
    public static DialogFutureWeatherBinding bind(@NonNull View view) {
        return new DialogFutureWeatherBinding((ConstraintLayout) view,
                view.findViewById(R.id.action_close),
                view.findViewById(R.id.tv_location),
                view.findViewById(R.id.iv_cur_weather),
                view.findViewById(R.id.tv_cur_tem_value),
                view.findViewById(R.id.tv_cur_tem_unit),
                view.findViewById(R.id.tv_cur_weather),
                view.findViewById(R.id.tv_weather_range),
                view.findViewById(R.id.card_alert),
                view.findViewById(R.id.tv_weather_warnning),
                LayoutWeatherItemBinding.bind(view.findViewById(R.id.layout_weather_item0)),
                LayoutWeatherItemBinding.bind(view.findViewById(R.id.layout_weather_item1)),
                LayoutWeatherItemBinding.bind(view.findViewById(R.id.layout_weather_item2)),
                LayoutWeatherItemBinding.bind(view.findViewById(R.id.layout_weather_item3)),
                LayoutWeatherItemBinding.bind(view.findViewById(R.id.layout_weather_item4)));
    }
}
