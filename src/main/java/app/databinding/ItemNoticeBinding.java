/*
 * Holds a notice row's views under a ConstraintLayout root: two ShapeableImageViews, an icon, a
 * nested ConstraintLayout, a RelativeLayout, four TextViews and a View. The caller supplies eleven
 * views to the constructor. One more, background, is resolved by the constructor itself from root.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.localnews.android.telrenia.kr.R;

public final class ItemNoticeBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ShapeableImageView ivHeader;

    @NonNull
    public final ShapeableImageView ivNews;

    @NonNull
    public final AppCompatImageView ivNotify;

    @NonNull
    public final ConstraintLayout noticeLayout;

    @NonNull
    public final RelativeLayout rlMore;

    @NonNull
    public final TextView textAvatar;

    @NonNull
    public final TextView tvFromUser;

    @NonNull
    public final TextView tvNews;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final View vNewsClick;

    /**
     * Not a constructor parameter. The constructor fills it through BindingViews.required on root
     * with R.id.background, so its value comes from the view tree rather than from the caller.
     */
    @NonNull
    public final View background;

    public ItemNoticeBinding(@NonNull ConstraintLayout root, @NonNull ShapeableImageView ivHeader, @NonNull ShapeableImageView ivNews, @NonNull AppCompatImageView ivNotify, @NonNull ConstraintLayout noticeLayout, @NonNull RelativeLayout rlMore, @NonNull TextView textAvatar, @NonNull TextView tvFromUser, @NonNull TextView tvNews, @NonNull TextView tvTime, @NonNull View vNewsClick) {
        this.root = root;
        this.ivHeader = ivHeader;
        this.ivNews = ivNews;
        this.ivNotify = ivNotify;
        this.noticeLayout = noticeLayout;
        this.rlMore = rlMore;
        this.textAvatar = textAvatar;
        this.tvFromUser = tvFromUser;
        this.tvNews = tvNews;
        this.tvTime = tvTime;
        this.vNewsClick = vNewsClick;
        // Searches the root argument passed to this constructor, so that root must contain a view
        // with this id. It is the only lookup in the class; every other field is stored as given.
        this.background = BindingViews.required(root, R.id.background);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
