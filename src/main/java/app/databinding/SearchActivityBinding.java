/*
 * Turns the search_activity layout into typed references: inflate builds the view tree from the
 * layout resource and may add it to a parent, then passes it to bind, which looks up seventeen
 * child views by id and hands them, with the root cast to ConstraintLayout, to the constructor.
 * Every reference lands in a final field, so one binding stays tied to one inflated tree. getRoot
 * returns that tree's root, the view to attach or show. Calling inflate or bind again yields a
 * separate binding over a different or the same tree; fields are never reassigned.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import com.google.android.material.tabs.TabLayout;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.localnews.android.telrenia.kr.R;

public final class SearchActivityBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView ivClear;

    @NonNull
    public final EditText etSearch;

    /**
     * Held only as View, like llyResult and clyHistory, so only View methods such as visibility or
     * click listeners are reachable without a cast.
     */
    @NonNull
    public final View flyHotKey;

    @NonNull
    public final TextView tvHotWord;

    /**
     * Second EditText next to etSearch; the two come from the different ids et_search and et_key,
     * so the field names decide which input a caller edits.
     */
    @NonNull
    public final EditText etKey;

    @NonNull
    public final View llyResult;

    @NonNull
    public final LinearLayout topNewsLl;

    @NonNull
    public final RecyclerView rvHistory;

    @NonNull
    public final ViewPager2 pagerResult;

    @NonNull
    public final TabLayout tblResult;

    @NonNull
    public final View clyHistory;

    @NonNull
    public final Button btnFollow;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivSearch;

    @NonNull
    public final Button llBtn;

    @NonNull
    public final ImageView ivHistoryDel;

    @NonNull
    public final FrameLayout appBarLayout;

    /**
     * Parameter order is the contract bind relies on; several parameters share a type (two
     * EditTexts, four ImageViews, two Buttons), so a misordered call compiles and silently swaps
     * widgets.
     */
    public SearchActivityBinding(@NonNull ConstraintLayout root, @NonNull ImageView ivClear, @NonNull EditText etSearch, @NonNull View flyHotKey, @NonNull TextView tvHotWord, @NonNull EditText etKey, @NonNull View llyResult, @NonNull LinearLayout topNewsLl, @NonNull RecyclerView rvHistory, @NonNull ViewPager2 pagerResult, @NonNull TabLayout tblResult, @NonNull View clyHistory, @NonNull Button btnFollow, @NonNull ImageView ivBack, @NonNull ImageView ivSearch, @NonNull Button llBtn, @NonNull ImageView ivHistoryDel, @NonNull FrameLayout appBarLayout) {
        this.root = root;
        this.ivClear = ivClear;
        this.etSearch = etSearch;
        this.flyHotKey = flyHotKey;
        this.tvHotWord = tvHotWord;
        this.etKey = etKey;
        this.llyResult = llyResult;
        this.topNewsLl = topNewsLl;
        this.rvHistory = rvHistory;
        this.pagerResult = pagerResult;
        this.tblResult = tblResult;
        this.clyHistory = clyHistory;
        this.btnFollow = btnFollow;
        this.ivBack = ivBack;
        this.ivSearch = ivSearch;
        this.llBtn = llBtn;
        this.ivHistoryDel = ivHistoryDel;
        this.appBarLayout = appBarLayout;
    }

    @NonNull
    public static SearchActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed as false so inflate returns the inflated layout itself rather
        // than the parent, which bind needs; the parent, when given, still supplies layout params.
        View view = inflater.inflate(R.layout.search_activity, parent, false);
        // When attachToParent is true the parent must be non-null, otherwise addView throws a
        // NullPointerException; with false, a null parent is accepted and the view stays detached.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static SearchActivityBinding bind(@NonNull View view) {
        // Each id is looked up under the given view; the order of these lookups only has to match
        // the order of the arguments passed on to the constructor below.
        ImageView ivClear = BindingViews.required(view, R.id.iv_clear);
        EditText etSearch = BindingViews.required(view, R.id.et_search);
        View flyHotKey = BindingViews.required(view, R.id.fly_hot_key);
        TextView tvHotWord = BindingViews.required(view, R.id.tv_hot_word);
        EditText etKey = BindingViews.required(view, R.id.et_key);
        View llyResult = BindingViews.required(view, R.id.lly_result);
        LinearLayout topNewsLl = BindingViews.required(view, R.id.top_news_ll);
        RecyclerView rvHistory = BindingViews.required(view, R.id.rv_history);
        ViewPager2 pagerResult = BindingViews.required(view, R.id.pager_result);
        TabLayout tblResult = BindingViews.required(view, R.id.tbl_result);
        View clyHistory = BindingViews.required(view, R.id.cly_history);
        Button btnFollow = BindingViews.required(view, R.id.btn_follow);
        ImageView ivBack = BindingViews.required(view, R.id.iv_back);
        ImageView ivSearch = BindingViews.required(view, R.id.iv_search);
        Button llBtn = BindingViews.required(view, R.id.ll_btn);
        ImageView ivHistoryDel = BindingViews.required(view, R.id.iv_history_del);
        FrameLayout appBarLayout = BindingViews.required(view, R.id.app_bar_layout);
        // The cast throws ClassCastException if the given view is not a ConstraintLayout, so bind
        // must receive the layout's root and not one of its children.
        return new SearchActivityBinding((ConstraintLayout) view, ivClear, etSearch, flyHotKey, tvHotWord, etKey, llyResult, topNewsLl, rvHistory, pagerResult, tblResult, clyHistory, btnFollow, ivBack, ivSearch, llBtn, ivHistoryDel, appBarLayout);
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the same view that bind received or inflate created.
        return root;
    }
}
