/*
 * Stores a ConstraintLayout root together with a MaterialButton and a TextView, exactly as the
 * caller passes them to the constructor. There is no inflate or bind, so the caller is responsible
 * for locating both children inside root; getRoot returns that root.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class ItemLocalContentTagInfoBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final MaterialButton mbTag;

    @NonNull
    public final TextView tvDes;

    public ItemLocalContentTagInfoBinding(@NonNull ConstraintLayout root, @NonNull MaterialButton mbTag, @NonNull TextView tvDes) {
        this.root = root;
        this.mbTag = mbTag;
        this.tvDes = tvDes;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
