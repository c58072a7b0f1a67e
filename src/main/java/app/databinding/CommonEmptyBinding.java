/*
 * Wraps an inflated empty-state view tree. inflate builds the tree from its layout and passes it
 * to bind. bind looks up a MaterialButton, an ImageView and a TextView by id and stores them, with
 * the root, in final fields. The root has to be a ConstraintLayout because bind casts to it.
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

import com.google.android.material.button.MaterialButton;
import com.localnews.android.telrenia.kr.R;

public final class CommonEmptyBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final MaterialButton actionTip;

    @NonNull
    public final ImageView emptyIcon;

    @NonNull
    public final TextView emptyContent;

    public CommonEmptyBinding(@NonNull ConstraintLayout root, @NonNull MaterialButton actionTip, @NonNull ImageView emptyIcon, @NonNull TextView emptyContent) {
        this.root = root;
        this.actionTip = actionTip;
        this.emptyIcon = emptyIcon;
        this.emptyContent = emptyContent;
    }

    /**
     * Inflates without attaching, so the parent only supplies layout params. The view is then
     * added by hand when asked, which means a true flag needs a non-null parent.
     */
    @NonNull
    public static CommonEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.common_empty, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static CommonEmptyBinding bind(@NonNull View view) {
        MaterialButton actionTip = BindingViews.required(view, R.id.action_tip);
        ImageView emptyIcon = BindingViews.required(view, R.id.empty_icon);
        TextView emptyContent = BindingViews.required(view, R.id.empty_content);
        // The cast throws ClassCastException if the view handed to bind is not a ConstraintLayout.
        return new CommonEmptyBinding((ConstraintLayout) view, actionTip, emptyIcon, emptyContent);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
