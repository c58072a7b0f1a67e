/*
 * Gives typed access to a ConstraintLayout-rooted layout and its FrameLayout layoutAd. inflate
 * builds the view tree from item_ad_style_detail_news_paragraph and hands it to bind, which
 * resolves layoutAd by id and wraps both views in a new instance.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;

import app.databinding.BindingViews;
import com.localnews.android.telrenia.kr.R;

public final class ItemAdStyleDetailNewsParagraphBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final FrameLayout layoutAd;

    public ItemAdStyleDetailNewsParagraphBinding(@NonNull ConstraintLayout root, @NonNull FrameLayout layoutAd) {
        this.root = root;
        this.layoutAd = layoutAd;
    }

    @NonNull
    public static ItemAdStyleDetailNewsParagraphBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes the inflater use parent for layout params without attaching the
        // view; attachment happens only in the branch below, so attachToParent true needs a
        // non-null parent.
        View view = inflater.inflate(R.layout.item_ad_style_detail_news_paragraph, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemAdStyleDetailNewsParagraphBinding bind(@NonNull View view) {
        FrameLayout layoutAd = BindingViews.required(view, R.id.layout_ad);
        // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
        // ClassCastException before an instance is created.
        return new ItemAdStyleDetailNewsParagraphBinding((ConstraintLayout) view, layoutAd);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
