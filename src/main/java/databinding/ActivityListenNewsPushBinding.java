package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.databinding.BindingViews;
import com.localnews.android.telrenia.kr.R;

public final class ActivityListenNewsPushBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final Button btnClose;

    @NonNull
    public final FrameLayout layoutNews0;

    @NonNull
    public final FrameLayout layoutNews1;

    @NonNull
    public final FrameLayout layoutNews2;

    public ActivityListenNewsPushBinding(@NonNull ConstraintLayout root, @NonNull Button btnClose, @NonNull FrameLayout layoutNews0, @NonNull FrameLayout layoutNews1, @NonNull FrameLayout layoutNews2) {
        this.root = root;
        this.btnClose = btnClose;
        this.layoutNews0 = layoutNews0;
        this.layoutNews1 = layoutNews1;
        this.layoutNews2 = layoutNews2;
    }

    @NonNull
    public static ActivityListenNewsPushBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityListenNewsPushBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.activity_listen_news_push, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityListenNewsPushBinding bind(@NonNull View view) {
        Button btnClose = BindingViews.required(view, R.id.btn_close);
        FrameLayout layoutNews0 = BindingViews.required(view, R.id.layout_news0);
        FrameLayout layoutNews1 = BindingViews.required(view, R.id.layout_news1);
        FrameLayout layoutNews2 = BindingViews.required(view, R.id.layout_news2);
        return new ActivityListenNewsPushBinding((ConstraintLayout) view, btnClose, layoutNews0, layoutNews1, layoutNews2);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
