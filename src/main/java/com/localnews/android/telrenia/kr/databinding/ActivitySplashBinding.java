package com.localnews.android.telrenia.kr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

    public ActivitySplashBinding(@NonNull ConstraintLayout root, @NonNull TextView tvTempUnit, @NonNull TextView tvDate, @NonNull TextView tvTemp, @NonNull ImageView icWeather, @NonNull ProgressBar loadBar, @NonNull TextView tvCity) {
        this.root = root;
        this.tvTempUnit = tvTempUnit;
        this.tvDate = tvDate;
        this.tvTemp = tvTemp;
        this.icWeather = icWeather;
        this.loadBar = loadBar;
        this.tvCity = tvCity;
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.activity_splash, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivitySplashBinding bind(@NonNull View view) {
        TextView tvTempUnit = BindingViews.required(view, R.id.tv_temp_unit);
        TextView tvDate = BindingViews.required(view, R.id.tv_date);
        TextView tvTemp = BindingViews.required(view, R.id.tv_temp);
        ImageView icWeather = BindingViews.required(view, R.id.ic_weather);
        ProgressBar loadBar = BindingViews.required(view, R.id.load_bar);
        TextView tvCity = BindingViews.required(view, R.id.tv_city);
        return new ActivitySplashBinding((ConstraintLayout) view, tvTempUnit, tvDate, tvTemp, icWeather, loadBar, tvCity);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
