package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import com.telrenia.android.localnews.widget.webview.video.NewsWebView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class HtmlParagraphBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final NewsWebView webView;

    @NonNull
    public final FrameLayout container;

    public HtmlParagraphBinding(@NonNull ConstraintLayout root, @NonNull NewsWebView webView, @NonNull FrameLayout container) {
        this.root = root;
        this.webView = webView;
        this.container = container;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
