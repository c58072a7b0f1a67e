package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.databinding.BindingViews;
import com.localnews.android.telrenia.kr.R;

public final class FragmentForyouTopTimeTrendsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final LinearLayout llMore;

    public FragmentForyouTopTimeTrendsBinding(@NonNull ConstraintLayout root, @NonNull LinearLayout llMore) {
        this.root = root;
        this.llMore = llMore;
    }

    @NonNull
    public static FragmentForyouTopTimeTrendsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentForyouTopTimeTrendsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_foryou_top_time_trends, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentForyouTopTimeTrendsBinding bind(@NonNull View view) {
        LinearLayout llMore = BindingViews.required(view, R.id.ll_more);
        return new FragmentForyouTopTimeTrendsBinding((ConstraintLayout) view, llMore);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
