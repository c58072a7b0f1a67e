/*
 * Binds an election screen made of a ViewPager2, a TabLayout and a back text view inside a
 * ConstraintLayout root. The inflate overloads load the layout, then bind finds the three children
 * through BindingViews.required and builds the binding.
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

public final class FragmentElectionBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ViewPager2 pager;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final TextView tvBack;

    public FragmentElectionBinding(@NonNull ConstraintLayout root, @NonNull ViewPager2 pager, @NonNull TabLayout tabLayout, @NonNull TextView tvBack) {
        this.root = root;
        this.pager = pager;
        this.tabLayout = tabLayout;
        this.tvBack = tvBack;
    }

    @NonNull
    public static FragmentElectionBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form with no parent. The root's layout_* attributes are ignored, and the
        // view is left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentElectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so the layout's own root comes back. parent must be non-null if
        // attachToParent is true.
        View view = inflater.inflate(R.layout.fragment_election, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentElectionBinding bind(@NonNull View view) {
        // Lookups run in the order pager, tab_layout, tv_back. This order only matters for which
        // lookup is reached first.
        ViewPager2 pager = BindingViews.required(view, R.id.pager);
        TabLayout tabLayout = BindingViews.required(view, R.id.tab_layout);
        TextView tvBack = BindingViews.required(view, R.id.tv_back);
        // Constructor arguments follow the field order root, pager, tabLayout, tvBack.
        return new FragmentElectionBinding((ConstraintLayout) view, pager, tabLayout, tvBack);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
