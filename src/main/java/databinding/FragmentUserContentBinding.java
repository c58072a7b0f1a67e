/*
 * Binds a user-content screen that pairs a TabLayout with a ViewPager2 under a ConstraintLayout
 * root. The inflate overloads load the layout and hand the root to bind, which looks up both
 * children through BindingViews.required.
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
import com.localnews.android.telrenia.kr.R;

public final class FragmentUserContentBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager2 pager;

    public FragmentUserContentBinding(@NonNull ConstraintLayout root, @NonNull TabLayout tabLayout, @NonNull ViewPager2 pager) {
        this.root = root;
        this.tabLayout = tabLayout;
        this.pager = pager;
    }

    @NonNull
    public static FragmentUserContentBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the view stays detached and the root's layout_* attributes are
        // not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentUserContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached, then attaches only when asked. That step needs a non-null
        // parent.
        View view = inflater.inflate(R.layout.fragment_user_content, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentUserContentBinding bind(@NonNull View view) {
        // BindingViews is not imported in this file, so it is named with its full package.
        TabLayout tabLayout = app.databinding.BindingViews.required(view, R.id.tab_layout);
        ViewPager2 pager = app.databinding.BindingViews.required(view, R.id.pager);
        // The root must be a ConstraintLayout for the cast to succeed.
        return new FragmentUserContentBinding((ConstraintLayout) view, tabLayout, pager);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
