/*
 * Inflates and binds a search result row on a ConstraintLayout root, with a cover image, a top
 * image, a divider, a title and a description. inflate creates the tree and passes it to bind,
 * which looks up each child by id and builds the binding in the constructor's parameter order.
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

public final class ThumbnailTextBinding implements ViewBinding {
    @NonNull
    public final ShapeableImageView coverImage;

    @NonNull
    public final View divider;

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ShapeableImageView topImage;

    @NonNull
    public final TextView descriptionView;

    @NonNull
    public final TextView titleView;

    public ThumbnailTextBinding(@NonNull ConstraintLayout constraintLayout,
                                @NonNull ShapeableImageView shapeableImageView, @NonNull View view,
                                @NonNull ShapeableImageView shapeableImageView2, @NonNull TextView textView,
                                @NonNull TextView textView2) {
        this.root = constraintLayout;
        this.coverImage = shapeableImageView;
        this.divider = view;
        this.topImage = shapeableImageView2;
        this.titleView = textView;
        this.descriptionView = textView2;
    }

    @NonNull
    public static ThumbnailTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. The view joins the parent through addView,
        // which needs a non-null parent when attachToParent is true.
        View view = inflater.inflate(R.layout.item_top_news_for_search, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ThumbnailTextBinding bind(@NonNull View view) {
        // The lookups follow the constructor order of cover, divider, top, title and description.
        // Reordering one side without the other would silently swap views between fields of the
        // same type, such as coverImage and topImage, or titleView and descriptionView.
        ShapeableImageView coverImage = BindingViews.required(view, R.id.cover_image);
        View divider = BindingViews.required(view, R.id.divider);
        ShapeableImageView topImage = BindingViews.required(view, R.id.top_image);
        TextView titleView = BindingViews.required(view, R.id.title_view);
        TextView descriptionView = BindingViews.required(view, R.id.description_view);
        return new ThumbnailTextBinding((ConstraintLayout) view, coverImage, divider, topImage, titleView, descriptionView);
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.root;
    }
}
