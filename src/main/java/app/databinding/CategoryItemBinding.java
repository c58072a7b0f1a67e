/*
 * Wraps a single TextView as the whole binding; that view is both the root and the only content,
 * and getRoot returns it unchanged.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CategoryItemBinding implements ViewBinding {
    @NonNull
    public final TextView root;

    public CategoryItemBinding(@NonNull TextView root) {
        this.root = root;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
