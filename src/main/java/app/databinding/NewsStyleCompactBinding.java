/*
 * Holds typed references to the views of the item_news_style_compact layout, so callers reach them
 * without repeated lookups. inflate builds the view tree from that layout and hands its root to
 * bind. bind fetches thirteen children by id through BindingViews.required, casts the root to
 * ConstraintLayout and passes everything to the constructor, which only stores it. The ids looked
 * up in bind and the fields must therefore agree with the layout. getRoot returns the stored root
 * so it can be placed in a container or list item.
 */
package app.databinding;

import com.telrenia.android.localnews.widget.NewsHotCommentView;

import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.localnews.android.telrenia.kr.R;
import com.telrenia.android.localnews.widget.LikeShareView;

public final class NewsStyleCompactBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView tvRelate;

    @NonNull
    public final TextView tvPublishTime;

    @NonNull
    public final TextView cityName;

    @NonNull
    public final ImageView icLocation;

    @NonNull
    public final View dot;

    @NonNull
    public final TextView newsTitle;

    @NonNull
    public final LikeShareView likeShareView;

    @NonNull
    public final LinearLayout llType;

    @NonNull
    public final ImageView ivType;

    @NonNull
    public final TextView tvType;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final NewsHotCommentView commentView;

    @NonNull
    public final FrameLayout includeLayout;

    /**
     * Stores each argument unchanged and does no lookup. A caller that uses the constructor
     * directly, without bind, must supply views taken from the same inflated tree.
     */
    public NewsStyleCompactBinding(@NonNull ConstraintLayout root, @NonNull TextView tvRelate, @NonNull TextView tvPublishTime, @NonNull TextView cityName, @NonNull ImageView icLocation, @NonNull View dot, @NonNull TextView newsTitle, @NonNull LikeShareView likeShareView, @NonNull LinearLayout llType, @NonNull ImageView ivType, @NonNull TextView tvType, @NonNull TextView tvContent, @NonNull NewsHotCommentView commentView, @NonNull FrameLayout includeLayout) {
        this.root = root;
        this.tvRelate = tvRelate;
        this.tvPublishTime = tvPublishTime;
        this.cityName = cityName;
        this.icLocation = icLocation;
        this.dot = dot;
        this.newsTitle = newsTitle;
        this.likeShareView = likeShareView;
        this.llType = llType;
        this.ivType = ivType;
        this.tvType = tvType;
        this.tvContent = tvContent;
        this.commentView = commentView;
        this.includeLayout = includeLayout;
    }

    /**
     * Resolves every child from the given root in field order before the root itself is cast. If
     * the root is not a ConstraintLayout, the cast throws ClassCastException only after all
     * thirteen lookups have run.
     */
    @NonNull
    public static NewsStyleCompactBinding bind(@NonNull View view) {
        TextView tvRelate = BindingViews.required(view, R.id.tv_relate);
        TextView tvPublishTime = BindingViews.required(view, R.id.tv_publish_time);
        TextView cityName = BindingViews.required(view, R.id.city_name);
        ImageView icLocation = BindingViews.required(view, R.id.ic_location);
        View dot = BindingViews.required(view, R.id.dot);
        TextView newsTitle = BindingViews.required(view, R.id.news_title);
        LikeShareView likeShareView = BindingViews.required(view, R.id.like_share_view);
        LinearLayout llType = BindingViews.required(view, R.id.ll_type);
        ImageView ivType = BindingViews.required(view, R.id.iv_type);
        TextView tvType = BindingViews.required(view, R.id.tv_type);
        TextView tvContent = BindingViews.required(view, R.id.tv_content);
        NewsHotCommentView commentView = BindingViews.required(view, R.id.comment_view);
        FrameLayout includeLayout = BindingViews.required(view, R.id.include_layout);
        return new NewsStyleCompactBinding((ConstraintLayout) view, tvRelate, tvPublishTime, cityName, icLocation, dot, newsTitle, likeShareView, llType, ivType, tvType, tvContent, commentView, includeLayout);
    }

    @NonNull
    public static NewsStyleCompactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets LayoutInflater create layout params that
        // suit that parent without adding the view. Attaching stays under this method's control in
        // the branch below.
        View view = inflater.inflate(R.layout.item_news_style_compact, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly. The view is added before bind runs.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Returns the same ConstraintLayout stored at construction, typed as View as the ViewBinding
     * contract declares.
     */
    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
