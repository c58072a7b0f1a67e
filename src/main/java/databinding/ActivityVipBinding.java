package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.databinding.BindingViews;
import com.localnews.android.telrenia.kr.R;

public final class ActivityVipBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView actionRecover;

    @NonNull
    public final TextView cancelAction;

    public ActivityVipBinding(@NonNull ConstraintLayout root, @NonNull TextView actionRecover, @NonNull TextView cancelAction) {
        this.root = root;
        this.actionRecover = actionRecover;
        this.cancelAction = cancelAction;
    }

    @NonNull
    public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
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
        return new ActivityVipBinding((ConstraintLayout) view, actionRecover, cancelAction);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
