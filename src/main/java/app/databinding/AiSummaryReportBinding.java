/*
 * Binds the AI summary report layout, a ConstraintLayout with one content TextView and three
 * action TextViews, through inflate or bind. Every inflate path ends in bind, which checks each
 * required child.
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

public final class AiSummaryReportBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView content;

    @NonNull
    public final TextView actionNotBad;

    @NonNull
    public final TextView actionNotMatch;

    @NonNull
    public final TextView actionNotCustom;

    public AiSummaryReportBinding(@NonNull ConstraintLayout root, @NonNull TextView content, @NonNull TextView actionNotBad, @NonNull TextView actionNotMatch, @NonNull TextView actionNotCustom) {
        this.root = root;
        this.content = content;
        this.actionNotBad = actionNotBad;
        this.actionNotMatch = actionNotMatch;
        this.actionNotCustom = actionNotCustom;
    }

    @NonNull
    public static AiSummaryReportBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience overload with no parent and no attaching, so the root is returned detached
        // and without parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AiSummaryReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The false flag keeps the returned view as the layout root, which the cast in bind
        // depends on.
        View view = inflater.inflate(R.layout.ai_summary_report, parent, false);
        // Requires a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static AiSummaryReportBinding bind(@NonNull View view) {
        // Lookups run in field order, and the first absent id throws NullPointerException naming
        // its resource before any binding is built.
        TextView content = BindingViews.required(view, R.id.content);
        TextView actionNotBad = BindingViews.required(view, R.id.action_not_bad);
        TextView actionNotMatch = BindingViews.required(view, R.id.action_not_match);
        TextView actionNotCustom = BindingViews.required(view, R.id.action_not_custom);
        // Throws ClassCastException if the view is not the ConstraintLayout root.
        return new AiSummaryReportBinding((ConstraintLayout) view, content, actionNotBad, actionNotMatch, actionNotCustom);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
