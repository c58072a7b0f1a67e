/*
 * Binds the follow item layout, R.layout.follow_item: a ConstraintLayout root with two image
 * views, two MaterialCardViews and a tag-name text. The two-argument inflate forwards with
 * attachToParent false. The three-argument form inflates, optionally attaches and then calls bind,
 * which resolves the five children by id through BindingViews.required.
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

import com.google.android.material.card.MaterialCardView;
import com.localnews.android.telrenia.kr.R;

public final class FollowItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView ivFollow;

    @NonNull
    public final MaterialCardView cardFollow;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final MaterialCardView card;

    @NonNull
    public final TextView tagName;

    public FollowItemBinding(@NonNull ConstraintLayout root, @NonNull ImageView ivFollow, @NonNull MaterialCardView cardFollow, @NonNull ImageView icon, @NonNull MaterialCardView card, @NonNull TextView tagName) {
        this.root = root;
        this.ivFollow = ivFollow;
        this.cardFollow = cardFollow;
        this.icon = icon;
        this.card = card;
        this.tagName = tagName;
    }

    /**
     * This overload always passes attachToParent false, so the parent only supplies layout
     * parameters and the returned root is never added to it here.
     */
    @NonNull
    public static FollowItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        return inflate(inflater, parent, false);
    }

    @NonNull
    public static FollowItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // False keeps the inflater from attaching; the optional addView below is the only attach
        // step.
        View view = inflater.inflate(R.layout.follow_item, parent, false);
        // A true attachToParent needs a non-null parent, since addView is invoked on it.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FollowItemBinding bind(@NonNull View view) {
        // Two pairs share types: ivFollow and icon are ImageViews, and cardFollow and card are
        // MaterialCardViews. The order here and in the constructor call must line up, or they
        // would be swapped without any compile error.
        ImageView ivFollow = BindingViews.required(view, R.id.iv_follow);
        MaterialCardView cardFollow = BindingViews.required(view, R.id.card_follow);
        ImageView icon = BindingViews.required(view, R.id.icon);
        MaterialCardView card = BindingViews.required(view, R.id.card);
        TextView tagName = BindingViews.required(view, R.id.tag_name);
        // The cast requires the layout's root element to be a ConstraintLayout.
        return new FollowItemBinding((ConstraintLayout) view, ivFollow, cardFollow, icon, card, tagName);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
