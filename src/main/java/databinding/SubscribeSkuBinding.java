/*
 * Holds a ConstraintLayout root with a FrameLayout, five TextViews and a plain View. There is no
 * bind or inflate, so whoever builds it must find these views and pass them in constructor order.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class SubscribeSkuBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final FrameLayout card;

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
    public final View topLine;

    /**
     * desc, discount, name, originPrice and price are all TextView, so a positional mix-up
     * compiles and silently routes text to the wrong field; each argument is stored as given.
     */
    public SubscribeSkuBinding(@NonNull ConstraintLayout root, @NonNull FrameLayout card, @NonNull TextView desc, @NonNull TextView discount, @NonNull TextView name, @NonNull TextView originPrice, @NonNull TextView price, @NonNull View topLine) {
        this.root = root;
        this.card = card;
        this.desc = desc;
        this.discount = discount;
        this.name = name;
        this.originPrice = originPrice;
        this.price = price;
        this.topLine = topLine;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
