/*
 * Wraps the notice layout, whose only bound view is its ConstraintLayout root. All three inflate
 * overloads end in the three-argument one, which inflates, optionally attaches and calls bind.
 * bind does no child lookups and only casts the root.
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

public final class NoticeBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    public NoticeBinding(@NonNull ConstraintLayout root) {
        this.root = root;
    }

    @NonNull
    public static NoticeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passes attachToParent false, so parent only supplies layout params and the returned root
     * stays detached.
     */
    @NonNull
    public static NoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        return inflate(inflater, parent, false);
    }

    @NonNull
    public static NoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.notice, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static NoticeBinding bind(@NonNull View view) {
        // The cast throws ClassCastException if the given view is not a ConstraintLayout; nothing
        // else about the view is checked.
        return new NoticeBinding((ConstraintLayout) view);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
