/*
 * Binds R.layout.popup_local_tag: a ConstraintLayout root with two TextViews and a header typed as
 * plain View. inflate creates the view detached, adds it to parent if asked, and passes it to
 * bind, which looks up the three children by id before wrapping the root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.databinding.BindingViews;
import com.localnews.android.telrenia.kr.R;

public final class PopupLocalTagBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView mbTag;

    @NonNull
    public final TextView content;

    /**
     * Typed as View, so only View methods apply to header unless the caller casts it.
     */
    @NonNull
    public final View header;

    public PopupLocalTagBinding(@NonNull ConstraintLayout root, @NonNull TextView mbTag, @NonNull TextView content, @NonNull View header) {
        this.root = root;
        this.mbTag = mbTag;
        this.content = content;
        this.header = header;
    }

    /**
     * Uses a null parent and no attach, so the root's own layout_ attributes have no parent to
     * resolve against.
     */
    @NonNull
    public static PopupLocalTagBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true the view is added with addView after inflating, which needs a
     * non-null parent; the binding always wraps the inflated view, not parent.
     */
    @NonNull
    public static PopupLocalTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.popup_local_tag, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static PopupLocalTagBinding bind(@NonNull View view) {
        TextView mbTag = BindingViews.required(view, R.id.mb_tag);
        TextView content = BindingViews.required(view, R.id.content);
        View header = BindingViews.required(view, R.id.header);
        return new PopupLocalTagBinding((ConstraintLayout) view, mbTag, content, header);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
