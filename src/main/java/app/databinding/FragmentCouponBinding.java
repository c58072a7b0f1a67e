/*
 * Bundles the views of a screen with a back button, a tab strip, a ViewPager2 pager and a
 * FrameLayout named emptyContaint, all passed in through the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class FragmentCouponBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final FrameLayout emptyContaint;

    @NonNull
    public final ViewPager2 pager;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final AppCompatImageView tvBack;

    /**
     * No lookup or type check happens here. Each argument is stored as given, so the caller
     * decides which view fills each field.
     */
    public FragmentCouponBinding(@NonNull ConstraintLayout root, @NonNull FrameLayout emptyContaint, @NonNull ViewPager2 pager, @NonNull TabLayout tabLayout, @NonNull AppCompatImageView tvBack) {
        this.root = root;
        this.emptyContaint = emptyContaint;
        this.pager = pager;
        this.tabLayout = tabLayout;
        this.tvBack = tvBack;
    }

    /**
     * Hands back the ConstraintLayout root.
     */
    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
