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

public final class NewsHeaderForyou2Binding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    public NewsHeaderForyou2Binding(@NonNull ConstraintLayout root) {
        this.root = root;
    }

    @NonNull
    public static NewsHeaderForyou2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.news_header_foryou2, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static NewsHeaderForyou2Binding bind(@NonNull View view) {
        return new NewsHeaderForyou2Binding((ConstraintLayout) view);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
