/*
 * Holds a LinearLayout root with two AppCompatImageViews, two AppCompatTextViews and a View vLine;
 * no inflate or bind exists here, so callers build it directly through the constructor.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class ItemSelectPicPathBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final AppCompatImageView ivPic;

    @NonNull
    public final AppCompatImageView ivSelect;

    @NonNull
    public final AppCompatTextView tvPathName;

    @NonNull
    public final AppCompatTextView tvPathSum;

    @NonNull
    public final View vLine;

    /**
     * The constructor stores its six arguments as given; ivPic and ivSelect, and tvPathName and
     * tvPathSum, are same-typed pairs whose order only the caller keeps correct.
     */
    public ItemSelectPicPathBinding(@NonNull LinearLayout root, @NonNull AppCompatImageView ivPic, @NonNull AppCompatImageView ivSelect, @NonNull AppCompatTextView tvPathName, @NonNull AppCompatTextView tvPathSum, @NonNull View vLine) {
        this.root = root;
        this.ivPic = ivPic;
        this.ivSelect = ivSelect;
        this.tvPathName = tvPathName;
        this.tvPathSum = tvPathSum;
        this.vLine = vLine;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
