/*
 * Inflates the news_header_foryou layout and exposes its recycler_view child under a
 * ConstraintLayout root. inflate builds the view tree and hands it to bind, which looks up the
 * child by id and builds the binding. Callers that already have the inflated view can call bind
 * directly.
 */
package app.databinding;

import com.localnews.android.telrenia.kr.R;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class HeaderForyouBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final RecyclerView recyclerView;

    public HeaderForyouBinding(@NonNull ConstraintLayout root, @NonNull RecyclerView recyclerView) {
        this.root = root;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static HeaderForyouBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the root takes layout params from parent but the inflater does
        // not attach it. Attaching happens in the next step, which calls addView, so parent must
        // be non-null whenever attachToParent is true.
        View view = inflater.inflate(R.layout.news_header_foryou, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static HeaderForyouBinding bind(@NonNull View view) {
        RecyclerView recyclerView = BindingViews.required(view, R.id.recycler_view);
        return new HeaderForyouBinding((ConstraintLayout) view, recyclerView);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
