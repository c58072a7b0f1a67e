/*
 * Wraps an already-inflated view as a ConstraintLayout root with no child references. bind casts
 * the view, and the constructor stores it for getRoot.
 */
package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.localnews.android.telrenia.kr.R;

public final class EmptyHintBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    public EmptyHintBinding(@NonNull ConstraintLayout root) {
        this.root = root;
    }

    @NonNull
    public static EmptyHintBinding bind(@NonNull View view) {
        // The passed view must be a ConstraintLayout, or this cast throws.
        return new EmptyHintBinding((ConstraintLayout) view);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
