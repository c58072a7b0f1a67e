/*
 * Holds a row made of two text views named btnYes and btnNo and an AppCompatTextView for the city
 * name, all under a ConstraintLayout root and all passed in by the caller.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemForyouLocationBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView btnNo;

    @NonNull
    public final TextView btnYes;

    /**
     * tvCityName is typed AppCompatTextView rather than TextView, so callers get the AppCompat API
     * on it without casting.
     */
    @NonNull
    public final AppCompatTextView tvCityName;

    public ItemForyouLocationBinding(@NonNull ConstraintLayout root, @NonNull TextView btnNo, @NonNull TextView btnYes, @NonNull AppCompatTextView tvCityName) {
        this.root = root;
        this.btnNo = btnNo;
        this.btnYes = btnYes;
        this.tvCityName = tvCityName;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
