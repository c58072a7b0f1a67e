package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

/**
 * Bar layout with a LinearLayout root wrapping a LinearLayoutCompat toolbar.
 */
public final class LinearBarBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final LinearLayoutCompat toolbar;

    public LinearBarBinding(@NonNull LinearLayout linearLayout,
                            @NonNull LinearLayoutCompat linearLayoutCompat, @NonNull AppCompatImageView appCompatImageView) {
        // LinearLayoutCompat is not a LinearLayout, so root and toolbar cannot be swapped.
        this.root = linearLayout;
        this.toolbar = linearLayoutCompat;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.root;
    }
}
