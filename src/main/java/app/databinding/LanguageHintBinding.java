/*
 * Holds three views: a ConstraintLayout root, a LinearLayout named actionClose and a TextView
 * named hintContent. No inflate or bind exists here, so the caller supplies all three to the
 * constructor, and getRoot returns the root.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class LanguageHintBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final LinearLayout actionClose;

    @NonNull
    public final TextView hintContent;

    public LanguageHintBinding(@NonNull ConstraintLayout root, @NonNull LinearLayout actionClose, @NonNull TextView hintContent) {
        this.root = root;
        this.actionClose = actionClose;
        this.hintContent = hintContent;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
