/*
 * Collects a LinearLayout root and twenty-three child views, supplied by the caller, into final
 * fields: two CardViews, seventeen ShareItemView entries, a ShapeableImageView, a plain View and
 * two text views. getRoot returns the LinearLayout so the holder works as a ViewBinding. Nothing
 * is looked up here, so the caller's argument order fixes which widget each field refers to.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.telrenia.android.localnews.widget.ShareItemView;

public final class ShareDialogBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    /**
     * actionClose and cardStories are both CardViews, so their constructor positions must not be
     * swapped.
     */
    @NonNull
    public final CardView actionClose;

    @NonNull
    public final CardView cardStories;

    /**
     * This and the sixteen fields after it share the ShareItemView type; the compiler cannot catch
     * a misordered argument among them, so keep the field, parameter and assignment lists in the
     * same order.
     */
    @NonNull
    public final ShareItemView itemCopyLink;

    @NonNull
    public final ShareItemView itemEmail;

    @NonNull
    public final ShareItemView itemFacebook;

    @NonNull
    public final ShareItemView itemFacebookGroups;

    @NonNull
    public final ShareItemView itemFacebookMessenger;

    @NonNull
    public final ShareItemView itemInstagram;

    @NonNull
    public final ShareItemView itemLastShare;

    @NonNull
    public final ShareItemView itemLine;

    @NonNull
    public final ShareItemView itemMore;

    @NonNull
    public final ShareItemView itemNextDoor;

    @NonNull
    public final ShareItemView itemReddit;

    @NonNull
    public final ShareItemView itemShareImage;

    @NonNull
    public final ShareItemView itemStories;

    @NonNull
    public final ShareItemView itemTelegram;

    @NonNull
    public final ShareItemView itemTextMessage;

    @NonNull
    public final ShareItemView itemTwitter;

    @NonNull
    public final ShareItemView itemWhatsapp;

    @NonNull
    public final ShapeableImageView ivNewsCover;

    /**
     * Declared only as View, so anything beyond View methods needs a cast to the class the layout
     * actually uses.
     */
    @NonNull
    public final View ivNewsSource;

    /**
     * tvNewsSource and tvNewsTitle are both AppCompatTextViews and depend on position alone.
     */
    @NonNull
    public final AppCompatTextView tvNewsSource;

    @NonNull
    public final AppCompatTextView tvNewsTitle;

    public ShareDialogBinding(@NonNull LinearLayout root, @NonNull CardView actionClose, @NonNull CardView cardStories, @NonNull ShareItemView itemCopyLink, @NonNull ShareItemView itemEmail, @NonNull ShareItemView itemFacebook, @NonNull ShareItemView itemFacebookGroups, @NonNull ShareItemView itemFacebookMessenger, @NonNull ShareItemView itemInstagram, @NonNull ShareItemView itemLastShare, @NonNull ShareItemView itemLine, @NonNull ShareItemView itemMore, @NonNull ShareItemView itemNextDoor, @NonNull ShareItemView itemReddit, @NonNull ShareItemView itemShareImage, @NonNull ShareItemView itemStories, @NonNull ShareItemView itemTelegram, @NonNull ShareItemView itemTextMessage, @NonNull ShareItemView itemTwitter, @NonNull ShareItemView itemWhatsapp, @NonNull ShapeableImageView ivNewsCover, @NonNull View ivNewsSource, @NonNull AppCompatTextView tvNewsSource, @NonNull AppCompatTextView tvNewsTitle) {
        this.root = root;
        this.actionClose = actionClose;
        this.cardStories = cardStories;
        this.itemCopyLink = itemCopyLink;
        this.itemEmail = itemEmail;
        this.itemFacebook = itemFacebook;
        this.itemFacebookGroups = itemFacebookGroups;
        this.itemFacebookMessenger = itemFacebookMessenger;
        this.itemInstagram = itemInstagram;
        this.itemLastShare = itemLastShare;
        this.itemLine = itemLine;
        this.itemMore = itemMore;
        this.itemNextDoor = itemNextDoor;
        this.itemReddit = itemReddit;
        this.itemShareImage = itemShareImage;
        this.itemStories = itemStories;
        this.itemTelegram = itemTelegram;
        this.itemTextMessage = itemTextMessage;
        this.itemTwitter = itemTwitter;
        this.itemWhatsapp = itemWhatsapp;
        this.ivNewsCover = ivNewsCover;
        this.ivNewsSource = ivNewsSource;
        this.tvNewsSource = tvNewsSource;
        this.tvNewsTitle = tvNewsTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the LinearLayout passed as the first constructor argument.
        return root;
    }
}
