/*
 * Binds an item with the same seven children as KrBlogBinding but inflates
 * R.layout.item_kr_policy_recommend instead of kr_blog. It has a ConstraintLayout root, three
 * TextViews (ll_news_content, title, content) and four ImageViews (rl_image, cover, cover mask,
 * card_cover). inflate hands the inflated root to bind, which fetches each child by id and builds
 * the instance.
 */
package app.databinding;

import com.localnews.android.telrenia.kr.R;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class KrPolicyBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView llNewsContent;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvContent;

    /**
     * The four ImageView fields share one type, so which view each one holds depends only on the
     * id used for it in bind and on its argument position.
     */
    @NonNull
    public final ImageView rlImage;

    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final ImageView ivCoverMask;

    @NonNull
    public final ImageView cardCover;

    public KrPolicyBinding(@NonNull ConstraintLayout root, @NonNull TextView llNewsContent, @NonNull TextView tvTitle, @NonNull TextView tvContent, @NonNull ImageView rlImage, @NonNull ImageView ivCover, @NonNull ImageView ivCoverMask, @NonNull ImageView cardCover) {
        this.root = root;
        this.llNewsContent = llNewsContent;
        this.tvTitle = tvTitle;
        this.tvContent = tvContent;
        this.rlImage = rlImage;
        this.ivCover = ivCover;
        this.ivCoverMask = ivCoverMask;
        this.cardCover = cardCover;
    }

    @NonNull
    public static KrPolicyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout id here differs from the class's own name. Inflating with attachToRoot false
        // lets a non-null parent supply layout params, and the addView below attaches only on
        // request, which needs that parent.
        View view = inflater.inflate(R.layout.item_kr_policy_recommend, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static KrPolicyBinding bind(@NonNull View view) {
        // The lookups follow constructor order. The declared type of each local sets what
        // BindingViews.required returns for that id.
        TextView llNewsContent = BindingViews.required(view, R.id.ll_news_content);
        TextView tvTitle = BindingViews.required(view, R.id.tv_title);
        TextView tvContent = BindingViews.required(view, R.id.tv_content);
        ImageView rlImage = BindingViews.required(view, R.id.rl_image);
        ImageView ivCover = BindingViews.required(view, R.id.iv_cover);
        ImageView ivCoverMask = BindingViews.required(view, R.id.iv_cover_mask);
        ImageView cardCover = BindingViews.required(view, R.id.card_cover);
        // The root must be a ConstraintLayout or this cast throws ClassCastException. The
        // remaining arguments must keep the constructor's order, since same-typed neighbours would
        // otherwise swap silently.
        return new KrPolicyBinding((ConstraintLayout) view, llNewsContent, tvTitle, tvContent, rlImage, ivCover, ivCoverMask, cardCover);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
