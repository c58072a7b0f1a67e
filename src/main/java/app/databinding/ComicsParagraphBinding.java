/*
 * Binds one comics paragraph item, a ConstraintLayout with an image, a LikeShareView and title and
 * time TextViews. inflate creates the view from its layout and may attach it to a parent. bind
 * then resolves the four required children and builds the binding.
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
import com.telrenia.android.localnews.widget.LikeShareView;

public final class ComicsParagraphBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView image;

    @NonNull
    public final LikeShareView likeShareView;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvTime;

    public ComicsParagraphBinding(@NonNull ConstraintLayout root, @NonNull ImageView image, @NonNull LikeShareView likeShareView, @NonNull TextView tvTitle, @NonNull TextView tvTime) {
        this.root = root;
        this.image = image;
        this.likeShareView = likeShareView;
        this.tvTitle = tvTitle;
        this.tvTime = tvTime;
    }

    @NonNull
    public static ComicsParagraphBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the item root that bind casts, not the
        // parent.
        View view = inflater.inflate(R.layout.item_news_comics_paragraph_content, parent, false);
        // Needs a non-null parent when attaching, since addView is called directly.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ComicsParagraphBinding bind(@NonNull View view) {
        // Each lookup casts to the declared field type, so a widget of another type under that id
        // fails with ClassCastException at its assignment.
        ImageView image = BindingViews.required(view, R.id.image);
        LikeShareView likeShareView = BindingViews.required(view, R.id.like_share_view);
        TextView tvTitle = BindingViews.required(view, R.id.tv_title);
        TextView tvTime = BindingViews.required(view, R.id.tv_time);
        return new ComicsParagraphBinding((ConstraintLayout) view, image, likeShareView, tvTitle, tvTime);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
