package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.localnews.android.telrenia.kr.R;

public final class ItemUserMyContentCommentVideoBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView list;

    public ItemUserMyContentCommentVideoBinding(@NonNull ConstraintLayout root, @NonNull SwipeRefreshLayout refreshLayout, @NonNull RecyclerView list) {
        this.root = root;
        this.refreshLayout = refreshLayout;
        this.list = list;
    }

    @NonNull
    public static ItemUserMyContentCommentVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.item_user_my_content_comment_video, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemUserMyContentCommentVideoBinding bind(@NonNull View view) {
        SwipeRefreshLayout refreshLayout = BindingViews.required(view, R.id.refresh_layout);
        RecyclerView list = BindingViews.required(view, R.id.list);
        return new ItemUserMyContentCommentVideoBinding((ConstraintLayout) view, refreshLayout, list);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
