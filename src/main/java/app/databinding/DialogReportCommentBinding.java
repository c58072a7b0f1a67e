/*
 * Wraps the report-comment dialog layout: a ConstraintLayout root with a tip text, a close image
 * and five text views. The one-argument inflate delegates with no parent and no attaching. The
 * three-argument form inflates R.layout.dialog_report_comment and optionally adds it to a parent.
 * Both end in bind, which resolves the seven children by id through BindingViews.required before
 * calling the constructor. getRoot returns the same root that bind received.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.localnews.android.telrenia.kr.R;

public final class DialogReportCommentBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView tvTip;

    @NonNull
    public final ImageView actionClose;

    @NonNull
    public final TextView tvViolence;

    @NonNull
    public final TextView tvSafety;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvIntegrity;

    @NonNull
    public final TextView tvHide;

    public DialogReportCommentBinding(@NonNull ConstraintLayout root, @NonNull TextView tvTip, @NonNull ImageView actionClose, @NonNull TextView tvViolence, @NonNull TextView tvSafety, @NonNull TextView tvContent, @NonNull TextView tvIntegrity, @NonNull TextView tvHide) {
        this.root = root;
        this.tvTip = tvTip;
        this.actionClose = actionClose;
        this.tvViolence = tvViolence;
        this.tvSafety = tvSafety;
        this.tvContent = tvContent;
        this.tvIntegrity = tvIntegrity;
        this.tvHide = tvHide;
    }

    @NonNull
    public static DialogReportCommentBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the layout_ attributes on the layout's root element are not turned
        // into layout parameters, so the returned root is detached and sized by whoever adds it
        // later.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogReportCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.dialog_report_comment, parent, false);
        if (attachToParent) {
            // A true attachToParent needs a non-null parent. Adding happens before bind, so the
            // binding refers to the same view whether it was attached or not.
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static DialogReportCommentBinding bind(@NonNull View view) {
        TextView tvTip = BindingViews.required(view, R.id.tv_tip);
        ImageView actionClose = BindingViews.required(view, R.id.action_close);
        TextView tvViolence = BindingViews.required(view, R.id.tv_violence);
        TextView tvSafety = BindingViews.required(view, R.id.tv_safety);
        TextView tvContent = BindingViews.required(view, R.id.tv_content);
        TextView tvIntegrity = BindingViews.required(view, R.id.tv_integrity);
        TextView tvHide = BindingViews.required(view, R.id.tv_hide);
        // Casting requires the inflated root element to be a ConstraintLayout, otherwise
        // ClassCastException is thrown.
        return new DialogReportCommentBinding((ConstraintLayout) view, tvTip, actionClose, tvViolence, tvSafety, tvContent, tvIntegrity, tvHide);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
