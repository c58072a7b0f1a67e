/*
 * Binds an already-inflated view whose ConstraintLayout root holds a RecyclerView with id list.
 * bind resolves that child through BindingViews.required, casts the root and stores both, and
 * getRoot returns the root.
 */
package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.localnews.android.telrenia.kr.R;

public final class FollowEmptyBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final RecyclerView list;

    public FollowEmptyBinding(@NonNull ConstraintLayout root, @NonNull RecyclerView list) {
        this.root = root;
        this.list = list;
    }

    @NonNull
    public static FollowEmptyBinding bind(@NonNull View view) {
        RecyclerView list = BindingViews.required(view, R.id.list);
        return new FollowEmptyBinding((ConstraintLayout) view, list);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
