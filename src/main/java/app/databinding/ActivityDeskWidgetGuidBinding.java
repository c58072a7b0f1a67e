/*
 * Binding holding a ConstraintLayout root and the two text views tv3 and tv4, all set once by the
 * constructor; getRoot returns the root as a View.
 */
package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityDeskWidgetGuidBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppCompatTextView tv3;

    @NonNull
    public final AppCompatTextView tv4;

    public ActivityDeskWidgetGuidBinding(@NonNull ConstraintLayout root, @NonNull AppCompatTextView tv3, @NonNull AppCompatTextView tv4) {
        this.root = root;
        this.tv3 = tv3;
        this.tv4 = tv4;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
