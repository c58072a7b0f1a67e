/*
 * Wraps the item_news_style_small layout, whose root is a ConstraintLayout, with no child
 * references: inflate inflates against the optional parent and attaches only on request, and bind
 * just casts the root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.localnews.android.telrenia.kr.R;

public final class NewsSmallBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    public NewsSmallBinding(@NonNull ConstraintLayout root) {
        this.root = root;
    }

    @NonNull
    public static NewsSmallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.item_news_style_small, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent.
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static NewsSmallBinding bind(@NonNull View view) {
        // No children are looked up; anything inside the layout is reached from root.
        return new NewsSmallBinding((ConstraintLayout) view);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
