/*
 * Binds a notice screen in a ConstraintLayout root with a content text view, a TabLayout, a
 * ViewPager2 and two controls, back and menu. inflate loads the layout and calls bind, which finds
 * the five children through BindingViews.required and then calls the constructor. No parent-free
 * inflate overload exists, so callers always pass a parent, which may be null, and an attach flag.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import app.databinding.BindingViews;
import com.google.android.material.tabs.TabLayout;
import com.localnews.android.telrenia.kr.R;

public final class FragmentNoticeBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView contentView;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager2 pager;

    /**
     * actionBack and menu are plain Views, so their widget types in the layout are unconstrained.
     */
    @NonNull
    public final View actionBack;

    @NonNull
    public final View menu;

    /**
     * Fields are stored in the order of the parameter list, with no checks.
     */
    public FragmentNoticeBinding(@NonNull ConstraintLayout root, @NonNull TextView contentView, @NonNull TabLayout tabLayout, @NonNull ViewPager2 pager, @NonNull View actionBack, @NonNull View menu) {
        this.root = root;
        this.contentView = contentView;
        this.tabLayout = tabLayout;
        this.pager = pager;
        this.actionBack = actionBack;
        this.menu = menu;
    }

    @NonNull
    public static FragmentNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached, so a true attachToParent with a null parent makes addView throw.
        View view = inflater.inflate(R.layout.fragment_notice, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentNoticeBinding bind(@NonNull View view) {
        // Finds content_view, tab_layout, pager, action_back and menu in that order, all under the
        // given root.
        TextView contentView = BindingViews.required(view, R.id.content_view);
        TabLayout tabLayout = BindingViews.required(view, R.id.tab_layout);
        ViewPager2 pager = BindingViews.required(view, R.id.pager);
        View actionBack = BindingViews.required(view, R.id.action_back);
        View menu = BindingViews.required(view, R.id.menu);
        // Argument order must match the constructor: content view, tabs, pager, back, menu.
        return new FragmentNoticeBinding((ConstraintLayout) view, contentView, tabLayout, pager, actionBack, menu);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
