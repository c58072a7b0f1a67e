/*
 * Holds a LinearLayout root and four child views (a ConstraintLayout, two TextViews and a
 * CircularProgressIndicator) as the caller supplies them. Nothing here inflates or finds views,
 * and no visibility is set. Any showing or hiding of the progress indicator, error text or retry
 * text is done by the code that uses these fields.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class ItemLocalExpandBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ConstraintLayout actionChangeLocation;

    @NonNull
    public final TextView errorMsg;

    @NonNull
    public final CircularProgressIndicator progressBar;

    @NonNull
    public final TextView retryButton;

    public ItemLocalExpandBinding(@NonNull LinearLayout root, @NonNull ConstraintLayout actionChangeLocation, @NonNull TextView errorMsg, @NonNull CircularProgressIndicator progressBar, @NonNull TextView retryButton) {
        this.root = root;
        this.actionChangeLocation = actionChangeLocation;
        this.errorMsg = errorMsg;
        this.progressBar = progressBar;
        this.retryButton = retryButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
