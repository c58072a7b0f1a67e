/*
 * Binds the small ad layout, whose ConstraintLayout root holds two plain Views and a FrameLayout.
 * It reads the same ids as the normal ad binding, but from a different layout resource.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.localnews.android.telrenia.kr.R;

public final class AdSmallBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final View line;

    @NonNull
    public final View smallLine;

    @NonNull
    public final FrameLayout layoutAd;

    public AdSmallBinding(@NonNull ConstraintLayout root, @NonNull View line, @NonNull View smallLine, @NonNull FrameLayout layoutAd) {
        this.root = root;
        this.line = line;
        this.smallLine = smallLine;
        this.layoutAd = layoutAd;
    }

    @NonNull
    public static AdSmallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while not attaching lets the root take layout params from it, yet keeps
        // the returned view the root rather than the parent.
        View view = inflater.inflate(R.layout.ad_small, parent, false);
        // parent must be non-null whenever this flag is true.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static AdSmallBinding bind(@NonNull View view) {
        // A missing id stops bind here with a NullPointerException naming that id's resource.
        View line = BindingViews.required(view, R.id.line);
        View smallLine = BindingViews.required(view, R.id.small_line);
        FrameLayout layoutAd = BindingViews.required(view, R.id.layout_ad);
        return new AdSmallBinding((ConstraintLayout) view, line, smallLine, layoutAd);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
