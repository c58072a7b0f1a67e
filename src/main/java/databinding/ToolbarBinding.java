/*
 * Holds a LinearLayout root with six AppCompatImageViews, three TextViews and a second
 * LinearLayout field named toolbar. With no bind or inflate, callers must locate every view and
 * pass them in constructor order, and getRoot returns root.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

public final class ToolbarBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final AppCompatImageView actionBack;

    @NonNull
    public final AppCompatImageView actionLeftMainMenu;

    @NonNull
    public final AppCompatImageView actionRightMainMenu;

    @NonNull
    public final TextView actionRightTextMenu;

    @NonNull
    public final AppCompatImageView actionRightViceMenu;

    @NonNull
    public final AppCompatImageView actionRightViceMenu2;

    @NonNull
    public final AppCompatImageView actionRightViceMenu3;

    @NonNull
    public final TextView bgTitle;

    @NonNull
    public final TextView title;

    /**
     * Kept apart from root; the constructor does not check whether the caller passed the same
     * LinearLayout for both.
     */
    @NonNull
    public final LinearLayout toolbar;

    /**
     * Six parameters are AppCompatImageView and three are TextView, so same-typed arguments in the
     * wrong position still compile; root and toolbar are both LinearLayout and can be swapped the
     * same way.
     */
    public ToolbarBinding(@NonNull LinearLayout root, @NonNull AppCompatImageView actionBack, @NonNull AppCompatImageView actionLeftMainMenu, @NonNull AppCompatImageView actionRightMainMenu, @NonNull TextView actionRightTextMenu, @NonNull AppCompatImageView actionRightViceMenu, @NonNull AppCompatImageView actionRightViceMenu2, @NonNull AppCompatImageView actionRightViceMenu3, @NonNull TextView bgTitle, @NonNull TextView title, @NonNull LinearLayout toolbar) {
        this.root = root;
        this.actionBack = actionBack;
        this.actionLeftMainMenu = actionLeftMainMenu;
        this.actionRightMainMenu = actionRightMainMenu;
        this.actionRightTextMenu = actionRightTextMenu;
        this.actionRightViceMenu = actionRightViceMenu;
        this.actionRightViceMenu2 = actionRightViceMenu2;
        this.actionRightViceMenu3 = actionRightViceMenu3;
        this.bgTitle = bgTitle;
        this.title = title;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
