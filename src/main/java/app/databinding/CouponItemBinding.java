/*
 * Binds a ConstraintLayout tree with two ImageViews and a TextView. inflate inflates the layout
 * unattached, optionally adds it to the parent and hands it to bind. bind finds the three children
 * by id and stores them with the root.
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

public final class CouponItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final TextView tvName;

    public CouponItemBinding(@NonNull ConstraintLayout root, @NonNull ImageView ivCover, @NonNull ImageView ivIcon, @NonNull TextView tvName) {
        this.root = root;
        this.ivCover = ivCover;
        this.ivIcon = ivIcon;
        this.tvName = tvName;
    }

    @NonNull
    public static CouponItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false this returns the new root, not the parent, which bind needs
        // because it casts that view.
        View view = inflater.inflate(R.layout.coupon_item, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static CouponItemBinding bind(@NonNull View view) {
        ImageView ivCover = BindingViews.required(view, R.id.iv_cover);
        ImageView ivIcon = BindingViews.required(view, R.id.iv_icon);
        TextView tvName = BindingViews.required(view, R.id.tv_name);
        // The root cast throws ClassCastException for a view that is not a ConstraintLayout.
        return new CouponItemBinding((ConstraintLayout) view, ivCover, ivIcon, tvName);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
