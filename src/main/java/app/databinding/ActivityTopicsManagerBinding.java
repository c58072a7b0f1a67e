/*
 * Holds typed references to a topics screen: a ConstraintLayout root and a RecyclerView. The
 * constructor stores both exactly as given, without looking either one up or checking that the
 * list sits inside the root.
 */
package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ActivityTopicsManagerBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final RecyclerView topicsList;

    public ActivityTopicsManagerBinding(@NonNull ConstraintLayout root, @NonNull RecyclerView topicsList) {
        this.root = root;
        this.topicsList = topicsList;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
