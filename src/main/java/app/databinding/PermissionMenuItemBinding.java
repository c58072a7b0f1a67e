/*
 * Holds a ConstraintLayout root with TextViews, two LinearLayouts, an AppCompatImageView, a
 * SwitchCompat and a plain View for one menu row. Eight children arrive through the constructor,
 * while desc and name are looked up from the root inside the constructor itself. There is no
 * inflate or bind, so the caller must pass a root that contains both of those ids.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.localnews.android.telrenia.kr.R;

public final class PermissionMenuItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView actionSwitch;

    @NonNull
    public final LinearLayout checkState;

    @NonNull
    public final TextView descView;

    @NonNull
    public final View line;

    @NonNull
    public final LinearLayout llIcon;

    @NonNull
    public final AppCompatImageView menuIcon;

    @NonNull
    public final TextView nameView;

    @NonNull
    public final SwitchCompat switchCompat;

    @NonNull
    public final TextView desc;

    @NonNull
    public final TextView name;

    /**
     * Takes eight children plus the root and assigns them in parameter order before the two
     * lookups.
     */
    public PermissionMenuItemBinding(@NonNull ConstraintLayout root, @NonNull TextView actionSwitch, @NonNull LinearLayout checkState, @NonNull TextView descView, @NonNull View line, @NonNull LinearLayout llIcon, @NonNull AppCompatImageView menuIcon, @NonNull TextView nameView, @NonNull SwitchCompat switchCompat) {
        this.root = root;
        this.actionSwitch = actionSwitch;
        this.checkState = checkState;
        this.descView = descView;
        this.line = line;
        this.llIcon = llIcon;
        this.menuIcon = menuIcon;
        this.nameView = nameView;
        this.switchCompat = switchCompat;
        // These lookups use the root parameter after every stored assignment. They fill desc and
        // name, which are separate fields from the caller-supplied descView and nameView.
        this.desc = BindingViews.required(root, R.id.desc);
        this.name = BindingViews.required(root, R.id.name);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
