package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.databinding.BindingViews;
import com.localnews.android.telrenia.kr.R;

public final class ActivityNoticeSettingBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final View menuPushLike;

    @NonNull
    public final View menuPushReply;

    @NonNull
    public final View menuPushRefer;

    @NonNull
    public final View menuPushCommentNotice;

    @NonNull
    public final View menuPushLikeContentNotice;

    public ActivityNoticeSettingBinding(@NonNull ConstraintLayout root, @NonNull View menuPushLike, @NonNull View menuPushReply, @NonNull View menuPushRefer, @NonNull View menuPushCommentNotice, @NonNull View menuPushLikeContentNotice) {
        this.root = root;
        this.menuPushLike = menuPushLike;
        this.menuPushReply = menuPushReply;
        this.menuPushRefer = menuPushRefer;
        this.menuPushCommentNotice = menuPushCommentNotice;
        this.menuPushLikeContentNotice = menuPushLikeContentNotice;
    }

    @NonNull
    public static ActivityNoticeSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.activity_notice_setting, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityNoticeSettingBinding bind(@NonNull View view) {
        View menuPushLike = BindingViews.required(view, R.id.menu_push_like);
        View menuPushReply = BindingViews.required(view, R.id.menu_push_reply);
        View menuPushRefer = BindingViews.required(view, R.id.menu_push_refer);
        View menuPushCommentNotice = BindingViews.required(view, R.id.menu_push_comment_notice);
        View menuPushLikeContentNotice = BindingViews.required(view, R.id.menu_push_like_content_notice);
        return new ActivityNoticeSettingBinding((ConstraintLayout) view, menuPushLike, menuPushReply, menuPushRefer, menuPushCommentNotice, menuPushLikeContentNotice);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
