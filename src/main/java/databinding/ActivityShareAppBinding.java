/*
 * Binds the share screen layout, exposing its ConstraintLayout root and a single FrameLayout
 * container. inflate builds the tree unattached, adds it to the parent when asked and passes it to
 * bind. bind finds the container by id before constructing the binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.databinding.BindingViews;
import com.localnews.android.telrenia.kr.R;

public final class ActivityShareAppBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    /**
     * A FrameLayout slot; this binding only holds the reference, and filling it is up to whoever
     * uses the binding.
     */
    @NonNull
    public final FrameLayout container;

    public ActivityShareAppBinding(@NonNull ConstraintLayout root, @NonNull FrameLayout container) {
        this.root = root;
        this.container = container;
    }

    @NonNull
    public static ActivityShareAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here keeps the inflated root, not the parent, as the return value.
        View view = inflater.inflate(R.layout.activity_share_app, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityShareAppBinding bind(@NonNull View view) {
        FrameLayout container = BindingViews.required(view, R.id.container);
        return new ActivityShareAppBinding((ConstraintLayout) view, container);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
