/*
 * Binds item_news_html_first_paragraph_content, whose root view is itself a
 * NewsCommonFirstParagraphView. The binding therefore holds only that root, and bind looks up no
 * children.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.telrenia.android.localnews.widget.news.detail.NewsCommonFirstParagraphView;
import androidx.viewbinding.ViewBinding;
import com.localnews.android.telrenia.kr.R;

public final class HtmlFirstBinding implements ViewBinding {
    @NonNull
    public final NewsCommonFirstParagraphView root;

    public HtmlFirstBinding(@NonNull NewsCommonFirstParagraphView root) {
        this.root = root;
    }

    @NonNull
    public static HtmlFirstBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only lends layout params here. Attaching is done by the check below.
        View view = inflater.inflate(R.layout.item_news_html_first_paragraph_content, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static HtmlFirstBinding bind(@NonNull View view) {
        // The cast throws ClassCastException if the view passed in is not a
        // NewsCommonFirstParagraphView, for example a view inflated from another layout.
        return new HtmlFirstBinding((NewsCommonFirstParagraphView) view);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
