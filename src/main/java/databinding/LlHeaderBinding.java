/*
 * Binds a layout rooted in a ConstraintLayout to twelve child views: seven TextViews, two
 * ImageViews and three plain Views. bind finds every child by id and hands them to the constructor
 * in one expression, and getRoot returns the root it was given.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.databinding.BindingViews;
import com.localnews.android.telrenia.kr.R;

public final class LlHeaderBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    /**
     * llyFollow, llyBody and viewBodyLine are typed as plain View, so only View methods are
     * available on them without a cast.
     */
    @NonNull
    public final View llyFollow;

    @NonNull
    public final ImageView ivFollow;

    @NonNull
    public final TextView tvFollow;

    @NonNull
    public final ImageView ivMediaIcon;

    @NonNull
    public final TextView tvMediaName;

    @NonNull
    public final TextView tvHomeUrl;

    @NonNull
    public final View llyBody;

    @NonNull
    public final TextView tvAboutUsTitle;

    @NonNull
    public final TextView tvAboutUs;

    @NonNull
    public final View viewBodyLine;

    @NonNull
    public final TextView tvContactTitle;

    @NonNull
    public final TextView tvContact;

    /**
     * Stores each argument unchanged; seven parameters are TextView, so a caller passing them
     * positionally must keep the declared order or text lands in the wrong field with no compile
     * error.
     */
    public LlHeaderBinding(@NonNull ConstraintLayout root, @NonNull View llyFollow, @NonNull ImageView ivFollow, @NonNull TextView tvFollow, @NonNull ImageView ivMediaIcon, @NonNull TextView tvMediaName, @NonNull TextView tvHomeUrl, @NonNull View llyBody, @NonNull TextView tvAboutUsTitle, @NonNull TextView tvAboutUs, @NonNull View viewBodyLine, @NonNull TextView tvContactTitle, @NonNull TextView tvContact) {
        this.root = root;
        this.llyFollow = llyFollow;
        this.ivFollow = ivFollow;
        this.tvFollow = tvFollow;
        this.ivMediaIcon = ivMediaIcon;
        this.tvMediaName = tvMediaName;
        this.tvHomeUrl = tvHomeUrl;
        this.llyBody = llyBody;
        this.tvAboutUsTitle = tvAboutUsTitle;
        this.tvAboutUs = tvAboutUs;
        this.viewBodyLine = viewBodyLine;
        this.tvContactTitle = tvContactTitle;
        this.tvContact = tvContact;
    }

    /**
     * Java evaluates arguments left to right, so the root cast runs first and the id lookups
     * follow in field order; each id is expected to name a view of the matching parameter type,
     * e.g. R.id.iv_follow fills the ImageView ivFollow.
     */
    @NonNull
    public static LlHeaderBinding bind(@NonNull View view) {
        return new LlHeaderBinding((ConstraintLayout) view,
                BindingViews.required(view, R.id.lly_follow),
                BindingViews.required(view, R.id.iv_follow),
                BindingViews.required(view, R.id.tv_follow),
                BindingViews.required(view, R.id.iv_media_icon),
                BindingViews.required(view, R.id.tv_media_name),
                BindingViews.required(view, R.id.tv_home_url),
                BindingViews.required(view, R.id.lly_body),
                BindingViews.required(view, R.id.tv_about_us_title),
                BindingViews.required(view, R.id.tv_about_us),
                BindingViews.required(view, R.id.view_body_line),
                BindingViews.required(view, R.id.tv_contact_title),
                BindingViews.required(view, R.id.tv_contact));
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
