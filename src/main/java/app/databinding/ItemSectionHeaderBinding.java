package app.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemSectionHeaderBinding implements ViewBinding {
    @NonNull
    public final TextView root;

    @NonNull
    public final TextView rootContent;

    public ItemSectionHeaderBinding(@NonNull TextView root, @NonNull TextView rootContent) {
        this.root = root;
        this.rootContent = rootContent;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
