/*
 * Holds a ConstraintLayout root and a tvBiographyView TextView passed in by the caller.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.localnews.android.telrenia.kr.R;

public final class ItemElectionCandidateBiographyBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView tvBiographyView;

    @NonNull
    public final TextView biography;

    public ItemElectionCandidateBiographyBinding(@NonNull ConstraintLayout root, @NonNull TextView tvBiographyView) {
        this.root = root;
        this.tvBiographyView = tvBiographyView;
        // Unlike the other fields, biography is not a constructor argument. It is looked up under
        // root by R.id.biography once, while the binding is built.
        this.biography = BindingViews.required(root, R.id.biography);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
