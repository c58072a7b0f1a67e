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

public final class ViewShareBlackScreenshotBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    public ViewShareBlackScreenshotBinding(@NonNull ConstraintLayout root) {
        this.root = root;
    }

    @NonNull
    public static ViewShareBlackScreenshotBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.view_share_black_screenshot, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ViewShareBlackScreenshotBinding bind(@NonNull View view) {
        return new ViewShareBlackScreenshotBinding((ConstraintLayout) view);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
