/*
 * Holds the views of a comment input area: a root ConstraintLayout, an EditText and a guide view.
 */
package databinding;

import android.view.View;
import android.widget.EditText;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class CommentBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final EditText inputBar;

    @NonNull
    public final View lGuide;

    /**
     * Has no inflate or bind of its own, so whoever creates it passes in each view, already found.
     */
    public CommentBinding(@NonNull ConstraintLayout root, @NonNull EditText inputBar, @NonNull View lGuide) {
        this.root = root;
        this.inputBar = inputBar;
        this.lGuide = lGuide;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
