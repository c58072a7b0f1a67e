/*
 * Binding for the city search screen: its ConstraintLayout root and the RecyclerView of cities,
 * both stored once by the constructor, with getRoot returning the root as a View.
 */
package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ActivityCitySearchBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final RecyclerView cityList;

    public ActivityCitySearchBinding(@NonNull ConstraintLayout root, @NonNull RecyclerView cityList) {
        this.root = root;
        this.cityList = cityList;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
