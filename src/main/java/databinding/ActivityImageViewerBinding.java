/*
 * Binds the activity_image_viewer layout, which has a pager, a progress bar, a number text view
 * and close, download and load controls under a ConstraintLayout root. inflate inflates the layout
 * and passes the view to bind, which looks up the six children by id and hands them to the
 * constructor in one call.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import app.databinding.BindingViews;
import com.localnews.android.telrenia.kr.R;

public final class ActivityImageViewerBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView actionClose;

    @NonNull
    public final FrameLayout actionDownload;

    @NonNull
    public final ImageView icLoad;

    @NonNull
    public final TextView imageNum;

    @NonNull
    public final ProgressBar loading;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Parameters follow the field order; bind relies on this order when it passes its lookups
     * positionally.
     */
    public ActivityImageViewerBinding(@NonNull ConstraintLayout root, @NonNull ImageView actionClose,
            @NonNull FrameLayout actionDownload, @NonNull ImageView icLoad, @NonNull TextView imageNum,
            @NonNull ProgressBar loading, @NonNull ViewPager2 viewPager) {
        this.root = root;
        this.actionClose = actionClose;
        this.actionDownload = actionDownload;
        this.icLoad = icLoad;
        this.imageNum = imageNum;
        this.loading = loading;
        this.viewPager = viewPager;
    }

    @NonNull
    public static ActivityImageViewerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params here; attaching waits for the next step.
        View view = inflater.inflate(R.layout.activity_image_viewer, parent, false);
        // Attaching needs a non-null parent, since parent.addView is called on it.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityImageViewerBinding bind(@NonNull View view) {
        // Each lookup result goes to the constructor parameter in the same position, so reordering
        // these arguments binds views to the wrong fields; the root must be a ConstraintLayout or
        // the cast throws ClassCastException.
        return new ActivityImageViewerBinding((ConstraintLayout) view,
                BindingViews.required(view, R.id.action_close),
                BindingViews.required(view, R.id.action_download),
                BindingViews.required(view, R.id.ic_load),
                BindingViews.required(view, R.id.image_num),
                BindingViews.required(view, R.id.loading),
                BindingViews.required(view, R.id.view_pager));
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
