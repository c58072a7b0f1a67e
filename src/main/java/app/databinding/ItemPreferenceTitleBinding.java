/*
 * Pairs a LinearLayout root with one AppCompatTextView, both passed to the constructor. No views
 * are inflated or looked up here, and getRoot returns root unchanged.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class ItemPreferenceTitleBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final AppCompatTextView tvTitle;

    public ItemPreferenceTitleBinding(@NonNull LinearLayout root, @NonNull AppCompatTextView tvTitle) {
        this.root = root;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
