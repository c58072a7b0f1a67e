package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import app.databinding.BindingViews;
import com.localnews.android.telrenia.kr.R;

public final class ItemBlackHolderBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final RecyclerView listView;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final TextView content;

    public ItemBlackHolderBinding(@NonNull ConstraintLayout root, @NonNull RecyclerView listView, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView content) {
        this.root = root;
        this.listView = listView;
        this.swipeRefresh = swipeRefresh;
        this.content = content;
    }

    @NonNull
    public static ItemBlackHolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.item_black_holder, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemBlackHolderBinding bind(@NonNull View view) {
        RecyclerView listView = BindingViews.required(view, R.id.list_view);
        SwipeRefreshLayout swipeRefresh = BindingViews.required(view, R.id.swipe_refresh);
        TextView content = BindingViews.required(view, R.id.content);
        return new ItemBlackHolderBinding((ConstraintLayout) view, listView, swipeRefresh, content);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
