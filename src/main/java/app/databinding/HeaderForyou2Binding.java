/*
 * Binds the news_header_foryou_2 layout, a ConstraintLayout holding a RecyclerView of tabs and a
 * ViewPager2. inflate builds the tree and bind resolves both children by id.
 */
package app.databinding;

import com.localnews.android.telrenia.kr.R;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

public final class HeaderForyou2Binding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final RecyclerView rvTabs;

    @NonNull
    public final ViewPager2 viewPager;

    public HeaderForyou2Binding(@NonNull ConstraintLayout root, @NonNull RecyclerView rvTabs, @NonNull ViewPager2 viewPager) {
        this.root = root;
        this.rvTabs = rvTabs;
        this.viewPager = viewPager;
    }

    /**
     * Only this three-argument inflate exists here, so a caller without a parent passes null and
     * false. With attachToParent true, parent must not be null for addView.
     */
    @NonNull
    public static HeaderForyou2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.news_header_foryou_2, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * rv_tabs is looked up before view_pager, and the root cast to ConstraintLayout comes last,
     * throwing ClassCastException for any other root type.
     */
    @NonNull
    public static HeaderForyou2Binding bind(@NonNull View view) {
        RecyclerView rvTabs = BindingViews.required(view, R.id.rv_tabs);
        ViewPager2 viewPager = BindingViews.required(view, R.id.view_pager);
        return new HeaderForyou2Binding((ConstraintLayout) view, rvTabs, viewPager);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
