package app.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.telrenia.android.localnews.widget.LikeShareView;
import com.telrenia.android.localnews.widget.news.detail.ReadSourceView;

public final class ComplianceLastBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView moreContent;

    @NonNull
    public final LikeShareView likeShareView;

    @NonNull
    public final ReadSourceView readSourceView;

    @NonNull
    public final RecyclerView tags;

    public ComplianceLastBinding(@NonNull ConstraintLayout root, @NonNull TextView moreContent, @NonNull LikeShareView likeShareView, @NonNull ReadSourceView readSourceView, @NonNull RecyclerView tags) {
        this.root = root;
        this.moreContent = moreContent;
        this.likeShareView = likeShareView;
        this.readSourceView = readSourceView;
        this.tags = tags;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
