/*
 * Pairs a root view with a RecyclerView. There is no inflate or bind, so the caller must find both
 * views and pass them to the constructor, which stores them as given.
 */
package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ItemLocalContentListBinding implements ViewBinding {
    @NonNull
    public final View root;

    @NonNull
    public final RecyclerView contentList;

    public ItemLocalContentListBinding(@NonNull View root, @NonNull RecyclerView contentList) {
        this.root = root;
        this.contentList = contentList;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
