/*
 * Binds the VIP layout: two TextView actions and a RecyclerView held alongside the
 * ConstraintLayout root. inflate creates the tree unattached and adds it to the parent when asked.
 * bind then finds the three children by id and passes them to the constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.databinding.BindingViews;
import com.localnews.android.telrenia.kr.R;

public final class ActivityVipBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    /**
     * actionRecover and cancelAction are both TextView, so their position in the constructor call
     * is what keeps each bound to its own id.
     */
    @NonNull
    public final TextView actionRecover;

    @NonNull
    public final TextView cancelAction;

    @NonNull
    public final RecyclerView skuList;

    public ActivityVipBinding(@NonNull ConstraintLayout root, @NonNull TextView actionRecover, @NonNull TextView cancelAction,
            @NonNull RecyclerView skuList) {
        this.root = root;
        this.actionRecover = actionRecover;
        this.cancelAction = cancelAction;
        this.skuList = skuList;
    }

    @NonNull
    public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is fixed to false; attachment to the parent, if requested, happens only
        // through the addView call below.
        View view = inflater.inflate(R.layout.activity_vip, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityVipBinding bind(@NonNull View view) {
        TextView actionRecover = BindingViews.required(view, R.id.action_recover);
        TextView cancelAction = BindingViews.required(view, R.id.cancel_action);
        RecyclerView skuList = BindingViews.required(view, R.id.sku_list);
        return new ActivityVipBinding((ConstraintLayout) view, actionRecover, cancelAction, skuList);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
