package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.databinding.BindingViews;
import com.localnews.android.telrenia.kr.R;

public final class HotCommentBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final ImageView ivImage;

    @NonNull
    public final TextView tvCommentCount;

    @NonNull
    public final TextView tvHotComment;

    @NonNull
    public final TextView tvHeader2;

    @NonNull
    public final ImageView ivHeader2;

    @NonNull
    public final TextView tvHeader3;

    @NonNull
    public final ImageView ivHeader3;

    @NonNull
    public final TextView tvHeader4;

    @NonNull
    public final ImageView ivHeader4;

    @NonNull
    public final TextView tvHeader5;

    @NonNull
    public final ImageView ivHeader5;

    @NonNull
    public final TextView tvHeader1;

    @NonNull
    public final ImageView ivHeader1;

    @NonNull
    public final ImageView ivType;

    @NonNull
    public final View actionView;

    public HotCommentBinding(@NonNull ConstraintLayout root, @NonNull TextView tvTitle, @NonNull ImageView ivImage, @NonNull TextView tvCommentCount, @NonNull TextView tvHotComment, @NonNull TextView tvHeader2, @NonNull ImageView ivHeader2, @NonNull TextView tvHeader3, @NonNull ImageView ivHeader3, @NonNull TextView tvHeader4, @NonNull ImageView ivHeader4, @NonNull TextView tvHeader5, @NonNull ImageView ivHeader5, @NonNull TextView tvHeader1, @NonNull ImageView ivHeader1, @NonNull ImageView ivType, @NonNull View actionView) {
        this.root = root;
        this.tvTitle = tvTitle;
        this.ivImage = ivImage;
        this.tvCommentCount = tvCommentCount;
        this.tvHotComment = tvHotComment;
        this.tvHeader2 = tvHeader2;
        this.ivHeader2 = ivHeader2;
        this.tvHeader3 = tvHeader3;
        this.ivHeader3 = ivHeader3;
        this.tvHeader4 = tvHeader4;
        this.ivHeader4 = ivHeader4;
        this.tvHeader5 = tvHeader5;
        this.ivHeader5 = ivHeader5;
        this.tvHeader1 = tvHeader1;
        this.ivHeader1 = ivHeader1;
        this.ivType = ivType;
        this.actionView = actionView;
    }

    @NonNull
    public static HotCommentBinding bind(@NonNull View view) {
        TextView tvTitle = BindingViews.required(view, R.id.tv_title);
        ImageView ivImage = BindingViews.required(view, R.id.iv_image);
        TextView tvCommentCount = BindingViews.required(view, R.id.tv_comment_count);
        TextView tvHotComment = BindingViews.required(view, R.id.tv_hot_comment);
        TextView tvHeader2 = BindingViews.required(view, R.id.tv_header2);
        ImageView ivHeader2 = BindingViews.required(view, R.id.iv_header2);
        TextView tvHeader3 = BindingViews.required(view, R.id.tv_header3);
        ImageView ivHeader3 = BindingViews.required(view, R.id.iv_header3);
        TextView tvHeader4 = BindingViews.required(view, R.id.tv_header4);
        ImageView ivHeader4 = BindingViews.required(view, R.id.iv_header4);
        TextView tvHeader5 = BindingViews.required(view, R.id.tv_header5);
        ImageView ivHeader5 = BindingViews.required(view, R.id.iv_header5);
        TextView tvHeader1 = BindingViews.required(view, R.id.tv_header1);
        ImageView ivHeader1 = BindingViews.required(view, R.id.iv_header1);
        ImageView ivType = BindingViews.required(view, R.id.iv_type);
        View actionView = BindingViews.required(view, R.id.action_view);
        return new HotCommentBinding((ConstraintLayout) view, tvTitle, ivImage, tvCommentCount, tvHotComment, tvHeader2, ivHeader2, tvHeader3, ivHeader3, tvHeader4, ivHeader4, tvHeader5, ivHeader5, tvHeader1, ivHeader1, ivType, actionView);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
