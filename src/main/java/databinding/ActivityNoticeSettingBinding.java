/*
 * Binds the notice settings layout, whose five push rows are each an included item layout with its
 * own ItemMenuSwitchBinding. bind finds each row's root by id and wraps it in that nested binding,
 * so callers reach a row's inner controls through the matching field. inflate feeds the freshly
 * inflated, unattached tree into bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import app.databinding.ItemMenuSwitchBinding;

import app.databinding.BindingViews;
import com.localnews.android.telrenia.kr.R;

public final class ActivityNoticeSettingBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    /**
     * All five row fields have the same type; swapping two in the constructor call would still
     * compile but wire a row to the wrong setting.
     */
    @NonNull
    public final ItemMenuSwitchBinding menuPushLike;

    @NonNull
    public final ItemMenuSwitchBinding menuPushReply;

    @NonNull
    public final ItemMenuSwitchBinding menuPushRefer;

    @NonNull
    public final ItemMenuSwitchBinding menuPushCommentNotice;

    @NonNull
    public final ItemMenuSwitchBinding menuPushLikeContentNotice;

    public ActivityNoticeSettingBinding(@NonNull ConstraintLayout root, @NonNull ItemMenuSwitchBinding menuPushLike, @NonNull ItemMenuSwitchBinding menuPushReply, @NonNull ItemMenuSwitchBinding menuPushRefer, @NonNull ItemMenuSwitchBinding menuPushCommentNotice, @NonNull ItemMenuSwitchBinding menuPushLikeContentNotice) {
        this.root = root;
        this.menuPushLike = menuPushLike;
        this.menuPushReply = menuPushReply;
        this.menuPushRefer = menuPushRefer;
        this.menuPushCommentNotice = menuPushCommentNotice;
        this.menuPushLikeContentNotice = menuPushLikeContentNotice;
    }

    @NonNull
    public static ActivityNoticeSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false returns the layout's own root, which bind needs for its
        // ConstraintLayout cast; true would return the parent instead.
        View view = inflater.inflate(R.layout.activity_notice_setting, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityNoticeSettingBinding bind(@NonNull View view) {
        // Rows are found and wrapped one by one, in field order, before the constructor runs; the
        // constructor only stores the five results.
        ItemMenuSwitchBinding menuPushLike = ItemMenuSwitchBinding.bind(BindingViews.required(view, R.id.menu_push_like));
        ItemMenuSwitchBinding menuPushReply = ItemMenuSwitchBinding.bind(BindingViews.required(view, R.id.menu_push_reply));
        ItemMenuSwitchBinding menuPushRefer = ItemMenuSwitchBinding.bind(BindingViews.required(view, R.id.menu_push_refer));
        ItemMenuSwitchBinding menuPushCommentNotice = ItemMenuSwitchBinding.bind(BindingViews.required(view, R.id.menu_push_comment_notice));
        ItemMenuSwitchBinding menuPushLikeContentNotice = ItemMenuSwitchBinding.bind(BindingViews.required(view, R.id.menu_push_like_content_notice));
        return new ActivityNoticeSettingBinding((ConstraintLayout) view, menuPushLike, menuPushReply, menuPushRefer, menuPushCommentNotice, menuPushLikeContentNotice);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
