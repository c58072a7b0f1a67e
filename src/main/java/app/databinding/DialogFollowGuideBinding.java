/*
 * Binds a ConstraintLayout tree with a single TextView. inflate produces the view tree, and bind
 * looks up that one child by id and wraps it with the cast root.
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

public final class DialogFollowGuideBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView content;

    public DialogFollowGuideBinding(@NonNull ConstraintLayout root, @NonNull TextView content) {
        this.root = root;
        this.content = content;
    }

    /**
     * With no parent, the inflated root's own layout attributes are not turned into layout params,
     * and nothing is attached.
     */
    @NonNull
    public static DialogFollowGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFollowGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.dialog_follow_guide, parent, false);
        // Attaching requires a non-null parent.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static DialogFollowGuideBinding bind(@NonNull View view) {
        TextView content = BindingViews.required(view, R.id.content);
        // The root cast throws ClassCastException for a view that is not a ConstraintLayout.
        return new DialogFollowGuideBinding((ConstraintLayout) view, content);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
