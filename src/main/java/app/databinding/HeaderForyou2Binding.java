package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

public final class HeaderForyou2Binding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final RecyclerView rvTabs;

    @NonNull
    public final ViewPager2 viewPager;

    public HeaderForyou2Binding(@NonNull ConstraintLayout root, @NonNull RecyclerView rvTabs, @NonNull ViewPager2 viewPager) {
        this.root = root;
        this.rvTabs = rvTabs;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
