/*
 * Maps the secondary layout onto typed fields: both inflate overloads end in bind, which finds
 * nine child views by id and passes them with the root, cast to ConstraintLayout, to the
 * constructor. The two-argument inflate always leaves the new view detached; the three-argument
 * one can add it to the parent. getRoot returns the root that bind was given.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.localnews.android.telrenia.kr.R;
import com.telrenia.android.localnews.widget.ReplyLikeView;

public final class SecondaryBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView avatar;

    @NonNull
    public final TextView tvAvatarText;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView tvMe;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView content;

    @NonNull
    public final TextView tvRefer;

    @NonNull
    public final ReplyLikeView replyLike;

    @NonNull
    public final View spaceBottom;

    /**
     * Six parameters are TextViews, so argument order, not type, decides which text view becomes
     * name, content and the rest.
     */
    public SecondaryBinding(@NonNull ConstraintLayout root, @NonNull ImageView avatar, @NonNull TextView tvAvatarText, @NonNull TextView name, @NonNull TextView tvMe, @NonNull TextView tvTime, @NonNull TextView content, @NonNull TextView tvRefer, @NonNull ReplyLikeView replyLike, @NonNull View spaceBottom) {
        this.root = root;
        this.avatar = avatar;
        this.tvAvatarText = tvAvatarText;
        this.name = name;
        this.tvMe = tvMe;
        this.tvTime = tvTime;
        this.content = content;
        this.tvRefer = tvRefer;
        this.replyLike = replyLike;
        this.spaceBottom = spaceBottom;
    }

    @NonNull
    public static SecondaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // Fixes attachToParent at false, so a null parent is allowed here and the caller adds the
        // returned root itself.
        return inflate(inflater, parent, false);
    }

    @NonNull
    public static SecondaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps inflate returning the new layout instead of the parent; parent is used only
        // for layout params.
        View view = inflater.inflate(R.layout.secondary, parent, false);
        // Requires a non-null parent when true, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static SecondaryBinding bind(@NonNull View view) {
        // Each lookup's result goes straight into the constructor slot at the same position, so
        // the ids must follow the parameter order; swapping two TextView ids such as name and
        // content still compiles but binds the wrong widgets. The root cast throws
        // ClassCastException for a non-ConstraintLayout view.
        return new SecondaryBinding((ConstraintLayout) view, BindingViews.required(view, R.id.avatar), BindingViews.required(view, R.id.tv_avatar_text),
                BindingViews.required(view, R.id.name), BindingViews.required(view, R.id.tv_me), BindingViews.required(view, R.id.tv_time),
                BindingViews.required(view, R.id.content), BindingViews.required(view, R.id.tv_refer), BindingViews.required(view, R.id.reply_like),
                BindingViews.required(view, R.id.space_bottom));
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
