/*
 * Holds a ConstraintLayout root with a LinearLayout, three TextViews and two plain Views handed in
 * by the caller. With no inflate or bind, the constructor is the only entry point, and getRoot
 * returns the root.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DialogContactUsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final LinearLayout actionClose;

    @NonNull
    public final TextView actionSend;

    @NonNull
    public final View bottomLine;

    @NonNull
    public final TextView developer;

    @NonNull
    public final TextView email;

    @NonNull
    public final View topLine;

    /**
     * Two parameters are plain Views and three are TextViews, so argument order must be kept to
     * avoid binding the wrong view.
     */
    public DialogContactUsBinding(@NonNull ConstraintLayout root, @NonNull LinearLayout actionClose, @NonNull TextView actionSend, @NonNull View bottomLine, @NonNull TextView developer, @NonNull TextView email, @NonNull View topLine) {
        this.root = root;
        this.actionClose = actionClose;
        this.actionSend = actionSend;
        this.bottomLine = bottomLine;
        this.developer = developer;
        this.email = email;
        this.topLine = topLine;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
