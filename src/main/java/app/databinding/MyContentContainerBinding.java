/*
 * Binds the my_content_container layout, whose ConstraintLayout root holds a
 * MaterialButtonToggleGroup. Both inflate overloads end in bind, which looks up the toggle group
 * by id and wraps it with the root; getRoot hands back that same root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.google.android.material.button.MaterialButtonToggleGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.localnews.android.telrenia.kr.R;

public final class MyContentContainerBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final MaterialButtonToggleGroup toggleGroup;

    public MyContentContainerBinding(@NonNull ConstraintLayout root, @NonNull MaterialButtonToggleGroup toggleGroup) {
        this.root = root;
        this.toggleGroup = toggleGroup;
    }

    @NonNull
    public static MyContentContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MyContentContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent, if given, only provides LayoutParams here; attaching is done separately below so
        // the inflated root itself reaches bind.
        View view = inflater.inflate(R.layout.my_content_container, parent, false);
        if (attachToParent) {
            // A non-null parent is needed when attachToParent is true.
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static MyContentContainerBinding bind(@NonNull View view) {
        MaterialButtonToggleGroup toggleGroup = BindingViews.required(view, R.id.toggle_group);
        // Passing a view whose top element is not a ConstraintLayout fails at this cast.
        return new MyContentContainerBinding((ConstraintLayout) view, toggleGroup);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
