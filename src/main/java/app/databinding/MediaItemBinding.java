/*
 * Binds one media source row: a ShapeableImageView icon and a TextView name in a ConstraintLayout.
 * inflate builds the layout and passes it to bind, which finds both children and wraps them. The
 * one-argument inflate uses no parent and never attaches.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.imageview.ShapeableImageView;

import com.localnews.android.telrenia.kr.R;

public final class MediaItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ShapeableImageView sourceIcon;

    @NonNull
    public final TextView sourceName;

    public MediaItemBinding(@NonNull ConstraintLayout root, @NonNull ShapeableImageView sourceIcon, @NonNull TextView sourceName) {
        this.root = root;
        this.sourceIcon = sourceIcon;
        this.sourceName = sourceName;
    }

    @NonNull
    public static MediaItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MediaItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout inflated is R.layout.item_follow_top_media. Passing parent with attach false
        // keeps the return value as the row root, and addView attaches it afterwards when asked,
        // which needs a non-null parent.
        View view = inflater.inflate(R.layout.item_follow_top_media, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static MediaItemBinding bind(@NonNull View view) {
        // Both lookups go through BindingViews.required, and the ConstraintLayout cast at the
        // return throws ClassCastException for any other root type.
        ShapeableImageView sourceIcon = BindingViews.required(view, R.id.source_icon);
        TextView sourceName = BindingViews.required(view, R.id.source_name);
        return new MediaItemBinding((ConstraintLayout) view, sourceIcon, sourceName);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
