/*
 * Holds the views of an image news row under a RelativeLayout root: an AppCompatImageView cover
 * with a separate viewCoverBg view, an AvatarView for the media, and text for the media name and
 * the title. Only a constructor and getRoot are declared, so the caller supplies each view.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import com.telrenia.android.localnews.widget.AvatarView;

public final class ItemImageNewsBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final AppCompatImageView ivCover;

    /**
     * ivMedia is typed as AvatarView, so the caller must pass that class or a subclass here, not a
     * plain ImageView.
     */
    @NonNull
    public final AvatarView ivMedia;

    @NonNull
    public final TextView tvMedia;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final View viewCoverBg;

    public ItemImageNewsBinding(@NonNull RelativeLayout root, @NonNull AppCompatImageView ivCover, @NonNull AvatarView ivMedia, @NonNull TextView tvMedia, @NonNull TextView tvTitle, @NonNull View viewCoverBg) {
        this.root = root;
        this.ivCover = ivCover;
        this.ivMedia = ivMedia;
        this.tvMedia = tvMedia;
        this.tvTitle = tvTitle;
        this.viewCoverBg = viewCoverBg;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
