/*
 * Holds the views of the dialog_loading layout. Both inflate paths end in bind, which looks up tip
 * by id and passes it with the cast root to the constructor.
 */
package basebinding;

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

public final class LoadingBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView tip;

    public LoadingBinding(@NonNull ConstraintLayout root, @NonNull TextView tip) {
        this.root = root;
        this.tip = tip;
    }

    @NonNull
    public static LoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached and added afterwards only when asked. This way the
        // returned view is always the layout's own root, never the parent.
        View view = inflater.inflate(R.layout.dialog_loading, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static LoadingBinding bind(@NonNull View view) {
        TextView tip = BindingViews.required(view, R.id.tip);
        // The root of the view passed in must be a ConstraintLayout; any other type throws
        // ClassCastException at this cast.
        return new LoadingBinding((ConstraintLayout) view, tip);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
