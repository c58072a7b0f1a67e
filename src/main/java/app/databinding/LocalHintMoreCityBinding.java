/*
 * Keeps a ConstraintLayout root and the actionManageCity TextView. Both arrive through the
 * constructor, its only entry point, so whoever inflates the layout finds the text view and passes
 * it with the root.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class LocalHintMoreCityBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView actionManageCity;

    public LocalHintMoreCityBinding(@NonNull ConstraintLayout root, @NonNull TextView actionManageCity) {
        this.root = root;
        this.actionManageCity = actionManageCity;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
