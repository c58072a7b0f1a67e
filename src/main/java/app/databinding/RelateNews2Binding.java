/*
 * Gives typed access to the relate_news2 layout. inflate builds the tree, using parent for layout
 * params, and adds it to parent only when asked. bind then looks up a RecyclerView and a title
 * TextView by id and stores both with the ConstraintLayout root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.localnews.android.telrenia.kr.R;

public final class RelateNews2Binding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView title;

    public RelateNews2Binding(@NonNull ConstraintLayout root, @NonNull RecyclerView recyclerView, @NonNull TextView title) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.title = title;
    }

    @NonNull
    public static RelateNews2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps the add step below under the caller's control,
        // while parent still shapes the root's layout params.
        View view = inflater.inflate(R.layout.relate_news2, parent, false);
        // Reached only when attachToParent is true, so parent must be non-null then.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static RelateNews2Binding bind(@NonNull View view) {
        RecyclerView recyclerView = BindingViews.required(view, R.id.recycler_view);
        TextView title = BindingViews.required(view, R.id.title);
        return new RelateNews2Binding((ConstraintLayout) view, recyclerView, title);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
