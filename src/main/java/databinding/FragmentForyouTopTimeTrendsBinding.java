/*
 * Binds a trends panel: a LinearLayout root holding a "more" row and three item groups. Each group
 * has a ConstraintLayout with a title, a description and a loading view. The inflate overloads
 * load the layout and pass its root to bind. bind finds all thirteen children through
 * BindingViews.required before building the binding. Fields sharing a number belong together:
 * item2, tvTitle2, tvDes2 and vLoading2 all describe the second entry.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.databinding.BindingViews;
import com.localnews.android.telrenia.kr.R;

public final class FragmentForyouTopTimeTrendsBinding implements ViewBinding {
    /**
     * Unlike most bindings here, the root is a LinearLayout. bind casts to that type.
     */
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final LinearLayout llMore;

    @NonNull
    public final ConstraintLayout item1;

    @NonNull
    public final TextView tvTitle1;

    @NonNull
    public final TextView tvDes1;

    /**
     * Each vLoading field is a plain View, so the layout may use any widget for it.
     */
    @NonNull
    public final View vLoading1;

    @NonNull
    public final ConstraintLayout item2;

    @NonNull
    public final TextView tvTitle2;

    @NonNull
    public final TextView tvDes2;

    @NonNull
    public final View vLoading2;

    @NonNull
    public final ConstraintLayout item3;

    @NonNull
    public final TextView tvTitle3;

    @NonNull
    public final TextView tvDes3;

    @NonNull
    public final View vLoading3;

    /**
     * Arguments are grouped per item in the order container, title, description, loading view. Two
     * swapped arguments of the same type would still compile.
     */
    public FragmentForyouTopTimeTrendsBinding(@NonNull LinearLayout root, @NonNull LinearLayout llMore, @NonNull ConstraintLayout item1, @NonNull TextView tvTitle1, @NonNull TextView tvDes1, @NonNull View vLoading1, @NonNull ConstraintLayout item2, @NonNull TextView tvTitle2, @NonNull TextView tvDes2, @NonNull View vLoading2, @NonNull ConstraintLayout item3, @NonNull TextView tvTitle3, @NonNull TextView tvDes3, @NonNull View vLoading3) {
        this.root = root;
        this.llMore = llMore;
        this.item1 = item1;
        this.tvTitle1 = tvTitle1;
        this.tvDes1 = tvDes1;
        this.vLoading1 = vLoading1;
        this.item2 = item2;
        this.tvTitle2 = tvTitle2;
        this.tvDes2 = tvDes2;
        this.vLoading2 = vLoading2;
        this.item3 = item3;
        this.tvTitle3 = tvTitle3;
        this.tvDes3 = tvDes3;
        this.vLoading3 = vLoading3;
    }

    @NonNull
    public static FragmentForyouTopTimeTrendsBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent with no attach, so the view comes back detached and without parent
        // LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentForyouTopTimeTrendsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The returned view is the layout's root because attachToRoot is false. A true
        // attachToParent needs a non-null parent for addView.
        View view = inflater.inflate(R.layout.fragment_foryou_top_time_trends, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentForyouTopTimeTrendsBinding bind(@NonNull View view) {
        // Looks up ll_more first, then item1 to item3, each followed by its tv_title, tv_des and
        // v_loading ids.
        LinearLayout llMore = BindingViews.required(view, R.id.ll_more);
        ConstraintLayout item1 = BindingViews.required(view, R.id.item1);
        TextView tvTitle1 = BindingViews.required(view, R.id.tv_title1);
        TextView tvDes1 = BindingViews.required(view, R.id.tv_des1);
        View vLoading1 = BindingViews.required(view, R.id.v_loading1);
        ConstraintLayout item2 = BindingViews.required(view, R.id.item2);
        TextView tvTitle2 = BindingViews.required(view, R.id.tv_title2);
        TextView tvDes2 = BindingViews.required(view, R.id.tv_des2);
        View vLoading2 = BindingViews.required(view, R.id.v_loading2);
        ConstraintLayout item3 = BindingViews.required(view, R.id.item3);
        TextView tvTitle3 = BindingViews.required(view, R.id.tv_title3);
        TextView tvDes3 = BindingViews.required(view, R.id.tv_des3);
        View vLoading3 = BindingViews.required(view, R.id.v_loading3);
        // Casts the root to LinearLayout. The arguments repeat the constructor's per-item
        // grouping.
        return new FragmentForyouTopTimeTrendsBinding((LinearLayout) view, llMore, item1, tvTitle1, tvDes1, vLoading1, item2, tvTitle2, tvDes2, vLoading2, item3, tvTitle3, tvDes3, vLoading3);
    }

    /**
     * Returns the LinearLayout root typed as View, as the interface declares.
     */
    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
