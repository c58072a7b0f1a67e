package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.localnews.android.telrenia.kr.R;

public final class ItemNewsHotKeyHolderBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    public ItemNewsHotKeyHolderBinding(@NonNull ConstraintLayout root) {
        this.root = root;
    }

    @NonNull
    public static ItemNewsHotKeyHolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.item_news_hot_key_holder, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemNewsHotKeyHolderBinding bind(@NonNull View view) {
        return new ItemNewsHotKeyHolderBinding((ConstraintLayout) view);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
