/*
 * Inflates a no-more hint row and binds it in one step. The inflate method checks that a divider
 * line and a hint text exist, keeps only the line, and builds the binding on the ConstraintLayout
 * root.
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
import androidx.viewbinding.ViewBindings;

import com.localnews.android.telrenia.kr.R;

public final class NoMoreHintBinding implements ViewBinding {
    @NonNull
    public final View divider;

    @NonNull
    public final ConstraintLayout root;

    public NoMoreHintBinding(@NonNull ConstraintLayout constraintLayout, @NonNull View view) {
        this.root = constraintLayout;
        this.divider = view;
    }

    /**
     * The inflated view is never added to viewGroup. viewGroup may be null and only supplies
     * layout params, so the caller has to attach the root itself.
     */
    @NonNull
    public static NoMoreHintBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup) {
        View inflate = layoutInflater.inflate(R.layout.item_comment_no_more_hint, viewGroup, false);
        int i = R.id.line;
        View line = ViewBindings.findChildViewById(inflate, R.id.line);
        if (line != null) {
            i = R.id.more_hint;
            // more_hint is checked for presence only; no field keeps it.
            if (((TextView) ViewBindings.findChildViewById(inflate, R.id.more_hint)) != null) {
                return new NoMoreHintBinding((ConstraintLayout) inflate, line);
            }
        }
        // i names the first missing id: line if the divider was not found, otherwise more_hint.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.root;
    }
}
