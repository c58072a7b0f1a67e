/*
 * Binds R.layout.item_follow_top_media_discover, whose ConstraintLayout root holds one image view
 * with id source_icon. The one-argument inflate delegates with a null parent and no attaching. The
 * three-argument inflate builds the layout and may add it to a parent before bind resolves the
 * icon and wraps both views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.localnews.android.telrenia.kr.R;

public final class DiscoverItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView sourceIcon;

    public DiscoverItemBinding(@NonNull ConstraintLayout root, @NonNull ImageView sourceIcon) {
        this.root = root;
        this.sourceIcon = sourceIcon;
    }

    @NonNull
    public static DiscoverItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DiscoverItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false stops the inflater attaching the view; the parent, if any, only supplies
        // layout parameters.
        View view = inflater.inflate(R.layout.item_follow_top_media_discover, parent, false);
        // When attachToParent is true, parent must not be null or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static DiscoverItemBinding bind(@NonNull View view) {
        ImageView sourceIcon = BindingViews.required(view, R.id.source_icon);
        // The cast requires the layout's root element to be a ConstraintLayout.
        return new DiscoverItemBinding((ConstraintLayout) view, sourceIcon);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
