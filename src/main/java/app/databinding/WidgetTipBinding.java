/*
 * Binds the item_add_news_desk_widget_tip layout, whose name differs from the class name. The
 * layout is a ConstraintLayout root with two texts, tvAdd and tvMore. inflate creates the tree and
 * passes it to bind, which finds both texts by id and wraps them with the root.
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

public final class WidgetTipBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView tvAdd;

    @NonNull
    public final TextView tvMore;

    public WidgetTipBinding(@NonNull ConstraintLayout root, @NonNull TextView tvAdd, @NonNull TextView tvMore) {
        this.root = root;
        this.tvAdd = tvAdd;
        this.tvMore = tvMore;
    }

    @NonNull
    public static WidgetTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Unattached inflation keeps the parent's layout params. attachToParent true then adds the
        // view below, which needs a non-null parent.
        View view = inflater.inflate(R.layout.item_add_news_desk_widget_tip, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static WidgetTipBinding bind(@NonNull View view) {
        TextView tvAdd = BindingViews.required(view, R.id.tv_add);
        TextView tvMore = BindingViews.required(view, R.id.tv_more);
        // The given view must be the layout's ConstraintLayout root for this cast to hold.
        return new WidgetTipBinding((ConstraintLayout) view, tvAdd, tvMore);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
