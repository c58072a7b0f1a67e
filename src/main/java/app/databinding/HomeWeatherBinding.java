package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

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

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
