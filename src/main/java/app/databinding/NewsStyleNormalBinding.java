/*
 * Binds the item_news_detail_style layout to two TextView fields, tvTime and tvTitle. inflate
 * creates the tree without attaching it and optionally adds it to parent. It then calls bind,
 * which looks up both children by id and casts the root to ConstraintLayout for the constructor.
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

public final class NewsStyleNormalBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvTitle;

    public NewsStyleNormalBinding(@NonNull ConstraintLayout root, @NonNull TextView tvTime, @NonNull TextView tvTitle) {
        this.root = root;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static NewsStyleNormalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.item_news_detail_style, parent, false);
        // Requires a non-null parent whenever attachToParent is true, since addView is called on
        // it with no null check.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static NewsStyleNormalBinding bind(@NonNull View view) {
        TextView tvTime = BindingViews.required(view, R.id.tv_time);
        TextView tvTitle = BindingViews.required(view, R.id.tv_title);
        // The root cast comes after both lookups, so a root of another type throws
        // ClassCastException only at this step.
        return new NewsStyleNormalBinding((ConstraintLayout) view, tvTime, tvTitle);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
