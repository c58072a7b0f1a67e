/*
 * Holds the views of a screen with a LinearLayoutCompat root: a list, an image, a title, a content
 * container and two relative layouts. It has no inflate or bind, so callers supply views they have
 * already found.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

public final class ActivityListenNewsDetailBinding implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat root;

    @NonNull
    public final ShapeableImageView ivPlay;

    @NonNull
    public final RecyclerView listListenNewsDetail;

    @NonNull
    public final LinearLayout llContent;

    @NonNull
    public final RelativeLayout loading;

    @NonNull
    public final RelativeLayout rlTop;

    @NonNull
    public final AppCompatTextView tvTitle;

    /**
     * Stores each view as given; nothing is looked up or checked here.
     */
    public ActivityListenNewsDetailBinding(@NonNull LinearLayoutCompat root, @NonNull ShapeableImageView ivPlay, @NonNull RecyclerView listListenNewsDetail, @NonNull LinearLayout llContent, @NonNull RelativeLayout loading, @NonNull RelativeLayout rlTop, @NonNull AppCompatTextView tvTitle) {
        this.root = root;
        this.ivPlay = ivPlay;
        this.listListenNewsDetail = listListenNewsDetail;
        this.llContent = llContent;
        this.loading = loading;
        this.rlTop = rlTop;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the LinearLayoutCompat root passed to the constructor.
        return root;
    }
}
