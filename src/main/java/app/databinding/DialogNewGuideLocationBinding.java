/*
 * Holds a ConstraintLayout root and three AppCompatTextViews supplied through the constructor.
 * With no inflate or bind, callers locate the views themselves, and getRoot returns the stored
 * root.
 */
package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DialogNewGuideLocationBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppCompatTextView tvLocationInfo;

    @NonNull
    public final AppCompatTextView tvNo;

    @NonNull
    public final AppCompatTextView tvOk;

    /**
     * All three views share one type, so argument order alone decides which field gets which view.
     */
    public DialogNewGuideLocationBinding(@NonNull ConstraintLayout root, @NonNull AppCompatTextView tvLocationInfo, @NonNull AppCompatTextView tvNo, @NonNull AppCompatTextView tvOk) {
        this.root = root;
        this.tvLocationInfo = tvLocationInfo;
        this.tvNo = tvNo;
        this.tvOk = tvOk;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
