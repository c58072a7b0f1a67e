package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemLocalContentListBinding implements ViewBinding {
    @NonNull
    public final View root;

    @NonNull
    public final View rootContent;

    public ItemLocalContentListBinding(@NonNull View root, @NonNull View rootContent) {
        this.root = root;
        this.rootContent = rootContent;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
