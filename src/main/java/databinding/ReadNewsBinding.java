/*
 * Binds R.layout.read_news: a ConstraintLayout root with a TabLayout and a ViewPager2 found by id.
 * Nothing here links the tabs to the pager; the binding only exposes both views to its caller.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;

import app.databinding.BindingViews;
import com.localnews.android.telrenia.kr.R;

public final class ReadNewsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TabLayout tabs;

    @NonNull
    public final ViewPager2 pager;

    public ReadNewsBinding(@NonNull ConstraintLayout root, @NonNull TabLayout tabs, @NonNull ViewPager2 pager) {
        this.root = root;
        this.tabs = tabs;
        this.pager = pager;
    }

    /**
     * Inflates detached, then calls addView if attachToParent is true, which needs parent to be
     * non-null.
     */
    @NonNull
    public static ReadNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.read_news, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Arguments evaluate left to right, so the cast runs before the tabs and pager lookups; each
     * id is expected to name a view of the matching parameter type.
     */
    @NonNull
    public static ReadNewsBinding bind(@NonNull View view) {
        return new ReadNewsBinding((ConstraintLayout) view, BindingViews.required(view, R.id.tabs),
                BindingViews.required(view, R.id.pager));
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
