/*
 * Binding holding a ConstraintLayout root, a RadioGroup and the radio buttons rbEn, rbEs and rbFr,
 * all set once by the constructor; getRoot returns the root.
 */
package app.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityLanguageSelectBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    /**
     * The group and the buttons are stored separately, so code can read the checked id from the
     * group or address a button directly.
     */
    @NonNull
    public final RadioGroup radioGroup;

    @NonNull
    public final RadioButton rbEn;

    @NonNull
    public final RadioButton rbEs;

    @NonNull
    public final RadioButton rbFr;

    public ActivityLanguageSelectBinding(@NonNull ConstraintLayout root, @NonNull RadioGroup radioGroup, @NonNull RadioButton rbEn, @NonNull RadioButton rbEs, @NonNull RadioButton rbFr) {
        this.root = root;
        this.radioGroup = radioGroup;
        this.rbEn = rbEn;
        this.rbEs = rbEs;
        this.rbFr = rbFr;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
