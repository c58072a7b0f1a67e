/*
 * Holds the views of a screen that has a text view and a web view under a ConstraintLayout root.
 * It has no inflate or bind, so callers must build it from views they have already found.
 */
package databinding;

import android.view.View;
import android.webkit.WebView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityAllCommunityGuidelinesBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppCompatTextView tvAgree;

    @NonNull
    public final WebView webView;

    /**
     * Stores the three views as given, with no lookup or check.
     */
    public ActivityAllCommunityGuidelinesBinding(@NonNull ConstraintLayout root, @NonNull AppCompatTextView tvAgree, @NonNull WebView webView) {
        this.root = root;
        this.tvAgree = tvAgree;
        this.webView = webView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
