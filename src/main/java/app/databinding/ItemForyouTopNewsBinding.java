/*
 * Holds the views of a top news row under a LinearLayout root: a LinearLayoutCompat named
 * btnTopShow, two ShapeableImageView images, a player icon and the title text. The constructor
 * only stores the references, so it cannot detect arguments passed in the wrong order, such as
 * ivNews and ivNewsTop swapped, since both have the same type.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

public final class ItemForyouTopNewsBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final LinearLayoutCompat btnTopShow;

    @NonNull
    public final ShapeableImageView ivNews;

    @NonNull
    public final ShapeableImageView ivNewsTop;

    /**
     * ivPlayer is an AppCompatImageView, not a ShapeableImageView, so the shape appearance support
     * of the two news images does not apply to it.
     */
    @NonNull
    public final AppCompatImageView ivPlayer;

    @NonNull
    public final TextView tvTitle;

    public ItemForyouTopNewsBinding(@NonNull LinearLayout root, @NonNull LinearLayoutCompat btnTopShow, @NonNull ShapeableImageView ivNews, @NonNull ShapeableImageView ivNewsTop, @NonNull AppCompatImageView ivPlayer, @NonNull TextView tvTitle) {
        this.root = root;
        this.btnTopShow = btnTopShow;
        this.ivNews = ivNews;
        this.ivNewsTop = ivNewsTop;
        this.ivPlayer = ivPlayer;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
