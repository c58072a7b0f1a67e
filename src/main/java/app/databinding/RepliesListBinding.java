/*
 * Gives typed access to the replies_list layout. inflate builds the tree. bind looks up twelve
 * plain views by id and one view under layout_top, which it wraps in its own LayoutTopBinding,
 * then passes all thirteen with the ConstraintLayout root to the constructor. The nested binding
 * works on views inside this same tree, so changes through either binding affect the same views.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.localnews.android.telrenia.kr.R;

public final class RepliesListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView icLike;

    @NonNull
    public final TextView tvLike;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final ImageView ivFold;

    @NonNull
    public final View flyTop;

    /**
     * Holds a binding rather than a view, so the included section's views are reached through this
     * object.
     */
    @NonNull
    public final LayoutTopBinding layoutTop;

    /**
     * The animation view and the actionLike view are separate fields, each from its own id.
     */
    @NonNull
    public final LottieAnimationView animLike;

    @NonNull
    public final View actionLike;

    @NonNull
    public final View actionWrite;

    @NonNull
    public final View actionMenu;

    @NonNull
    public final TextView mTxtReplyNumMainComment;

    @NonNull
    public final ImageView mLikeBg;

    public RepliesListBinding(@NonNull ConstraintLayout root, @NonNull ImageView icLike, @NonNull TextView tvLike, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull RecyclerView list, @NonNull ImageView ivFold, @NonNull View flyTop, @NonNull LayoutTopBinding layoutTop, @NonNull LottieAnimationView animLike, @NonNull View actionLike, @NonNull View actionWrite, @NonNull View actionMenu, @NonNull TextView mTxtReplyNumMainComment, @NonNull ImageView mLikeBg) {
        this.root = root;
        this.icLike = icLike;
        this.tvLike = tvLike;
        this.swipeRefresh = swipeRefresh;
        this.list = list;
        this.ivFold = ivFold;
        this.flyTop = flyTop;
        this.layoutTop = layoutTop;
        this.animLike = animLike;
        this.actionLike = actionLike;
        this.actionWrite = actionWrite;
        this.actionMenu = actionMenu;
        this.mTxtReplyNumMainComment = mTxtReplyNumMainComment;
        this.mLikeBg = mLikeBg;
    }

    @NonNull
    public static RepliesListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used for layout params only; the tree is added to parent below only when
        // attachToParent is true.
        View view = inflater.inflate(R.layout.replies_list, parent, false);
        // Reached only when attachToParent is true, so parent must be non-null then.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static RepliesListBinding bind(@NonNull View view) {
        ImageView icLike = BindingViews.required(view, R.id.ic_like);
        TextView tvLike = BindingViews.required(view, R.id.tv_like);
        SwipeRefreshLayout swipeRefresh = BindingViews.required(view, R.id.swipe_refresh);
        RecyclerView list = BindingViews.required(view, R.id.list);
        ImageView ivFold = BindingViews.required(view, R.id.iv_fold);
        View flyTop = BindingViews.required(view, R.id.fly_top);
        // The lookup runs in this binding's tree, and only the view it finds is handed to
        // LayoutTopBinding.bind, so that call works from that subtree alone.
        LayoutTopBinding layoutTop = LayoutTopBinding.bind(BindingViews.required(view, R.id.layout_top));
        LottieAnimationView animLike = BindingViews.required(view, R.id.anim_like);
        View actionLike = BindingViews.required(view, R.id.action_like);
        View actionWrite = BindingViews.required(view, R.id.action_write);
        View actionMenu = BindingViews.required(view, R.id.action_menu);
        TextView mTxtReplyNumMainComment = BindingViews.required(view, R.id.m_txt_reply_num_main_comment);
        ImageView mLikeBg = BindingViews.required(view, R.id.m_like_bg);
        // Argument order must follow the constructor: for example layoutTop sits between flyTop
        // and animLike.
        return new RepliesListBinding((ConstraintLayout) view, icLike, tvLike, swipeRefresh, list, ivFold, flyTop, layoutTop, animLike, actionLike, actionWrite, actionMenu, mTxtReplyNumMainComment, mLikeBg);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
