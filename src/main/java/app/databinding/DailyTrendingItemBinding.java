/*
 * Binds a ConstraintLayout tree that contains a nested ConstraintLayout, four TextViews and one
 * plain View. Both inflate overloads end in the three-argument form, which inflates unattached,
 * adds the view to the parent on request and calls bind. bind finds the six children by id and
 * passes them to the constructor in parameter order, so the two lists must stay aligned when a
 * view is added or removed.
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

public final class DailyTrendingItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    /**
     * A second ConstraintLayout field held alongside root; code that needs the root should use
     * root or getRoot.
     */
    @NonNull
    public final ConstraintLayout itemLayout;

    @NonNull
    public final TextView tvRank;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvKeywords;

    @NonNull
    public final TextView tvHot;

    @NonNull
    public final View vLoading1;

    public DailyTrendingItemBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout itemLayout, @NonNull TextView tvRank, @NonNull TextView tvTitle, @NonNull TextView tvKeywords, @NonNull TextView tvHot, @NonNull View vLoading1) {
        this.root = root;
        this.itemLayout = itemLayout;
        this.tvRank = tvRank;
        this.tvTitle = tvTitle;
        this.tvKeywords = tvKeywords;
        this.tvHot = tvHot;
        this.vLoading1 = vLoading1;
    }

    /**
     * Convenience form with no parent: the root gets no parent layout params and is not attached.
     */
    @NonNull
    public static DailyTrendingItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DailyTrendingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.daily_trending_item, parent, false);
        if (attachToParent) {
            // Needs a non-null parent when attaching.
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static DailyTrendingItemBinding bind(@NonNull View view) {
        ConstraintLayout itemLayout = BindingViews.required(view, R.id.item_layout);
        TextView tvRank = BindingViews.required(view, R.id.tv_rank);
        TextView tvTitle = BindingViews.required(view, R.id.tv_title);
        TextView tvKeywords = BindingViews.required(view, R.id.tv_keywords);
        TextView tvHot = BindingViews.required(view, R.id.tv_hot);
        View vLoading1 = BindingViews.required(view, R.id.v_loading_1);
        // The root cast fails with ClassCastException for any view that is not a ConstraintLayout.
        return new DailyTrendingItemBinding((ConstraintLayout) view, itemLayout, tvRank, tvTitle, tvKeywords, tvHot, vLoading1);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
