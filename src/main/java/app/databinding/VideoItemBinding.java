/*
 * Binds the video_item layout: a ConstraintLayout root with a cover image, a title text and a like
 * text. inflate builds the tree and passes it to bind, which finds the three children by id. bind
 * can also wrap a view inflated elsewhere, as long as that view's root is a ConstraintLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

import com.localnews.android.telrenia.kr.R;

public final class VideoItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvLike;

    public VideoItemBinding(@NonNull ConstraintLayout root, @NonNull ImageView ivCover, @NonNull TextView tvTitle, @NonNull TextView tvLike) {
        this.root = root;
        this.ivCover = ivCover;
        this.tvTitle = tvTitle;
        this.tvLike = tvLike;
    }

    @NonNull
    public static VideoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view here. When attachToParent is true, the view is
        // added just below, which needs a non-null parent.
        View view = inflater.inflate(R.layout.video_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static VideoItemBinding bind(@NonNull View view) {
        ImageView ivCover = BindingViews.required(view, R.id.iv_cover);
        TextView tvTitle = BindingViews.required(view, R.id.tv_title);
        TextView tvLike = BindingViews.required(view, R.id.tv_like);
        // This cast holds only when the given view is the layout's ConstraintLayout root.
        return new VideoItemBinding((ConstraintLayout) view, ivCover, tvTitle, tvLike);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
