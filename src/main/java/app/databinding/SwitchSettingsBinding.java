/*
 * Keeps references to a settings block with a TypeFaceFontView and two SwitchCompat toggles under
 * a ConstraintLayout root. The constructor only stores them, and getRoot returns the root.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telrenia.android.localnews.widget.TypeFaceFontView;

public final class SwitchSettingsBinding implements ViewBinding {
    @NonNull
    public final TypeFaceFontView fontView;

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final SwitchCompat switchFirst;

    @NonNull
    public final SwitchCompat switchSecond;

    /**
     * The first SwitchCompat argument becomes switchFirst and the second becomes switchSecond, so
     * swapping the arguments swaps which field each toggle lands in.
     */
    public SwitchSettingsBinding(@NonNull ConstraintLayout constraintLayout,
                                 @NonNull TypeFaceFontView typeFaceFontView, @NonNull SwitchCompat switchCompat,
                                 @NonNull SwitchCompat switchCompat2) {
        this.root = constraintLayout;
        this.fontView = typeFaceFontView;
        this.switchFirst = switchCompat;
        this.switchSecond = switchCompat2;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.root;
    }
}
