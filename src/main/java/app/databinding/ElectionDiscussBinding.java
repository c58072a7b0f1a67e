/*
 * Binds the election discussion layout, R.layout.election_discuss, keeping only its
 * ConstraintLayout root. There are no child lookups, so bind just casts the view and the
 * constructor stores it for getRoot.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.localnews.android.telrenia.kr.R;

public final class ElectionDiscussBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    public ElectionDiscussBinding(@NonNull ConstraintLayout root) {
        this.root = root;
    }

    @NonNull
    public static ElectionDiscussBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.election_discuss, parent, false);
        // When attachToParent is true the parent must be non-null, since addView is called on it.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ElectionDiscussBinding bind(@NonNull View view) {
        // The root element of election_discuss must be a ConstraintLayout or this cast throws.
        return new ElectionDiscussBinding((ConstraintLayout) view);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
