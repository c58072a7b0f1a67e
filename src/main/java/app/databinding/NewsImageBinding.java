/*
 * Binds the item_news_image_content layout, a ConstraintLayout root holding one ImageView. The
 * single inflate overload inflates against the optional parent, attaches only on request, then
 * calls bind, which finds news_image by id.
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

public final class NewsImageBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView newsImage;

    public NewsImageBinding(@NonNull ConstraintLayout root, @NonNull ImageView newsImage) {
        this.root = root;
        this.newsImage = newsImage;
    }

    @NonNull
    public static NewsImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.item_news_image_content, parent, false);
        if (attachToParent) {
            // parent has to be non-null when attachToParent is true.
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static NewsImageBinding bind(@NonNull View view) {
        ImageView newsImage = BindingViews.required(view, R.id.news_image);
        // A root other than ConstraintLayout fails this cast with ClassCastException.
        return new NewsImageBinding((ConstraintLayout) view, newsImage);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
