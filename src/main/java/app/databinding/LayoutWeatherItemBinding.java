package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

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
    public View getRoot() {
        return root;
    }
}
