/*
 * Binds the three image views of a picture tile under a CardView root. bind looks up each child by
 * id and then passes them, with the root cast to CardView, to the constructor, which stores them
 * as final fields.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import com.localnews.android.telrenia.kr.R;

/**
 * A picture tile of the post page (item_post_pic): the picture, the add tip and the close button.
 */
public final class CardImagesBinding implements ViewBinding {
    @NonNull
    public final AppCompatImageView ivPic;

    @NonNull
    public final AppCompatImageView ivAddTip;

    @NonNull
    public final AppCompatImageView ivClose;

    @NonNull
    public final CardView root;

    public CardImagesBinding(@NonNull CardView cardView, @NonNull AppCompatImageView ivPic,
                             @NonNull AppCompatImageView ivAddTip, @NonNull AppCompatImageView ivClose) {
        this.root = cardView;
        this.ivPic = ivPic;
        this.ivAddTip = ivAddTip;
        this.ivClose = ivClose;
    }

    /**
     * The lookups run in the order pic, add tip, close, which matches the constructor's parameter
     * order after the root. The root must itself be a CardView, or the cast on the last line
     * throws ClassCastException.
     */
    @NonNull
    public static CardImagesBinding bind(@NonNull View view) {
        AppCompatImageView ivPic = BindingViews.required(view, R.id.iv_pic);
        AppCompatImageView ivAddTip = BindingViews.required(view, R.id.iv_add_tip);
        AppCompatImageView ivClose = BindingViews.required(view, R.id.iv_close);
        return new CardImagesBinding((CardView) view, ivPic, ivAddTip, ivClose);
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.root;
    }
}
