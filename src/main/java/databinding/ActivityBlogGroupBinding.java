/*
 * Binds the activity_blog_group layout. inflate creates the view tree and bind finds the frame,
 * list and swipe-refresh container by id, keeping them with the ConstraintLayout root, so callers
 * reach these views without their own lookups.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import app.databinding.BindingViews;
import com.localnews.android.telrenia.kr.R;

public final class ActivityBlogGroupBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final FrameLayout flyContent;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    /**
     * Stores the views as given; bind is the usual way to obtain them.
     */
    public ActivityBlogGroupBinding(@NonNull ConstraintLayout root, @NonNull FrameLayout flyContent, @NonNull RecyclerView list, @NonNull SwipeRefreshLayout swipeRefresh) {
        this.root = root;
        this.flyContent = flyContent;
        this.list = list;
        this.swipeRefresh = swipeRefresh;
    }

    @NonNull
    public static ActivityBlogGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params, but the view is not attached here; adding it is left
        // to the next step.
        View view = inflater.inflate(R.layout.activity_blog_group, parent, false);
        // With attachToParent true a null parent fails at addView, so callers that attach must
        // pass a parent.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityBlogGroupBinding bind(@NonNull View view) {
        // Lookups use the layout's ids, so renaming an id in activity_blog_group needs the same
        // change here.
        FrameLayout flyContent = BindingViews.required(view, R.id.fly_content);
        RecyclerView list = BindingViews.required(view, R.id.list);
        SwipeRefreshLayout swipeRefresh = BindingViews.required(view, R.id.swipe_refresh);
        // Casting the root assumes the layout's top element is a ConstraintLayout; otherwise bind
        // throws ClassCastException.
        return new ActivityBlogGroupBinding((ConstraintLayout) view, flyContent, list, swipeRefresh);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
