/*
 * Binds a layout whose only tracked child is a nested location-change block. bind finds the view
 * with id action_change_location and passes it to LayoutChangeLocationBinding.bind, so the nested
 * icon and text are resolved within that subtree and reached through actionChangeLocation.
 */
package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.localnews.android.telrenia.kr.R;

public final class LayoutLocalEmptyBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final LayoutChangeLocationBinding actionChangeLocation;

    public LayoutLocalEmptyBinding(@NonNull ConstraintLayout root, @NonNull LayoutChangeLocationBinding actionChangeLocation) {
        this.root = root;
        this.actionChangeLocation = actionChangeLocation;
    }

    @NonNull
    public static LayoutLocalEmptyBinding bind(@NonNull View view) {
        // The nested bind runs before the outer cast. The element with this id must therefore be a
        // ConstraintLayout that itself contains icon_location and change_name.
        LayoutChangeLocationBinding actionChangeLocation = LayoutChangeLocationBinding.bind(BindingViews.required(view, R.id.action_change_location));
        return new LayoutLocalEmptyBinding((ConstraintLayout) view, actionChangeLocation);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
