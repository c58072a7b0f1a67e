package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.localnews.android.telrenia.kr.R;

public final class FragmentNewsVideoListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final RecyclerView newsList;

    @NonNull
    public final NestedScrollView scroll;

    public FragmentNewsVideoListBinding(@NonNull ConstraintLayout root, @NonNull RecyclerView newsList, @NonNull NestedScrollView scroll) {
        this.root = root;
        this.newsList = newsList;
        this.scroll = scroll;
    }

    @NonNull
    public static FragmentNewsVideoListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNewsVideoListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_news_video_list, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentNewsVideoListBinding bind(@NonNull View view) {
        RecyclerView newsList = BindingViews.required(view, R.id.news_list);
        NestedScrollView scroll = BindingViews.required(view, R.id.scroll);
        return new FragmentNewsVideoListBinding((ConstraintLayout) view, newsList, scroll);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
