/*
 * Gives typed access to the video_fragment layout: a swipe-refresh container, a ViewPager2 and an
 * empty-state LinearLayout under a ConstraintLayout root. Either inflate overload builds the tree
 * and passes it to bind, which looks up the three children by id and wraps them with the cast
 * root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import app.databinding.BindingViews;
import com.localnews.android.telrenia.kr.R;

public final class VideoFragmentBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final ViewPager2 viewPager;

    @NonNull
    public final LinearLayout llEmpty;

    public VideoFragmentBinding(@NonNull ConstraintLayout root, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull ViewPager2 viewPager, @NonNull LinearLayout llEmpty) {
        this.root = root;
        this.swipeRefresh = swipeRefresh;
        this.viewPager = viewPager;
        this.llEmpty = llEmpty;
    }

    @NonNull
    public static VideoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater cannot build layout parameters for the root, so its layout_
        // attributes take no effect until the view is added to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.video_fragment, parent, false);
        // addView runs only on request, so a true attachToParent requires parent to be non-null.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static VideoFragmentBinding bind(@NonNull View view) {
        SwipeRefreshLayout swipeRefresh = BindingViews.required(view, R.id.swipe_refresh);
        ViewPager2 viewPager = BindingViews.required(view, R.id.view_pager);
        LinearLayout llEmpty = BindingViews.required(view, R.id.ll_empty);
        // The root must be a ConstraintLayout or the cast throws.
        return new VideoFragmentBinding((ConstraintLayout) view, swipeRefresh, viewPager, llEmpty);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
