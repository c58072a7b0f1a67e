/*
 * Binds an HTML-style ad view from an already inflated ConstraintLayout that the caller supplies,
 * exposing two nested FrameLayouts found by id.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.localnews.android.telrenia.kr.R;

public final class AdStyleHtmlBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final FrameLayout layoutAd;

    @NonNull
    public final FrameLayout adContainer;

    public AdStyleHtmlBinding(@NonNull ConstraintLayout root, @NonNull FrameLayout layoutAd, @NonNull FrameLayout adContainer) {
        this.root = root;
        this.layoutAd = layoutAd;
        this.adContainer = adContainer;
    }

    @NonNull
    public static AdStyleHtmlBinding bind(@NonNull View view) {
        // Both FrameLayouts are required; the first missing one throws NullPointerException before
        // the binding is constructed.
        FrameLayout layoutAd = BindingViews.required(view, R.id.layout_ad);
        FrameLayout adContainer = BindingViews.required(view, R.id.ad_container);
        // A root of any type other than ConstraintLayout fails this cast.
        return new AdStyleHtmlBinding((ConstraintLayout) view, layoutAd, adContainer);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
