/*
 * The constructor stores a ConstraintLayout root and a single WebView exactly as given, and
 * getRoot returns that root typed as View.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class PrivacyTermsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final WebView webView;

    public PrivacyTermsBinding(@NonNull ConstraintLayout root, @NonNull WebView webView) {
        this.root = root;
        this.webView = webView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
