/*
 * Binds a comment item layout. inflate builds R.layout.item_user_my_content_comment_video and then
 * calls bind. bind fetches the cover image and the content and time texts by id through
 * BindingViews.required, and the constructor stores them with the ConstraintLayout root. Because
 * inflate always ends in bind, both entry points yield an instance built the same way.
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

/** item_user_my_content_comment_video: one comment of the user with the cover of its news. */
public final class ItemUserMyContentCommentVideoBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvTime;

    public ItemUserMyContentCommentVideoBinding(@NonNull ConstraintLayout root, @NonNull ImageView ivCover,
                                                @NonNull TextView tvContent, @NonNull TextView tvTime) {
        this.root = root;
        this.ivCover = ivCover;
        this.tvContent = tvContent;
        this.tvTime = tvTime;
    }

    @NonNull
    public static ItemUserMyContentCommentVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachToRoot false lets it supply the root's layout params
        // without adding the view. The explicit addView below then attaches only when asked, and
        // that requires a non-null parent.
        View view = inflater.inflate(R.layout.item_user_my_content_comment_video, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemUserMyContentCommentVideoBinding bind(@NonNull View view) {
        // The children are fetched in constructor order. BindingViews.required is generic, and
        // here each call's result type is taken from the local it is assigned to.
        ImageView ivCover = BindingViews.required(view, R.id.iv_cover);
        TextView tvContent = BindingViews.required(view, R.id.tv_content);
        TextView tvTime = BindingViews.required(view, R.id.tv_time);
        // The top element of the layout must be a ConstraintLayout; any other root type makes this
        // cast throw ClassCastException.
        return new ItemUserMyContentCommentVideoBinding((ConstraintLayout) view, ivCover, tvContent, tvTime);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
