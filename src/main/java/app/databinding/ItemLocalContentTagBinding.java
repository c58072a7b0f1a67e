/*
 * Wraps an item whose root is a MaterialButton, storing that root and a second MaterialButton
 * reference, mbTag, exactly as the caller supplies them. No lookup happens here, so the caller
 * decides whether mbTag is the root itself.
 */
package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class ItemLocalContentTagBinding implements ViewBinding {
    @NonNull
    public final MaterialButton root;

    @NonNull
    public final MaterialButton mbTag;

    public ItemLocalContentTagBinding(@NonNull MaterialButton root, @NonNull MaterialButton mbTag) {
        this.root = root;
        this.mbTag = mbTag;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
