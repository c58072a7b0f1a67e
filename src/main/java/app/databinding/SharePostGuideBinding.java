/*
 * Wraps a LinearLayout root together with an inner LinearLayout, both passed in by the caller, and
 * returns the outer one from getRoot for ViewBinding use.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SharePostGuideBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final LinearLayout content;

    /**
     * Both parameters are LinearLayouts, so passing them in reverse order compiles and makes
     * content the outer view.
     */
    public SharePostGuideBinding(@NonNull LinearLayout root, @NonNull LinearLayout content) {
        this.root = root;
        this.content = content;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
