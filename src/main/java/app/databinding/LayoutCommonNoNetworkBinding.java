/*
 * Binds a layout with a tip text, an image and a retry Button under a ConstraintLayout root. bind
 * fetches the three children by id from a view the caller already holds, and the constructor
 * stores them with the root.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.localnews.android.telrenia.kr.R;

public final class LayoutCommonNoNetworkBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView tvTip;

    @NonNull
    public final ImageView ivAddWifi;

    @NonNull
    public final Button btnRetry;

    public LayoutCommonNoNetworkBinding(@NonNull ConstraintLayout root, @NonNull TextView tvTip, @NonNull ImageView ivAddWifi, @NonNull Button btnRetry) {
        this.root = root;
        this.tvTip = tvTip;
        this.ivAddWifi = ivAddWifi;
        this.btnRetry = btnRetry;
    }

    /**
     * Only an existing view is accepted, since there is no inflate here. The view must be a
     * ConstraintLayout that contains tv_tip, iv_add_wifi and btn_retry.
     */
    @NonNull
    public static LayoutCommonNoNetworkBinding bind(@NonNull View view) {
        TextView tvTip = BindingViews.required(view, R.id.tv_tip);
        ImageView ivAddWifi = BindingViews.required(view, R.id.iv_add_wifi);
        // btnRetry is typed Button, so the view with id btn_retry must be a Button or a subclass
        // of it.
        Button btnRetry = BindingViews.required(view, R.id.btn_retry);
        return new LayoutCommonNoNetworkBinding((ConstraintLayout) view, tvTip, ivAddWifi, btnRetry);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
