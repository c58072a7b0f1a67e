/*
 * Groups a ConstraintLayout root with one ItemLocalTopNewsViewBig and two
 * ItemLocalTopNewsSmallView children, so callers can fill one large slot and two small slots
 * through typed fields. The binding has only a constructor, so the caller finds these views and
 * passes them in. The two small fields are named with 2 and 3 and share a type, so their order in
 * the constructor call matters.
 */
package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.telrenia.android.localnews.widget.ItemLocalTopNewsSmallView;
import com.telrenia.android.localnews.widget.ItemLocalTopNewsViewBig;

public final class ItemLocalTopNewsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ItemLocalTopNewsViewBig topViewBig;

    @NonNull
    public final ItemLocalTopNewsSmallView topViewSmall2;

    @NonNull
    public final ItemLocalTopNewsSmallView topViewSmall3;

    public ItemLocalTopNewsBinding(@NonNull ConstraintLayout root, @NonNull ItemLocalTopNewsViewBig topViewBig, @NonNull ItemLocalTopNewsSmallView topViewSmall2, @NonNull ItemLocalTopNewsSmallView topViewSmall3) {
        this.root = root;
        this.topViewBig = topViewBig;
        this.topViewSmall2 = topViewSmall2;
        this.topViewSmall3 = topViewSmall3;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
