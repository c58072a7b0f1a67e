/*
 * Binds the notice_list layout to a ViewStub, an ImageView, a RecyclerView, a SwipeRefreshLayout
 * and a TextView under a ConstraintLayout root. inflate creates the tree, optionally adds it to
 * parent and calls bind. bind casts the root and looks up the five children directly with
 * findViewById rather than through BindingViews.required.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.localnews.android.telrenia.kr.R;

public final class NoticeListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    /**
     * A ViewStub removes itself from the hierarchy once it is inflated. After that, this reference
     * no longer points into the tree, and the inflated content must be reached another way.
     */
    @NonNull
    public final ViewStub empty;

    @NonNull
    public final ImageView emptyIcon;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final TextView tvUpdate;

    public NoticeListBinding(@NonNull ConstraintLayout root, @NonNull ViewStub empty, @NonNull ImageView emptyIcon, @NonNull RecyclerView list, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView tvUpdate) {
        this.root = root;
        this.empty = empty;
        this.emptyIcon = emptyIcon;
        this.list = list;
        this.swipeRefresh = swipeRefresh;
        this.tvUpdate = tvUpdate;
    }

    /**
     * Narrows the return type to ConstraintLayout, so callers get the root without a cast. It is
     * the same object that the ViewBinding contract exposes as a View.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static NoticeListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NoticeListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.notice_list, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static NoticeListBinding bind(@NonNull View view) {
        // Arguments are evaluated left to right, so the root cast runs before the lookups.
        // findViewById returns null for an id with no matching descendant, so these arguments are
        // non-null only when the layout contains every id. Each result is also cast implicitly to
        // its parameter type.
        return new NoticeListBinding((ConstraintLayout) view,
                view.findViewById(R.id.empty),
                view.findViewById(R.id.empty_icon),
                view.findViewById(R.id.list),
                view.findViewById(R.id.swipe_refresh),
                view.findViewById(R.id.tv_update));
    }
}
