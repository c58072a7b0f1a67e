/*
 * Binds the top_time_trends_detail layout, whose root is a ConstraintLayout holding a RecyclerView
 * list, a current-type TextView and a LinearLayout. inflate creates the view tree and passes it to
 * bind. bind looks up the three children by id and wraps them together with the root. The public
 * constructor can also take views that were found elsewhere.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.localnews.android.telrenia.kr.R;

public final class TopTimeTrendsDetailBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final RecyclerView listTimeTrends;

    @NonNull
    public final TextView tvCurType;

    @NonNull
    public final LinearLayout llType;

    public TopTimeTrendsDetailBinding(@NonNull ConstraintLayout root, @NonNull RecyclerView listTimeTrends, @NonNull TextView tvCurType, @NonNull LinearLayout llType) {
        this.root = root;
        this.listTimeTrends = listTimeTrends;
        this.tvCurType = tvCurType;
        this.llType = llType;
    }

    @NonNull
    public static TopTimeTrendsDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view, so the parent only supplies layout params. When
        // attachToParent is true, the view is added by hand below, and that path needs a non-null
        // parent.
        View view = inflater.inflate(R.layout.top_time_trends_detail, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static TopTimeTrendsDetailBinding bind(@NonNull View view) {
        RecyclerView listTimeTrends = BindingViews.required(view, R.id.list_time_trends);
        TextView tvCurType = BindingViews.required(view, R.id.tv_cur_type);
        LinearLayout llType = BindingViews.required(view, R.id.ll_type);
        // The view passed in must itself be a ConstraintLayout, otherwise this cast throws
        // ClassCastException.
        return new TopTimeTrendsDetailBinding((ConstraintLayout) view, listTimeTrends, tvCurType, llType);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
