/*
 * Binds a ConstraintLayout tree with three TextViews. The no-parent inflate delegates to the full
 * overload, which inflates unattached, adds the view to the parent when asked and calls bind. bind
 * looks up the three children and builds the binding around the cast root.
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

public final class DialogCommonBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView btnOk;

    @NonNull
    public final TextView btnCancle;

    public DialogCommonBinding(@NonNull ConstraintLayout root, @NonNull TextView tvTitle, @NonNull TextView btnOk, @NonNull TextView btnCancle) {
        this.root = root;
        this.tvTitle = tvTitle;
        this.btnOk = btnOk;
        this.btnCancle = btnCancle;
    }

    /**
     * Yields a detached root with no parent layout params.
     */
    @NonNull
    public static DialogCommonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCommonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.dialog_common, parent, false);
        // A true flag requires a non-null parent.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static DialogCommonBinding bind(@NonNull View view) {
        TextView tvTitle = BindingViews.required(view, R.id.tv_title);
        TextView btnOk = BindingViews.required(view, R.id.btn_ok);
        TextView btnCancle = BindingViews.required(view, R.id.btn_cancle);
        // Constructor order is title, OK, cancel; the cast throws ClassCastException if view is
        // not a ConstraintLayout.
        return new DialogCommonBinding((ConstraintLayout) view, tvTitle, btnOk, btnCancle);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
