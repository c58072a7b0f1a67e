/*
 * Binds a row with a type icon, a ShapeableImageView and a title under a ConstraintLayout root.
 * inflate uses the item_detail_relate_news layout, whose name differs from the class name, and
 * bind then fetches the three children by id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.imageview.ShapeableImageView;
import com.localnews.android.telrenia.kr.R;

public final class ItemRelateNewsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppCompatImageView icType;

    @NonNull
    public final ShapeableImageView image;

    @NonNull
    public final TextView title;

    public ItemRelateNewsBinding(@NonNull ConstraintLayout root, @NonNull AppCompatImageView icType, @NonNull ShapeableImageView image, @NonNull TextView title) {
        this.root = root;
        this.icType = icType;
        this.image = image;
        this.title = title;
    }

    /**
     * With attachToParent true, parent must be non-null because addView is called on it. In either
     * case the inflated row, not the parent, goes to bind.
     */
    @NonNull
    public static ItemRelateNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.item_detail_relate_news, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * The root cast requires the top view passed in to be a ConstraintLayout, otherwise it throws
     * ClassCastException.
     */
    @NonNull
    public static ItemRelateNewsBinding bind(@NonNull View view) {
        AppCompatImageView icType = BindingViews.required(view, R.id.ic_type);
        ShapeableImageView image = BindingViews.required(view, R.id.image);
        TextView title = BindingViews.required(view, R.id.title);
        return new ItemRelateNewsBinding((ConstraintLayout) view, icType, image, title);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
