/*
 * Holds a ConstraintLayout root with one AppCompatImageView and one AppCompatTextView, all passed
 * in by the caller. There is no inflate or bind here, and getRoot returns the root as a View.
 */
package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DialogMainHistoryTodayNewsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppCompatImageView ivClose;

    @NonNull
    public final AppCompatTextView tvNewsTitle;

    public DialogMainHistoryTodayNewsBinding(@NonNull ConstraintLayout root, @NonNull AppCompatImageView ivClose, @NonNull AppCompatTextView tvNewsTitle) {
        this.root = root;
        this.ivClose = ivClose;
        this.tvNewsTitle = tvNewsTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
