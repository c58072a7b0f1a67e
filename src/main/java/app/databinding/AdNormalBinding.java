/*
 * Binds the normal-style ad item layout, a ConstraintLayout holding two plain Views and a
 * FrameLayout, either by inflating it or from a view that is already inflated.
 */
package app.databinding;

import com.localnews.android.telrenia.kr.R;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class AdNormalBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final View line;

    @NonNull
    public final View smallLine;

    @NonNull
    public final FrameLayout layoutAd;

    public AdNormalBinding(@NonNull ConstraintLayout root, @NonNull View line, @NonNull View smallLine, @NonNull FrameLayout layoutAd) {
        this.root = root;
        this.line = line;
        this.smallLine = smallLine;
        this.layoutAd = layoutAd;
    }

    @NonNull
    public static AdNormalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the call returns the layout root itself; attaching, if asked,
        // happens next by hand.
        View view = inflater.inflate(R.layout.item_ad_style_normal, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static AdNormalBinding bind(@NonNull View view) {
        // All three lookups run before construction, so the first id absent from the layout throws
        // NullPointerException and no binding is made.
        View line = BindingViews.required(view, R.id.line);
        View smallLine = BindingViews.required(view, R.id.small_line);
        FrameLayout layoutAd = BindingViews.required(view, R.id.layout_ad);
        // The root must be a ConstraintLayout, or this cast throws ClassCastException.
        return new AdNormalBinding((ConstraintLayout) view, line, smallLine, layoutAd);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
