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

public final class SplashBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout clWeather;

    @NonNull
    public final TextView weatherText;

    @NonNull
    public final ImageView weatherIcon;

    @NonNull
    public final View msgView1;

    @NonNull
    public final TextView msgText1;

    @NonNull
    public final View msgView2;

    @NonNull
    public final TextView msgText2;

    @NonNull
    public final View msgView3;

    @NonNull
    public final TextView msgText3;

    public SplashBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout clWeather, @NonNull TextView weatherText, @NonNull ImageView weatherIcon, @NonNull View msgView1, @NonNull TextView msgText1, @NonNull View msgView2, @NonNull TextView msgText2, @NonNull View msgView3, @NonNull TextView msgText3) {
        this.root = root;
        this.clWeather = clWeather;
        this.weatherText = weatherText;
        this.weatherIcon = weatherIcon;
        this.msgView1 = msgView1;
        this.msgText1 = msgText1;
        this.msgView2 = msgView2;
        this.msgText2 = msgText2;
        this.msgView3 = msgView3;
        this.msgText3 = msgText3;
    }

    @NonNull
    public static SplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.splash, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static SplashBinding bind(@NonNull View view) {
        ConstraintLayout clWeather = BindingViews.required(view, R.id.cl_weather);
        TextView weatherText = BindingViews.required(view, R.id.weather_text);
        ImageView weatherIcon = BindingViews.required(view, R.id.weather_icon);
        View msgView1 = BindingViews.required(view, R.id.msg_view1);
        TextView msgText1 = BindingViews.required(view, R.id.msg_text1);
        View msgView2 = BindingViews.required(view, R.id.msg_view2);
        TextView msgText2 = BindingViews.required(view, R.id.msg_text2);
        View msgView3 = BindingViews.required(view, R.id.msg_view3);
        TextView msgText3 = BindingViews.required(view, R.id.msg_text3);
        return new SplashBinding((ConstraintLayout) view, clWeather, weatherText, weatherIcon, msgView1, msgText1, msgView2, msgText2, msgView3, msgText3);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
