/*
 * Holds a ConstraintLayout root, a plain View and a TypeFaceFontView for one layout. There is no
 * inflate or bind, so the caller passes views it already has to the constructor, and getRoot
 * returns that root.
 */
package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telrenia.android.localnews.widget.TypeFaceFontView;

public final class TypeFaceFontBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final View bodyOutside;

    @NonNull
    public final TypeFaceFontView typeFaceView;

    public TypeFaceFontBinding(@NonNull ConstraintLayout root, @NonNull View bodyOutside, @NonNull TypeFaceFontView typeFaceView) {
        this.root = root;
        this.bodyOutside = bodyOutside;
        this.typeFaceView = typeFaceView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
