package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.localnews.android.telrenia.kr.R;

public final class NoticeListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ViewStub empty;

    @NonNull
    public final ImageView emptyIcon;

    @NonNull
    public final RecyclerView list;

    public NoticeListBinding(@NonNull ConstraintLayout root, @NonNull ViewStub empty, @NonNull ImageView emptyIcon, @NonNull RecyclerView list) {
        this.root = root;
        this.empty = empty;
        this.emptyIcon = emptyIcon;
        this.list = list;
    }

    @NonNull
    public static NoticeListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NoticeListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.notice_list, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static NoticeListBinding bind(@NonNull View view) {
        ViewStub empty = BindingViews.required(view, R.id.empty);
        ImageView emptyIcon = BindingViews.required(view, R.id.empty_icon);
        RecyclerView list = BindingViews.required(view, R.id.list);
        return new NoticeListBinding((ConstraintLayout) view, empty, emptyIcon, list);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
