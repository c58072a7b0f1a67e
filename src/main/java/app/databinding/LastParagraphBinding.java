package app.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.telrenia.android.localnews.widget.LikeShareView;

public final class LastParagraphBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView moreContent;

    @NonNull
    public final LikeShareView likeShare;

    @NonNull
    public final LikeShareView likeShareView;

    @NonNull
    public final RecyclerView tags;

    public LastParagraphBinding(@NonNull ConstraintLayout root, @NonNull TextView moreContent, @NonNull LikeShareView likeShare, @NonNull LikeShareView likeShareView, @NonNull RecyclerView tags) {
        this.root = root;
        this.moreContent = moreContent;
        this.likeShare = likeShare;
        this.likeShareView = likeShareView;
        this.tags = tags;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
