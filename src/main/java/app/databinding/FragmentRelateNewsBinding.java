/*
 * Wraps the fragment_relate_news layout, whose root view is itself the RecyclerView. The binding
 * holds that single view, and getRoot returns it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.localnews.android.telrenia.kr.R;

public final class FragmentRelateNewsBinding implements ViewBinding {
    @NonNull
    public final RecyclerView recyclerView;

    public FragmentRelateNewsBinding(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * There is no bind step or child lookup: the inflated root is cast to RecyclerView, which
     * throws ClassCastException if the layout root is anything else. With attachToParent true,
     * parent must be non-null.
     */
    @NonNull
    public static FragmentRelateNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_relate_news, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return new FragmentRelateNewsBinding((RecyclerView) view);
    }

    @Override
    @NonNull
    public View getRoot() {
        return recyclerView;
    }
}
