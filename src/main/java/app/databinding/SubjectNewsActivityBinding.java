/*
 * Pairs an outer FrameLayout root with an inner FrameLayout, both supplied by the caller, and
 * returns the outer one from getRoot for ViewBinding use.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SubjectNewsActivityBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final FrameLayout mainContent;

    /**
     * Both parameters are FrameLayouts, so reversing them compiles and makes mainContent the outer
     * view.
     */
    public SubjectNewsActivityBinding(@NonNull FrameLayout root, @NonNull FrameLayout mainContent) {
        this.root = root;
        this.mainContent = mainContent;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
