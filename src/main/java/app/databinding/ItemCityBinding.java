/*
 * Binds the item_city layout, a ConstraintLayout root with one name TextView. inflate inflates the
 * tree and optionally attaches it. bind fetches name by id and casts the root, so the layout's
 * root must be a ConstraintLayout.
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
import com.localnews.android.telrenia.kr.R;

public final class ItemCityBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView name;

    public ItemCityBinding(@NonNull ConstraintLayout root, @NonNull TextView name) {
        this.root = root;
        this.name = name;
    }

    @NonNull
    public static ItemCityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent gives the root its layout params without attaching it. When attachToParent is
        // true, the addView below attaches it and needs a non-null parent.
        View view = inflater.inflate(R.layout.item_city, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemCityBinding bind(@NonNull View view) {
        TextView name = BindingViews.required(view, R.id.name);
        return new ItemCityBinding((ConstraintLayout) view, name);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
