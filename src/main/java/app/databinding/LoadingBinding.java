/*
 * Binds the loading layout, of which only the ConstraintLayout root is referenced. The
 * one-argument inflate delegates with no parent and no attaching.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.localnews.android.telrenia.kr.R;

public final class LoadingBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    public LoadingBinding(@NonNull ConstraintLayout root) {
        this.root = root;
    }

    @NonNull
    public static LoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.loading, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static LoadingBinding bind(@NonNull View view) {
        // Makes no child lookups; it only casts view to ConstraintLayout, which throws
        // ClassCastException for another type.
        return new LoadingBinding((ConstraintLayout) view);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
