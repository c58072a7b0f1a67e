/*
 * Binds the fragment_discovery layout. inflate creates the tree, and bind finds six children by
 * id: two recycler views, two view stubs, a swipe refresh layout and a FrameLayout. It then casts
 * the root to ConstraintLayout and stores everything in one holder whose fields never change.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.localnews.android.telrenia.kr.R;

public final class FragmentDiscoveryBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    /**
     * A ViewStub removes itself from its parent when inflated. After that, this field still points
     * at the detached stub rather than at the inflated content, and inflating it a second time
     * throws IllegalStateException. The same holds for noNetworkStub.
     */
    @NonNull
    public final ViewStub emptyStub;

    @NonNull
    public final RecyclerView rvMediaList;

    @NonNull
    public final ViewStub noNetworkStub;

    @NonNull
    public final FrameLayout clContent;

    @NonNull
    public final RecyclerView rvCategory;

    public FragmentDiscoveryBinding(@NonNull ConstraintLayout root, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull ViewStub emptyStub, @NonNull RecyclerView rvMediaList, @NonNull ViewStub noNetworkStub, @NonNull FrameLayout clContent, @NonNull RecyclerView rvCategory) {
        this.root = root;
        this.swipeRefresh = swipeRefresh;
        this.emptyStub = emptyStub;
        this.rvMediaList = rvMediaList;
        this.noNetworkStub = noNetworkStub;
        this.clContent = clContent;
        this.rvCategory = rvCategory;
    }

    /**
     * Passes a null parent and no attaching, so the root element's own layout attributes are not
     * turned into layout params at inflation time.
     */
    @NonNull
    public static FragmentDiscoveryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, the parent must be non-null. The inflater never attaches anything
     * here; addView does it after inflation.
     */
    @NonNull
    public static FragmentDiscoveryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_discovery, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * The lookups run in field order, and the cast of the root to ConstraintLayout comes last,
     * throwing ClassCastException for any other root type.
     */
    @NonNull
    public static FragmentDiscoveryBinding bind(@NonNull View view) {
        SwipeRefreshLayout swipeRefresh = BindingViews.required(view, R.id.swipe_refresh);
        ViewStub emptyStub = BindingViews.required(view, R.id.empty_stub);
        RecyclerView rvMediaList = BindingViews.required(view, R.id.rv_media_list);
        ViewStub noNetworkStub = BindingViews.required(view, R.id.no_network_stub);
        FrameLayout clContent = BindingViews.required(view, R.id.cl_content);
        RecyclerView rvCategory = BindingViews.required(view, R.id.rv_category);
        return new FragmentDiscoveryBinding((ConstraintLayout) view, swipeRefresh, emptyStub, rvMediaList, noNetworkStub, clContent, rvCategory);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
