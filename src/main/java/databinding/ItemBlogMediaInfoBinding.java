/*
 * Binds item_blog_media_info, a ConstraintLayout root with an ImageView icon and two TextViews,
 * name and about. inflate produces the tree, and bind looks up the three children by id before
 * wrapping them with the root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.databinding.BindingViews;
import com.localnews.android.telrenia.kr.R;

public final class ItemBlogMediaInfoBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView about;

    public ItemBlogMediaInfoBinding(@NonNull ConstraintLayout root, @NonNull ImageView icon, @NonNull TextView name, @NonNull TextView about) {
        this.root = root;
        this.icon = icon;
        this.name = name;
        this.about = about;
    }

    @NonNull
    public static ItemBlogMediaInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false delays attachment to the branch below, so parent only informs layout
        // params; parent may be null only when attachToParent is false.
        View view = inflater.inflate(R.layout.item_blog_media_info, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemBlogMediaInfoBinding bind(@NonNull View view) {
        // Each lookup result is assigned to a typed local, so the ids icon, name and about must
        // name an ImageView and two TextViews.
        ImageView icon = BindingViews.required(view, R.id.icon);
        TextView name = BindingViews.required(view, R.id.name);
        TextView about = BindingViews.required(view, R.id.about);
        return new ItemBlogMediaInfoBinding((ConstraintLayout) view, icon, name, about);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
