/*
 * Binds a layout with a location icon and a changeName text under a ConstraintLayout root. bind
 * takes a view the caller already has, fetches the two children by id and wraps them. There is no
 * inflate, and LayoutLocalEmptyBinding calls this bind on the subtree it finds by id.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.localnews.android.telrenia.kr.R;

public final class LayoutChangeLocationBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppCompatImageView iconLocation;

    @NonNull
    public final TextView changeName;

    public LayoutChangeLocationBinding(@NonNull ConstraintLayout root, @NonNull AppCompatImageView iconLocation, @NonNull TextView changeName) {
        this.root = root;
        this.iconLocation = iconLocation;
        this.changeName = changeName;
    }

    @NonNull
    public static LayoutChangeLocationBinding bind(@NonNull View view) {
        // Both lookups search below the passed view, so that view has to contain icon_location and
        // change_name.
        AppCompatImageView iconLocation = BindingViews.required(view, R.id.icon_location);
        TextView changeName = BindingViews.required(view, R.id.change_name);
        // The passed view itself must be a ConstraintLayout. When it is reached from
        // LayoutLocalEmptyBinding, that view is the one with id action_change_location.
        return new LayoutChangeLocationBinding((ConstraintLayout) view, iconLocation, changeName);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
