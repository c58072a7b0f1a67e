/*
 * Holds a TextView root and a TextView title for a header item. With no inflate or bind here, the
 * caller supplies both views to the constructor, and getRoot hands back the root.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemSectionHeaderBinding implements ViewBinding {
    @NonNull
    public final TextView root;

    @NonNull
    public final TextView title;

    public ItemSectionHeaderBinding(@NonNull TextView root, @NonNull TextView title) {
        this.root = root;
        this.title = title;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
