/*
 * Wraps a view the caller has already inflated: bind finds the action_read_source text view by id
 * and stores it with the root cast to ConstraintLayout.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.localnews.android.telrenia.kr.R;

public final class ReadSourceViewBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView actionReadSource;

    public ReadSourceViewBinding(@NonNull ConstraintLayout root, @NonNull TextView actionReadSource) {
        this.root = root;
        this.actionReadSource = actionReadSource;
    }

    @NonNull
    public static ReadSourceViewBinding bind(@NonNull View view) {
        TextView actionReadSource = BindingViews.required(view, R.id.action_read_source);
        // A root whose class is not ConstraintLayout makes this cast throw a ClassCastException
        // after the lookup succeeds.
        return new ReadSourceViewBinding((ConstraintLayout) view, actionReadSource);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
