/*
 * Maps the item_news_style_small layout onto typed fields: inflate builds the tree and may add it
 * to a parent, then calls bind, which finds twelve child views by id and passes them, with the
 * root cast to ConstraintLayout, to the constructor. bind can also be called alone on a view that
 * was inflated elsewhere, such as a recycled row, as long as its root is a ConstraintLayout.
 * getRoot returns that root.
 */
package app.databinding;

import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.localnews.android.telrenia.kr.R;

public final class SmallNewsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    /**
     * llSmallContent and viewSmall are held as plain View, so only View methods are available
     * without a cast.
     */
    @NonNull
    public final View llSmallContent;

    @NonNull
    public final View viewSmall;

    /**
     * newsImageSmall and coverImageSmall, like ivSmallLike, ivSmallComment and ivType, are all
     * ImageViews, so each depends on its id lookup and its constructor position being paired
     * correctly.
     */
    @NonNull
    public final ImageView newsImageSmall;

    @NonNull
    public final ImageView coverImageSmall;

    @NonNull
    public final TextView tvSmallContent;

    @NonNull
    public final TextView tvSmallMediaName;

    @NonNull
    public final TextView newsTitleSmall;

    @NonNull
    public final TextView tvSmallLike;

    @NonNull
    public final ImageView ivSmallLike;

    @NonNull
    public final TextView tvSmallComment;

    @NonNull
    public final ImageView ivSmallComment;

    @NonNull
    public final ImageView ivType;

    /**
     * Five ImageView and five TextView parameters sit side by side, so argument order is the only
     * thing matching widgets to fields.
     */
    public SmallNewsBinding(@NonNull ConstraintLayout root, @NonNull View llSmallContent, @NonNull View viewSmall, @NonNull ImageView newsImageSmall, @NonNull ImageView coverImageSmall, @NonNull TextView tvSmallContent, @NonNull TextView tvSmallMediaName, @NonNull TextView newsTitleSmall, @NonNull TextView tvSmallLike, @NonNull ImageView ivSmallLike, @NonNull TextView tvSmallComment, @NonNull ImageView ivSmallComment, @NonNull ImageView ivType) {
        this.root = root;
        this.llSmallContent = llSmallContent;
        this.viewSmall = viewSmall;
        this.newsImageSmall = newsImageSmall;
        this.coverImageSmall = coverImageSmall;
        this.tvSmallContent = tvSmallContent;
        this.tvSmallMediaName = tvSmallMediaName;
        this.newsTitleSmall = newsTitleSmall;
        this.tvSmallLike = tvSmallLike;
        this.ivSmallLike = ivSmallLike;
        this.tvSmallComment = tvSmallComment;
        this.ivSmallComment = ivSmallComment;
        this.ivType = ivType;
    }

    @NonNull
    public static SmallNewsBinding bind(@NonNull View view) {
        // Each lookup is kept in a local named after its field; the locals are then passed in the
        // constructor's order, which is what actually decides the mapping.
        View llSmallContent = BindingViews.required(view, R.id.ll_small_content);
        View viewSmall = BindingViews.required(view, R.id.view_small);
        ImageView newsImageSmall = BindingViews.required(view, R.id.news_image_small);
        ImageView coverImageSmall = BindingViews.required(view, R.id.cover_image_small);
        TextView tvSmallContent = BindingViews.required(view, R.id.tv_small_content);
        TextView tvSmallMediaName = BindingViews.required(view, R.id.tv_small_media_name);
        TextView newsTitleSmall = BindingViews.required(view, R.id.news_title_small);
        TextView tvSmallLike = BindingViews.required(view, R.id.tv_small_like);
        ImageView ivSmallLike = BindingViews.required(view, R.id.iv_small_like);
        TextView tvSmallComment = BindingViews.required(view, R.id.tv_small_comment);
        ImageView ivSmallComment = BindingViews.required(view, R.id.iv_small_comment);
        ImageView ivType = BindingViews.required(view, R.id.iv_type);
        // Throws ClassCastException if the view is not a ConstraintLayout, so bind needs the
        // layout root, not a child.
        return new SmallNewsBinding((ConstraintLayout) view, llSmallContent, viewSmall, newsImageSmall, coverImageSmall, tvSmallContent, tvSmallMediaName, newsTitleSmall, tvSmallLike, ivSmallLike, tvSmallComment, ivSmallComment, ivType);
    }

    @NonNull
    public static SmallNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Uses item_news_style_small, whose name differs from the class, so a layout rename must
        // be mirrored here. attachToRoot is false so inflate returns the new layout rather than
        // the parent.
        View view = inflater.inflate(R.layout.item_news_style_small, parent, false);
        // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the view bind received, which is the one inflate created when called through
        // inflate.
        return root;
    }
}
