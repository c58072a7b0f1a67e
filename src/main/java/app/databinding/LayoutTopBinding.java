/*
 * Holds typed references to the child views of an already inflated ConstraintLayout, found once by
 * bind so callers avoid repeated lookups. The views are an avatar image with a background view, an
 * abbreviation text, user name, a tvMe label, date and content texts, and a bottom spacer. Five
 * more fields are second names for five of those same view objects. Code written against either
 * set of names therefore drives the same widgets. Callers pass a view they already hold to bind.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.localnews.android.telrenia.kr.R;

public final class LayoutTopBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final View viewAvatarBg;

    @NonNull
    public final TextView tvAbbr;

    @NonNull
    public final TextView tvUserName;

    @NonNull
    public final TextView tvMe;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvContent;

    /** The same views under the names the comment list rows use. */
    @NonNull
    public final ImageView avatar;

    @NonNull
    public final TextView tvAvatarText;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView content;

    @NonNull
    public final View spaceBottom;

    public LayoutTopBinding(@NonNull ConstraintLayout root, @NonNull ImageView ivAvatar, @NonNull View viewAvatarBg, @NonNull TextView tvAbbr, @NonNull TextView tvUserName, @NonNull TextView tvMe, @NonNull TextView tvDate, @NonNull TextView tvContent, @NonNull View spaceBottom) {
        this.root = root;
        this.ivAvatar = ivAvatar;
        this.viewAvatarBg = viewAvatarBg;
        this.tvAbbr = tvAbbr;
        this.tvUserName = tvUserName;
        this.tvMe = tvMe;
        this.tvDate = tvDate;
        this.tvContent = tvContent;
        // Each alias gets the very object passed in: avatar is ivAvatar, tvAvatarText is tvAbbr,
        // name is tvUserName, tvTime is tvDate and content is tvContent. For example, setting text
        // through tvTime also changes what tvDate shows.
        this.avatar = ivAvatar;
        this.tvAvatarText = tvAbbr;
        this.name = tvUserName;
        this.tvTime = tvDate;
        this.content = tvContent;
        this.spaceBottom = spaceBottom;
    }

    /**
     * Looks up each distinct child by id inside view through BindingViews.required, then casts
     * view itself to ConstraintLayout as the root. A view of any other type makes that cast throw
     * ClassCastException. Only the eight distinct views are looked up; the constructor fills the
     * aliases.
     */
    @NonNull
    public static LayoutTopBinding bind(@NonNull View view) {
        ImageView ivAvatar = BindingViews.required(view, R.id.iv_avatar);
        View viewAvatarBg = BindingViews.required(view, R.id.view_avatar_bg);
        TextView tvAbbr = BindingViews.required(view, R.id.tv_abbr);
        TextView tvUserName = BindingViews.required(view, R.id.tv_user_name);
        TextView tvMe = BindingViews.required(view, R.id.tv_me);
        TextView tvDate = BindingViews.required(view, R.id.tv_date);
        TextView tvContent = BindingViews.required(view, R.id.tv_content);
        View spaceBottom = BindingViews.required(view, R.id.space_bottom);
        return new LayoutTopBinding((ConstraintLayout) view, ivAvatar, viewAvatarBg, tvAbbr, tvUserName, tvMe, tvDate, tvContent, spaceBottom);
    }

    /**
     * Returns the same ConstraintLayout passed to the constructor, typed as View as the interface
     * declares.
     */
    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
