/*
 * Holds a ConstraintLayout root with two TextViews, btnOk and tvLocation, all passed in through
 * the constructor, its only entry point. getRoot returns the root as a View for the ViewBinding
 * interface.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class LocationGuideBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView btnOk;

    @NonNull
    public final TextView tvLocation;

    public LocationGuideBinding(@NonNull ConstraintLayout root, @NonNull TextView btnOk, @NonNull TextView tvLocation) {
        this.root = root;
        this.btnOk = btnOk;
        this.tvLocation = tvLocation;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
