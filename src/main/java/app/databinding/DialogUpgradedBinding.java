/*
 * Binds the upgrade dialog layout, R.layout.dialog_upgraded, to a ConstraintLayout root, two text
 * views and an acknowledge action. inflate builds the layout, optionally adds it to a parent and
 * then calls bind. bind resolves the three children by id through BindingViews.required and casts
 * the root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.localnews.android.telrenia.kr.R;

public final class DialogUpgradedBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView updateItems;

    @NonNull
    public final TextView versionName;

    /**
     * Typed as a plain View, so any widget with id action_know can back it. Callers can attach
     * click listeners, but text-specific calls need a cast.
     */
    @NonNull
    public final View actionKnow;

    public DialogUpgradedBinding(@NonNull ConstraintLayout root, @NonNull TextView updateItems, @NonNull TextView versionName, @NonNull View actionKnow) {
        this.root = root;
        this.updateItems = updateItems;
        this.versionName = versionName;
        this.actionKnow = actionKnow;
    }

    @NonNull
    public static DialogUpgradedBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching, so the returned root is detached and carries
        // no layout parameters from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogUpgradedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.dialog_upgraded, parent, false);
        if (attachToParent) {
            // A true attachToParent needs a non-null parent, since addView is invoked on it
            // directly.
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static DialogUpgradedBinding bind(@NonNull View view) {
        TextView updateItems = BindingViews.required(view, R.id.update_items);
        TextView versionName = BindingViews.required(view, R.id.version_name);
        View actionKnow = BindingViews.required(view, R.id.action_know);
        // The layout's root element must be a ConstraintLayout for this cast to succeed.
        return new DialogUpgradedBinding((ConstraintLayout) view, updateItems, versionName, actionKnow);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
