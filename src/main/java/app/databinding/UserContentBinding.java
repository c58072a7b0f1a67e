/*
 * Inflates and binds a row of a user's own content on a ConstraintLayout root: avatar, news image,
 * content text, news text, time, user name and a click area. inflate does the inflation and all
 * lookups itself, nesting one null check per id. The first missing view ends the chain with an
 * exception naming it, and the binding is built only when all seven are found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.localnews.android.telrenia.kr.R;
import com.telrenia.android.localnews.widget.AvatarView;

public final class UserContentBinding implements ViewBinding {
    @NonNull
    public final AvatarView avatar;

    @NonNull
    public final View clickArea;

    @NonNull
    public final AppCompatTextView contentText;

    @NonNull
    public final ShapeableImageView newsImage;

    @NonNull
    public final TextView newsText;

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView userText;

    /**
     * Constructor order differs from field declaration order. The three TextViews map by position
     * to newsText, timeText and userText, and the trailing View becomes clickArea.
     */
    public UserContentBinding(@NonNull ConstraintLayout constraintLayout,
                              @NonNull AvatarView avatarView, @NonNull ShapeableImageView shapeableImageView,
                              @NonNull AppCompatTextView appCompatTextView, @NonNull TextView textView,
                              @NonNull TextView textView2, @NonNull TextView textView3, @NonNull View view) {
        this.root = constraintLayout;
        this.avatar = avatarView;
        this.newsImage = shapeableImageView;
        this.contentText = appCompatTextView;
        this.newsText = textView;
        this.timeText = textView2;
        this.userText = textView3;
        this.clickArea = view;
    }

    /**
     * The row is never attached to viewGroup, which may be null and only supplies layout params.
     * The caller has to add the root itself.
     */
    @NonNull
    public static UserContentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup) {
        View inflate = layoutInflater.inflate(R.layout.item_user_my_content, viewGroup, false);
        // i tracks the id under test and is overwritten before each lookup, so it always names the
        // view whose check failed.
        int i = R.id.iv_header;
        AvatarView avatarView = (AvatarView) ViewBindings.findChildViewById(inflate, R.id.iv_header);
        if (avatarView != null) {
            i = R.id.iv_news;
            ShapeableImageView shapeableImageView = (ShapeableImageView) ViewBindings.findChildViewById(inflate, R.id.iv_news);
            if (shapeableImageView != null) {
                i = R.id.tv_content;
                AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.tv_content);
                if (appCompatTextView != null) {
                    i = R.id.tv_news;
                    TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_news);
                    if (textView != null) {
                        i = R.id.tv_time;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_time);
                        if (textView2 != null) {
                            i = R.id.tv_user;
                            TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_user);
                            if (textView3 != null) {
                                // v_news_click is held as a plain View and stored in clickArea.
                                i = R.id.v_news_click;
                                View newsClickView = ViewBindings.findChildViewById(inflate, R.id.v_news_click);
                                if (newsClickView != null) {
                                    return new UserContentBinding((ConstraintLayout) inflate, avatarView, shapeableImageView, appCompatTextView, textView, textView2, textView3, newsClickView);
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if tv_time is missing, i equals R.id.tv_time when the chain ends, so the
        // message carries that id's full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.root;
    }
}
