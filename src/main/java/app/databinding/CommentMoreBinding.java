/*
 * Binds the comment overflow layout, a ConstraintLayout with copy and delete rows, a delete label
 * and two text views named clRootContent and contentLayout. inflate and its parent-less overload
 * both reach bind, which resolves five required children.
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
import androidx.viewbinding.ViewBinding;

import com.localnews.android.telrenia.kr.R;

public final class CommentMoreBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView clRootContent;

    @NonNull
    public final LinearLayout llCopy;

    @NonNull
    public final LinearLayout llDel;

    @NonNull
    public final TextView tvDel;

    @NonNull
    public final TextView contentLayout;

    public CommentMoreBinding(@NonNull ConstraintLayout root, @NonNull TextView clRootContent, @NonNull LinearLayout llCopy, @NonNull LinearLayout llDel, @NonNull TextView tvDel, @NonNull TextView contentLayout) {
        this.root = root;
        this.clRootContent = clRootContent;
        this.llCopy = llCopy;
        this.llDel = llDel;
        this.tvDel = tvDel;
        this.contentLayout = contentLayout;
    }

    @NonNull
    public static CommentMoreBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and no attaching, so the root is returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommentMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Unattached inflation returns the root itself; attaching, when asked, happens next and
        // needs a non-null parent.
        View view = inflater.inflate(R.layout.comment_more, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static CommentMoreBinding bind(@NonNull View view) {
        // clRootContent and contentLayout are typed TextView, and the generic lookup casts at each
        // assignment. A different widget type under these ids therefore throws ClassCastException
        // here.
        TextView clRootContent = BindingViews.required(view, R.id.cl_root_content);
        LinearLayout llCopy = BindingViews.required(view, R.id.ll_copy);
        LinearLayout llDel = BindingViews.required(view, R.id.ll_del);
        TextView tvDel = BindingViews.required(view, R.id.tv_del);
        TextView contentLayout = BindingViews.required(view, R.id.content_layout);
        // Requires the view to be the ConstraintLayout root; any missing child has already thrown
        // before this point.
        return new CommentMoreBinding((ConstraintLayout) view, clRootContent, llCopy, llDel, tvDel, contentLayout);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
