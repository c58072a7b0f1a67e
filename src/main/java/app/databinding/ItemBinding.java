/*
 * Holds a MaterialCardView root and a tagName TextView passed in by the caller. getRoot returns
 * the card, and no inflate or bind exists here to look the views up.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

public final class ItemBinding implements ViewBinding {
    @NonNull
    public final MaterialCardView root;

    @NonNull
    public final TextView tagName;

    public ItemBinding(@NonNull MaterialCardView root, @NonNull TextView tagName) {
        this.root = root;
        this.tagName = tagName;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
