/*
 * Holds a screen whose FrameLayout root contains another FrameLayout; built directly from views
 * the caller has already found.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityCommentListBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final FrameLayout rootContent;

    /**
     * Both frames are stored as given, with no lookup.
     */
    public ActivityCommentListBinding(@NonNull FrameLayout root, @NonNull FrameLayout rootContent) {
        this.root = root;
        this.rootContent = rootContent;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
