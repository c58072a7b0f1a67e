/*
 * Inflates a layout whose root is a NestedScrollView and wraps that root. There are no child views
 * to look up, so bind only casts the view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import com.localnews.android.telrenia.kr.R;

public final class ScrollContentBinding implements ViewBinding {
    @NonNull
    public final NestedScrollView root;

    public ScrollContentBinding(@NonNull NestedScrollView nestedScrollView) {
        this.root = nestedScrollView;
    }

    @NonNull
    public static ScrollContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, the parent must be non-null, since addView is called on it.
        View view = inflater.inflate(R.layout.scroll_content, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * The root must be a NestedScrollView; any other view makes this cast throw
     * ClassCastException.
     */
    @NonNull
    public static ScrollContentBinding bind(@NonNull View view) {
        return new ScrollContentBinding((NestedScrollView) view);
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.root;
    }
}
