/*
 * Holds a ConstraintLayout root, an actionInstall TextView, an actionNextTime LinearLayout, and
 * TextViews for updateItems and versionName. There is no inflate or bind here, so the caller
 * resolves each view and passes it to the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class InstallDialogBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView actionInstall;

    @NonNull
    public final LinearLayout actionNextTime;

    @NonNull
    public final TextView updateItems;

    @NonNull
    public final TextView versionName;

    public InstallDialogBinding(@NonNull ConstraintLayout root, @NonNull TextView actionInstall, @NonNull LinearLayout actionNextTime, @NonNull TextView updateItems, @NonNull TextView versionName) {
        this.root = root;
        this.actionInstall = actionInstall;
        this.actionNextTime = actionNextTime;
        this.updateItems = updateItems;
        this.versionName = versionName;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
