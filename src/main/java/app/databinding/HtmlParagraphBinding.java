/*
 * Binds item_news_html_paragraph_content: a ConstraintLayout root holding a NewsWebView, a
 * FrameLayout container and a ReadSourceView. inflate inflates the tree and optionally adds it to
 * parent, then bind resolves the three children by id and casts the root. Callers get the custom
 * views with their own types and need no casts.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.telrenia.android.localnews.widget.news.detail.ReadSourceView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.localnews.android.telrenia.kr.R;
import com.telrenia.android.localnews.widget.webview.video.NewsWebView;

public final class HtmlParagraphBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final NewsWebView webView;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final ReadSourceView readSourceView;

    public HtmlParagraphBinding(@NonNull ConstraintLayout root, @NonNull NewsWebView webView, @NonNull FrameLayout container, @NonNull ReadSourceView readSourceView) {
        this.root = root;
        this.webView = webView;
        this.container = container;
        this.readSourceView = readSourceView;
    }

    @NonNull
    public static HtmlParagraphBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated against parent for its layout params only. When attachToParent is
        // true, the addView below attaches it, which needs a non-null parent.
        View view = inflater.inflate(R.layout.item_news_html_paragraph_content, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static HtmlParagraphBinding bind(@NonNull View view) {
        NewsWebView webView = BindingViews.required(view, R.id.web_view);
        FrameLayout container = BindingViews.required(view, R.id.container);
        ReadSourceView readSourceView = BindingViews.required(view, R.id.read_source_view);
        return new HtmlParagraphBinding((ConstraintLayout) view, webView, container, readSourceView);
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the ConstraintLayout root as View, the type ViewBinding declares.
        return root;
    }
}
