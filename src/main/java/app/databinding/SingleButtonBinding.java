/*
 * Holds a ConstraintLayout root and three AppCompatTextView children supplied by the caller, with
 * getRoot returning the root for ViewBinding use.
 */
package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class SingleButtonBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppCompatTextView tvContent;

    @NonNull
    public final AppCompatTextView tvTitle;

    @NonNull
    public final AppCompatTextView tvYes;

    /**
     * The three text views share one type, so title, content and the yes view are told apart only
     * by argument position.
     */
    public SingleButtonBinding(@NonNull ConstraintLayout root, @NonNull AppCompatTextView tvContent, @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvYes) {
        this.root = root;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
        this.tvYes = tvYes;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
