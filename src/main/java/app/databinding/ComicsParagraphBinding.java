package app.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telrenia.android.localnews.widget.LikeShareView;

public final class ComicsParagraphBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView image;

    @NonNull
    public final LikeShareView likeShareView;

    public ComicsParagraphBinding(@NonNull ConstraintLayout root, @NonNull ImageView image, @NonNull LikeShareView likeShareView) {
        this.root = root;
        this.image = image;
        this.likeShareView = likeShareView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
