/*
 * Holds a ConstraintLayout root and ten child views passed in by the caller, keeping each in a
 * final field; getRoot returns the root for use as a ViewBinding. The binding never looks anything
 * up itself, so correctness rests entirely on the caller passing views in parameter order.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class SelectPicBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppCompatImageView ivClose;

    @NonNull
    public final AppCompatImageView ivOriginal;

    /**
     * listAlbum and listPic share the RecyclerView type, so exchanging the third and fourth
     * constructor arguments compiles and swaps both lists.
     */
    @NonNull
    public final RecyclerView listAlbum;

    @NonNull
    public final RecyclerView listPic;

    /**
     * llDirectory and llOriginal are both LinearLayouts and are equally easy to pass in the wrong
     * order.
     */
    @NonNull
    public final LinearLayout llDirectory;

    @NonNull
    public final LinearLayout llOriginal;

    @NonNull
    public final RelativeLayout rlBottom;

    @NonNull
    public final AppCompatTextView tvOriginal;

    @NonNull
    public final AppCompatTextView tvPost;

    @NonNull
    public final AppCompatTextView tvTitlePath;

    /**
     * Besides the lists, ivClose and ivOriginal, and tvOriginal, tvPost and tvTitlePath, each
     * share a type, so only position keeps them apart.
     */
    public SelectPicBinding(@NonNull ConstraintLayout root, @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivOriginal, @NonNull RecyclerView listAlbum, @NonNull RecyclerView listPic, @NonNull LinearLayout llDirectory, @NonNull LinearLayout llOriginal, @NonNull RelativeLayout rlBottom, @NonNull AppCompatTextView tvOriginal, @NonNull AppCompatTextView tvPost, @NonNull AppCompatTextView tvTitlePath) {
        this.root = root;
        this.ivClose = ivClose;
        this.ivOriginal = ivOriginal;
        this.listAlbum = listAlbum;
        this.listPic = listPic;
        this.llDirectory = llDirectory;
        this.llOriginal = llOriginal;
        this.rlBottom = rlBottom;
        this.tvOriginal = tvOriginal;
        this.tvPost = tvPost;
        this.tvTitlePath = tvTitlePath;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
