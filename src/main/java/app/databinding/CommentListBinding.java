/*
 * Binds the comment list header layout, a ConstraintLayout with a comment count text, a close
 * action and a second text view. It is built either by inflating the layout or from an existing
 * view.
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

public final class CommentListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView tvCommentCount;

    @NonNull
    public final View actionClose;

    @NonNull
    public final TextView textView;

    public CommentListBinding(@NonNull ConstraintLayout root, @NonNull TextView tvCommentCount, @NonNull View actionClose, @NonNull TextView textView) {
        this.root = root;
        this.tvCommentCount = tvCommentCount;
        this.actionClose = actionClose;
        this.textView = textView;
    }

    @NonNull
    public static CommentListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating unattached returns the root itself; the parent, if any, only sets layout
        // params.
        View view = inflater.inflate(R.layout.comment_list, parent, false);
        // A true flag needs a non-null parent for addView.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static CommentListBinding bind(@NonNull View view) {
        TextView tvCommentCount = BindingViews.required(view, R.id.tv_comment_count);
        // The close action is looked up as a plain View, so any widget type under that id is
        // accepted.
        View actionClose = BindingViews.required(view, R.id.action_close);
        TextView textView = BindingViews.required(view, R.id.text_view);
        // Fails with ClassCastException if the root is not a ConstraintLayout.
        return new CommentListBinding((ConstraintLayout) view, tvCommentCount, actionClose, textView);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
