package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

    public HtmlParagraphBinding(@NonNull ConstraintLayout root, @NonNull NewsWebView webView, @NonNull FrameLayout container) {
        this.root = root;
        this.webView = webView;
        this.container = container;
    }

    @NonNull
    public static HtmlParagraphBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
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
        return new HtmlParagraphBinding((ConstraintLayout) view, webView, container);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
