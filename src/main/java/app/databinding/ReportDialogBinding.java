/*
 * Gives typed access to the report_dialog layout. It offers an inflate overload without a parent,
 * a full inflate that may attach to a parent, and bind. bind looks up a content text view and two
 * action text views by id and stores them with the ConstraintLayout root.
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

public final class ReportDialogBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView content;

    @NonNull
    public final TextView actionSubmit;

    @NonNull
    public final TextView actionCancel;

    public ReportDialogBinding(@NonNull ConstraintLayout root, @NonNull TextView content, @NonNull TextView actionSubmit, @NonNull TextView actionCancel) {
        this.root = root;
        this.content = content;
        this.actionSubmit = actionSubmit;
        this.actionCancel = actionCancel;
    }

    @NonNull
    public static ReportDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the root gets no LayoutParams from inflation and is
        // returned unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReportDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.report_dialog, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, so parent must be non-null then.
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ReportDialogBinding bind(@NonNull View view) {
        TextView content = BindingViews.required(view, R.id.content);
        TextView actionSubmit = BindingViews.required(view, R.id.action_submit);
        TextView actionCancel = BindingViews.required(view, R.id.action_cancel);
        // The root cast throws a ClassCastException if the layout's outermost view is not a
        // ConstraintLayout.
        return new ReportDialogBinding((ConstraintLayout) view, content, actionSubmit, actionCancel);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
