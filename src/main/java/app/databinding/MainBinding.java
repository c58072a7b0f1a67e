/*
 * Holds the main screen's views: a BottomNavigationView, an ivPost image and the navHostContainer
 * FrameLayout, inside a ConstraintLayout root. Every view comes from the constructor, its only
 * entry point, and getRoot hands back that root as a View.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class MainBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final BottomNavigationView bottomBar;

    @NonNull
    public final AppCompatImageView ivPost;

    @NonNull
    public final FrameLayout navHostContainer;

    public MainBinding(@NonNull ConstraintLayout root, @NonNull BottomNavigationView bottomBar, @NonNull AppCompatImageView ivPost, @NonNull FrameLayout navHostContainer) {
        this.root = root;
        this.bottomBar = bottomBar;
        this.ivPost = ivPost;
        this.navHostContainer = navHostContainer;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
