/*
 * Pairs a FrameLayout root with the single TextView it holds, both set once through the
 * constructor; getRoot returns the FrameLayout so the pair serves as a ViewBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SearchTagBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final TextView tvKey;

    public SearchTagBinding(@NonNull FrameLayout root, @NonNull TextView tvKey) {
        this.root = root;
        this.tvKey = tvKey;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
