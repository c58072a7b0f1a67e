/*
 * Holds a MaterialCardView root and six TextViews. It has only a constructor, so callers must
 * supply the views, and getRoot returns the card itself.
 */
package databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

public final class SubscribedSkuBinding implements ViewBinding {
    @NonNull
    public final MaterialCardView root;

    @NonNull
    public final TextView desc;

    @NonNull
    public final TextView discount;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView originPrice;

    @NonNull
    public final TextView price;

    @NonNull
    public final TextView purchase;

    /**
     * All six child parameters share the TextView type, so the compiler cannot catch arguments
     * passed in the wrong order; each is stored as given.
     */
    public SubscribedSkuBinding(@NonNull MaterialCardView root, @NonNull TextView desc, @NonNull TextView discount, @NonNull TextView name, @NonNull TextView originPrice, @NonNull TextView price, @NonNull TextView purchase) {
        this.root = root;
        this.desc = desc;
        this.discount = discount;
        this.name = name;
        this.originPrice = originPrice;
        this.price = price;
        this.purchase = purchase;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
