/*
 * Binds an item layout made of a ConstraintLayout root, a title TextView and a nested
 * RecyclerView. inflate builds R.layout.item_shorts_video and hands the root to bind, which looks
 * up the two children by id and wraps all three in a new instance.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.localnews.android.telrenia.kr.R;

public final class ItemShortsVideoBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final RecyclerView recyclerView;

    public ItemShortsVideoBinding(@NonNull ConstraintLayout root, @NonNull TextView tvTitle, @NonNull RecyclerView recyclerView) {
        this.root = root;
        this.tvTitle = tvTitle;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static ItemShortsVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false still lets a non-null parent supply layout params for
        // the root, and attaching is then done by hand below. A true attachToParent therefore
        // needs a non-null parent.
        View view = inflater.inflate(R.layout.item_shorts_video, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemShortsVideoBinding bind(@NonNull View view) {
        // The passed view must itself be a ConstraintLayout or the cast throws ClassCastException.
        // findViewById searches that view and its descendants for each id.
        return new ItemShortsVideoBinding((ConstraintLayout) view, view.findViewById(R.id.tv_title), view.findViewById(R.id.recycler_view));
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
