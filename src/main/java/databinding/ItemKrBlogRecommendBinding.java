/*
 * Binds item_kr_blog_recommend by its ConstraintLayout root alone: inflate creates the views and
 * bind casts the root into the single final field.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.databinding.BindingViews;
import com.localnews.android.telrenia.kr.R;

public final class ItemKrBlogRecommendBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    public ItemKrBlogRecommendBinding(@NonNull ConstraintLayout root) {
        this.root = root;
    }

    @NonNull
    public static ItemKrBlogRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // False keeps the inflater from attaching, so the view joins parent only through addView
        // below, which needs a non-null parent.
        View view = inflater.inflate(R.layout.item_kr_blog_recommend, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemKrBlogRecommendBinding bind(@NonNull View view) {
        // Any view passed in must have a ConstraintLayout root, or the cast throws.
        return new ItemKrBlogRecommendBinding((ConstraintLayout) view);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
