/*
 * Groups a ConstraintLayout root with three AppCompatTextViews into one ViewBinding. There is no
 * inflate or bind helper, so callers find the views themselves and pass them to the constructor,
 * and getRoot returns the stored root.
 */
package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class CommunityGuidelinesBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppCompatTextView tvAgree;

    @NonNull
    public final AppCompatTextView tvContent;

    @NonNull
    public final AppCompatTextView tvViewAll;

    public CommunityGuidelinesBinding(@NonNull ConstraintLayout root, @NonNull AppCompatTextView tvAgree, @NonNull AppCompatTextView tvContent, @NonNull AppCompatTextView tvViewAll) {
        this.root = root;
        this.tvAgree = tvAgree;
        this.tvContent = tvContent;
        this.tvViewAll = tvViewAll;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
