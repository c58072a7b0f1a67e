/*
 * Holds typed references to the root of the activity_splash layout and fourteen of its children,
 * among them the temperature, unit, date and city texts, an icon, a progress bar, a line view and
 * three numbered pairs of news rows and news texts. Both inflate overloads end in bind, which
 * fetches every child by id and hands them with the cast root to the constructor, so all fields
 * belong to one view tree and, being final, are never swapped afterwards.
 */
package com.localnews.android.telrenia.kr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.databinding.BindingViews;
import com.localnews.android.telrenia.kr.R;

public final class ActivitySplashBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView tvTempUnit;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvTemp;

    @NonNull
    public final ImageView icWeather;

    @NonNull
    public final ProgressBar loadBar;

    @NonNull
    public final TextView tvCity;

    @NonNull
    public final ConstraintLayout clWeather;

    @NonNull
    public final View vLine;

    @NonNull
    public final LinearLayout llNews1;

    @NonNull
    public final LinearLayout llNews2;

    @NonNull
    public final LinearLayout llNews3;

    @NonNull
    public final TextView tvNews1;

    @NonNull
    public final TextView tvNews2;

    @NonNull
    public final TextView tvNews3;

    /**
     * Arguments are positional and several share the TextView type, so swapping two in a call
     * still compiles but binds the wrong views; bind passes them in the same order as the field
     * list.
     */
    public ActivitySplashBinding(@NonNull ConstraintLayout root, @NonNull TextView tvTempUnit, @NonNull TextView tvDate, @NonNull TextView tvTemp, @NonNull ImageView icWeather, @NonNull ProgressBar loadBar, @NonNull TextView tvCity, @NonNull ConstraintLayout clWeather, @NonNull View vLine, @NonNull LinearLayout llNews1, @NonNull LinearLayout llNews2, @NonNull LinearLayout llNews3, @NonNull TextView tvNews1, @NonNull TextView tvNews2, @NonNull TextView tvNews3) {
        this.root = root;
        this.tvTempUnit = tvTempUnit;
        this.tvDate = tvDate;
        this.tvTemp = tvTemp;
        this.icWeather = icWeather;
        this.loadBar = loadBar;
        this.tvCity = tvCity;
        this.clWeather = clWeather;
        this.vLine = vLine;
        this.llNews1 = llNews1;
        this.llNews2 = llNews2;
        this.llNews3 = llNews3;
        this.tvNews1 = tvNews1;
        this.tvNews2 = tvNews2;
        this.tvNews3 = tvNews3;
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no parent layout params and stays unattached
        // until the caller places getRoot itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Naming the parent with attach false still applies the parent's layout params, and the
        // addView below does the attaching, so parent must be non-null whenever attachToParent is
        // true.
        View view = inflater.inflate(R.layout.activity_splash, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivitySplashBinding bind(@NonNull View view) {
        // Each lookup is keyed by an id from the layout, so renaming or removing one of these ids
        // in the layout XML needs the matching line here changed as well.
        TextView tvTempUnit = BindingViews.required(view, R.id.tv_temp_unit);
        TextView tvDate = BindingViews.required(view, R.id.tv_date);
        TextView tvTemp = BindingViews.required(view, R.id.tv_temp);
        ImageView icWeather = BindingViews.required(view, R.id.ic_weather);
        ProgressBar loadBar = BindingViews.required(view, R.id.load_bar);
        TextView tvCity = BindingViews.required(view, R.id.tv_city);
        ConstraintLayout clWeather = BindingViews.required(view, R.id.cl_weather);
        View vLine = BindingViews.required(view, R.id.v_line);
        LinearLayout llNews1 = BindingViews.required(view, R.id.ll_news1);
        LinearLayout llNews2 = BindingViews.required(view, R.id.ll_news2);
        LinearLayout llNews3 = BindingViews.required(view, R.id.ll_news3);
        TextView tvNews1 = BindingViews.required(view, R.id.tv_news1);
        TextView tvNews2 = BindingViews.required(view, R.id.tv_news2);
        TextView tvNews3 = BindingViews.required(view, R.id.tv_news3);
        // The root cast requires the layout's top view to be a ConstraintLayout; any other root
        // type fails here with a ClassCastException.
        return new ActivitySplashBinding((ConstraintLayout) view, tvTempUnit, tvDate, tvTemp, icWeather, loadBar, tvCity, clWeather, vLine, llNews1, llNews2, llNews3, tvNews1, tvNews2, tvNews3);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
