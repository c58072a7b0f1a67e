/*
 * Gives typed access to the views of the foryou_fragment layout. inflate builds the view tree and
 * passes it to bind. bind finds the swipe refresh layout, the recycler view and two plain views by
 * id through BindingViews.required, then wraps them in a new instance together with the root cast
 * to ConstraintLayout. The fields are final, so a binding stays tied to the tree it was made from.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.localnews.android.telrenia.kr.R;

public final class ForyouFragment implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final RecyclerView rlFollow;

    @NonNull
    public final View bottomBar;

    @NonNull
    public final View actionMore;

    public ForyouFragment(@NonNull ConstraintLayout root, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull RecyclerView rlFollow, @NonNull View bottomBar, @NonNull View actionMore) {
        this.root = root;
        this.swipeRefresh = swipeRefresh;
        this.rlFollow = rlFollow;
        this.bottomBar = bottomBar;
        this.actionMore = actionMore;
    }

    /**
     * The parent goes to the inflater with attach set to false, so the inflater builds layout
     * params for the root without attaching it; addView then does the attaching. If attachToParent
     * is true, parent must not be null, or addView throws NullPointerException.
     */
    @NonNull
    public static ForyouFragment inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.foryou_fragment, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * The view passed in must be the layout root and a ConstraintLayout. The cast runs only after
     * the four lookups have returned, and a view of another type fails there with
     * ClassCastException.
     */
    @NonNull
    public static ForyouFragment bind(@NonNull View view) {
        SwipeRefreshLayout swipeRefresh = BindingViews.required(view, R.id.swipe_refresh);
        RecyclerView rlFollow = BindingViews.required(view, R.id.rl_follow);
        View bottomBar = BindingViews.required(view, R.id.bottom_bar);
        View actionMore = BindingViews.required(view, R.id.action_more);
        return new ForyouFragment((ConstraintLayout) view, swipeRefresh, rlFollow, bottomBar, actionMore);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
