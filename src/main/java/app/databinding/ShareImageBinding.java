/*
 * Keeps a ConstraintLayout root with a close card, seven ShareItemToImageView entries, an image
 * view and a progress bar in final fields, all supplied through the constructor. getRoot returns
 * the root so the holder can be used as a ViewBinding. The class performs no lookups, so each
 * field refers to whatever view the caller passed at that position.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telrenia.android.localnews.widget.ShareItemToImageView;

public final class ShareImageBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final CardView actionClose;

    /**
     * This and the six fields after it share the ShareItemToImageView type, so a misordered
     * constructor call compiles and silently attaches actions to the wrong views.
     */
    @NonNull
    public final ShareItemToImageView itemImageFacebook;

    @NonNull
    public final ShareItemToImageView itemImageMessage;

    @NonNull
    public final ShareItemToImageView itemImageMessenger;

    @NonNull
    public final ShareItemToImageView itemImageMore;

    @NonNull
    public final ShareItemToImageView itemImageSave;

    @NonNull
    public final ShareItemToImageView itemImageTelegram;

    @NonNull
    public final ShareItemToImageView itemImageTwitter;

    @NonNull
    public final AppCompatImageView ivShareImage;

    /**
     * The only ProgressBar here; any show and hide logic lives with the code that owns this
     * binding.
     */
    @NonNull
    public final ProgressBar loading;

    /**
     * Arguments must follow this parameter order, as the assignments below copy each one into the
     * field of the same name.
     */
    public ShareImageBinding(@NonNull ConstraintLayout root, @NonNull CardView actionClose, @NonNull ShareItemToImageView itemImageFacebook, @NonNull ShareItemToImageView itemImageMessage, @NonNull ShareItemToImageView itemImageMessenger, @NonNull ShareItemToImageView itemImageMore, @NonNull ShareItemToImageView itemImageSave, @NonNull ShareItemToImageView itemImageTelegram, @NonNull ShareItemToImageView itemImageTwitter, @NonNull AppCompatImageView ivShareImage, @NonNull ProgressBar loading) {
        this.root = root;
        this.actionClose = actionClose;
        this.itemImageFacebook = itemImageFacebook;
        this.itemImageMessage = itemImageMessage;
        this.itemImageMessenger = itemImageMessenger;
        this.itemImageMore = itemImageMore;
        this.itemImageSave = itemImageSave;
        this.itemImageTelegram = itemImageTelegram;
        this.itemImageTwitter = itemImageTwitter;
        this.ivShareImage = ivShareImage;
        this.loading = loading;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
