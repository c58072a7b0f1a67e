/*
 * Holds direct references to the views of a layout whose ConstraintLayout root contains a button,
 * a LinearLayout and a progress bar. It has no bind or inflate method, so whoever builds it
 * supplies views that were already found, and getRoot returns the root.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ButtonProgressBinding implements ViewBinding {
    @NonNull
    public final Button actionButton;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * Arguments map by position: the Button becomes actionButton and the LinearLayout becomes
     * container.
     */
    public ButtonProgressBinding(@NonNull ConstraintLayout constraintLayout,
                                 @NonNull Button button, @NonNull LinearLayout linearLayout, @NonNull ProgressBar progressBar) {
        this.root = constraintLayout;
        this.actionButton = button;
        this.container = linearLayout;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.root;
    }
}
