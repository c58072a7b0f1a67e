/*
 * Binds the comment action menu, a ConstraintLayout with copy, block-user, report-user and report
 * rows, plus the block and report-user labels and the block icon. inflate has a parent-less
 * overload and a full version that may attach. Both end in bind, which resolves seven required
 * children and builds the binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.localnews.android.telrenia.kr.R;

public final class CommentMenuBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final LinearLayout llCopy;

    @NonNull
    public final LinearLayout llBlockUser;

    @NonNull
    public final LinearLayout llReportUser;

    @NonNull
    public final LinearLayout llReport;

    @NonNull
    public final TextView tvBlock;

    @NonNull
    public final ImageView ivBlockUser;

    @NonNull
    public final TextView tvReportUser;

    public CommentMenuBinding(@NonNull ConstraintLayout root, @NonNull LinearLayout llCopy, @NonNull LinearLayout llBlockUser, @NonNull LinearLayout llReportUser, @NonNull LinearLayout llReport, @NonNull TextView tvBlock, @NonNull ImageView ivBlockUser, @NonNull TextView tvReportUser) {
        this.root = root;
        this.llCopy = llCopy;
        this.llBlockUser = llBlockUser;
        this.llReportUser = llReportUser;
        this.llReport = llReport;
        this.tvBlock = tvBlock;
        this.ivBlockUser = ivBlockUser;
        this.tvReportUser = tvReportUser;
    }

    @NonNull
    public static CommentMenuBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching, so the root comes back detached and without parent-derived
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommentMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The false flag makes inflate return the menu root, which bind casts; attaching, if
        // asked, follows by hand.
        View view = inflater.inflate(R.layout.comment_menu, parent, false);
        // Requires a non-null parent here, since addView is called on it.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static CommentMenuBinding bind(@NonNull View view) {
        // Lookups run in declaration order, so the first missing id among the seven throws
        // NullPointerException naming that resource, and no binding is returned.
        LinearLayout llCopy = BindingViews.required(view, R.id.ll_copy);
        LinearLayout llBlockUser = BindingViews.required(view, R.id.ll_block_user);
        LinearLayout llReportUser = BindingViews.required(view, R.id.ll_report_user);
        LinearLayout llReport = BindingViews.required(view, R.id.ll_report);
        TextView tvBlock = BindingViews.required(view, R.id.tv_block);
        ImageView ivBlockUser = BindingViews.required(view, R.id.iv_block_user);
        TextView tvReportUser = BindingViews.required(view, R.id.tv_report_user);
        // The four row layouts share one type and are passed by position, so their order must
        // match the constructor's.
        return new CommentMenuBinding((ConstraintLayout) view, llCopy, llBlockUser, llReportUser, llReport, tvBlock, ivBlockUser, tvReportUser);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
