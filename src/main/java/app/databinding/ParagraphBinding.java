/*
 * Binds the item_news_paragraph_content layout to its ConstraintLayout root and a single TextView,
 * moreContent. inflate creates the tree, optionally adds it to parent and calls bind, which
 * fetches moreContent through BindingViews.required before casting the root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.localnews.android.telrenia.kr.R;

public final class ParagraphBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView moreContent;

    public ParagraphBinding(@NonNull ConstraintLayout root, @NonNull TextView moreContent) {
        this.root = root;
        this.moreContent = moreContent;
    }

    @NonNull
    public static ParagraphBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.item_news_paragraph_content, parent, false);
        // Requires a non-null parent when attachToParent is true, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ParagraphBinding bind(@NonNull View view) {
        // The single lookup runs before the cast, so an unexpected root type throws
        // ClassCastException only at the constructor call.
        TextView moreContent = BindingViews.required(view, R.id.more_content);
        return new ParagraphBinding((ConstraintLayout) view, moreContent);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
