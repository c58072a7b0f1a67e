package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

/**
 * Layout with a card, a swipe-to-refresh container and a RecyclerView.
 */
public final class RefreshListBinding implements ViewBinding {
    @NonNull
    public final MaterialCardView card;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    public RefreshListBinding(@NonNull ConstraintLayout constraintLayout,
                              @NonNull MaterialCardView materialCardView, @NonNull RecyclerView recyclerView,
                              @NonNull SwipeRefreshLayout swipeRefreshLayout) {
        // root is the outer ConstraintLayout, not the SwipeRefreshLayout, so getRoot() returns the
        // outer layout. All four parameter types differ, so a wrong order will not compile.
        this.root = constraintLayout;
        this.card = materialCardView;
        this.recyclerView = recyclerView;
        this.refreshLayout = swipeRefreshLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.root;
    }
}
