/*
 * Holds a ConstraintLayout root plus two TextViews and two AppCompatTextViews passed in through
 * the constructor. No inflate or bind exists here, so callers look the views up themselves, and
 * getRoot returns the root as a plain View.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ConfirmDialogBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView btnCancle;

    @NonNull
    public final TextView btnOk;

    @NonNull
    public final AppCompatTextView tvContent;

    @NonNull
    public final AppCompatTextView tvTitle;

    public ConfirmDialogBinding(@NonNull ConstraintLayout root, @NonNull TextView btnCancle, @NonNull TextView btnOk, @NonNull AppCompatTextView tvContent, @NonNull AppCompatTextView tvTitle) {
        this.root = root;
        this.btnCancle = btnCancle;
        this.btnOk = btnOk;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
