/*
 * Holds typed references to the child views of the item_kr_blog_recommend layout, so callers can
 * set text and images without repeated id lookups. inflate builds the view tree and passes it to
 * bind. bind resolves each child by id through BindingViews.required and hands them, with the root
 * cast to LinearLayout, to the constructor. The constructor only stores references, so a caller
 * that already has the views can skip both factories.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.localnews.android.telrenia.kr.R;

public final class ItemKrBlogRecommendBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final AppCompatImageView ivType;

    @NonNull
    public final LinearLayout llNewsContent;

    @NonNull
    public final LinearLayout llTop;

    @NonNull
    public final ShapeableImageView newsImageSmall;

    @NonNull
    public final ShapeableImageView newsImageSmallTop;

    @NonNull
    public final RelativeLayout rlImage;

    @NonNull
    public final AppCompatTextView tvNewsContent;

    @NonNull
    public final AppCompatTextView tvNewsTitle;

    /**
     * Stores each view as given and does no lookups or checks; the root passed here is what
     * getRoot returns.
     */
    public ItemKrBlogRecommendBinding(@NonNull LinearLayout root, @NonNull AppCompatImageView ivType, @NonNull LinearLayout llNewsContent, @NonNull LinearLayout llTop, @NonNull ShapeableImageView newsImageSmall, @NonNull ShapeableImageView newsImageSmallTop, @NonNull RelativeLayout rlImage, @NonNull AppCompatTextView tvNewsContent, @NonNull AppCompatTextView tvNewsTitle) {
        this.root = root;
        this.ivType = ivType;
        this.llNewsContent = llNewsContent;
        this.llTop = llTop;
        this.newsImageSmall = newsImageSmall;
        this.newsImageSmallTop = newsImageSmallTop;
        this.rlImage = rlImage;
        this.tvNewsContent = tvNewsContent;
        this.tvNewsTitle = tvNewsTitle;
    }

    /**
     * The parent is passed to the inflater with attachToRoot false, so it supplies layout
     * parameters for the root but is not given the new view. Attachment happens separately through
     * addView, which means that when attachToParent is true, parent must be non-null.
     */
    @NonNull
    public static ItemKrBlogRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.item_kr_blog_recommend, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * All eight children are resolved before the binding is built. The root itself is not looked
     * up but cast, so view must be the LinearLayout at the top of this layout, otherwise the cast
     * throws ClassCastException.
     */
    @NonNull
    public static ItemKrBlogRecommendBinding bind(@NonNull View view) {
        AppCompatImageView ivType = BindingViews.required(view, R.id.iv_type);
        LinearLayout llNewsContent = BindingViews.required(view, R.id.ll_news_content);
        LinearLayout llTop = BindingViews.required(view, R.id.ll_top);
        ShapeableImageView newsImageSmall = BindingViews.required(view, R.id.news_image_small);
        ShapeableImageView newsImageSmallTop = BindingViews.required(view, R.id.news_image_small_top);
        RelativeLayout rlImage = BindingViews.required(view, R.id.rl_image);
        AppCompatTextView tvNewsContent = BindingViews.required(view, R.id.tv_news_content);
        AppCompatTextView tvNewsTitle = BindingViews.required(view, R.id.tv_news_title);
        return new ItemKrBlogRecommendBinding((LinearLayout) view, ivType, llNewsContent, llTop, newsImageSmall, newsImageSmallTop, rlImage, tvNewsContent, tvNewsTitle);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
