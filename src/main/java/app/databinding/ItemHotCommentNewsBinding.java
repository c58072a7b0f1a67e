/*
 * Binds the hot-comment news row. inflate turns R.layout.item_hot_comment_news into a view tree,
 * and bind fetches sixteen children by id and then builds the holder with the ConstraintLayout
 * root. Besides the title, the image, the type icon, the comment count and the hot comment text,
 * the row has five numbered header slots. Each slot is an ImageView ivHeaderN paired with a
 * TextView tvHeaderN, and an actionView follows. Every field is final, so a binding keeps the
 * views it was built with.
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
import com.google.android.material.imageview.ShapeableImageView;

import com.localnews.android.telrenia.kr.R;

public final class ItemHotCommentNewsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final ShapeableImageView ivImage;

    @NonNull
    public final ImageView ivType;

    @NonNull
    public final TextView tvCommentCount;

    @NonNull
    public final TextView tvHotComment;

    /**
     * The five header image views and the five header text views pair up by their number suffix,
     * and bind uses the same numbering for the ids, so iv_header_3 lands in ivHeader3 and
     * tv_header_3 in tvHeader3.
     */
    @NonNull
    public final ImageView ivHeader1;

    @NonNull
    public final ImageView ivHeader2;

    @NonNull
    public final ImageView ivHeader3;

    @NonNull
    public final ImageView ivHeader4;

    @NonNull
    public final ImageView ivHeader5;

    @NonNull
    public final TextView tvHeader1;

    @NonNull
    public final TextView tvHeader2;

    @NonNull
    public final TextView tvHeader3;

    @NonNull
    public final TextView tvHeader4;

    @NonNull
    public final TextView tvHeader5;

    /**
     * actionView is held as a plain View, so callers get only base View methods on it, such as
     * click listeners and visibility, without a cast.
     */
    @NonNull
    public final View actionView;

    public ItemHotCommentNewsBinding(@NonNull ConstraintLayout root, @NonNull TextView tvTitle, @NonNull ShapeableImageView ivImage, @NonNull ImageView ivType, @NonNull TextView tvCommentCount, @NonNull TextView tvHotComment, @NonNull ImageView ivHeader1, @NonNull ImageView ivHeader2, @NonNull ImageView ivHeader3, @NonNull ImageView ivHeader4, @NonNull ImageView ivHeader5, @NonNull TextView tvHeader1, @NonNull TextView tvHeader2, @NonNull TextView tvHeader3, @NonNull TextView tvHeader4, @NonNull TextView tvHeader5, @NonNull View actionView) {
        this.root = root;
        this.tvTitle = tvTitle;
        this.ivImage = ivImage;
        this.ivType = ivType;
        this.tvCommentCount = tvCommentCount;
        this.tvHotComment = tvHotComment;
        this.ivHeader1 = ivHeader1;
        this.ivHeader2 = ivHeader2;
        this.ivHeader3 = ivHeader3;
        this.ivHeader4 = ivHeader4;
        this.ivHeader5 = ivHeader5;
        this.tvHeader1 = tvHeader1;
        this.tvHeader2 = tvHeader2;
        this.tvHeader3 = tvHeader3;
        this.tvHeader4 = tvHeader4;
        this.tvHeader5 = tvHeader5;
        this.actionView = actionView;
    }

    /**
     * This overload uses a null parent and no attaching. With no parent, the inflater has nothing
     * to generate layout params from, so the XML layout_ attributes of the root are not turned
     * into params until the view is added somewhere with its own.
     */
    @NonNull
    public static ItemHotCommentNewsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHotCommentNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false and adding the view afterwards keeps the inflater's
        // return value the row itself. Had the inflater attached it, inflate would have returned
        // the parent instead.
        View view = inflater.inflate(R.layout.item_hot_comment_news, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true; a null parent then throws
            // NullPointerException, which the one-argument overload avoids by always passing
            // false.
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemHotCommentNewsBinding bind(@NonNull View view) {
        // The lookups run in the constructor's parameter order, each into a local of the type the
        // matching field declares, and the object is built only after all sixteen have been
        // fetched.
        TextView tvTitle = BindingViews.required(view, R.id.tv_title);
        ShapeableImageView ivImage = BindingViews.required(view, R.id.iv_image);
        ImageView ivType = BindingViews.required(view, R.id.iv_type);
        TextView tvCommentCount = BindingViews.required(view, R.id.tv_comment_count);
        TextView tvHotComment = BindingViews.required(view, R.id.tv_hot_comment);
        ImageView ivHeader1 = BindingViews.required(view, R.id.iv_header_1);
        ImageView ivHeader2 = BindingViews.required(view, R.id.iv_header_2);
        ImageView ivHeader3 = BindingViews.required(view, R.id.iv_header_3);
        ImageView ivHeader4 = BindingViews.required(view, R.id.iv_header_4);
        ImageView ivHeader5 = BindingViews.required(view, R.id.iv_header_5);
        TextView tvHeader1 = BindingViews.required(view, R.id.tv_header_1);
        TextView tvHeader2 = BindingViews.required(view, R.id.tv_header_2);
        TextView tvHeader3 = BindingViews.required(view, R.id.tv_header_3);
        TextView tvHeader4 = BindingViews.required(view, R.id.tv_header_4);
        TextView tvHeader5 = BindingViews.required(view, R.id.tv_header_5);
        View actionView = BindingViews.required(view, R.id.action_view);
        // The cast of the root to ConstraintLayout throws ClassCastException if the top element of
        // the layout is another class.
        return new ItemHotCommentNewsBinding((ConstraintLayout) view, tvTitle, ivImage, ivType, tvCommentCount, tvHotComment, ivHeader1, ivHeader2, ivHeader3, ivHeader4, ivHeader5, tvHeader1, tvHeader2, tvHeader3, tvHeader4, tvHeader5, actionView);
    }

    /**
     * Returns the same root that was cast in bind, typed as View to meet the ViewBinding contract.
     */
    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
