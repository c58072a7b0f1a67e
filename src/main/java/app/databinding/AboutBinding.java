/*
 * Binding for the about screen. It keeps its ConstraintLayout root and four child views in final
 * fields set once by the constructor, and getRoot hands back that root. Instances come only from
 * that constructor, so callers pass views they have already found.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class AboutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView privacyService;

    /**
     * The delete-account entry is an AppCompatTextView, unlike the other texts.
     */
    @NonNull
    public final AppCompatTextView tvDelAccount;

    @NonNull
    public final TextView userId;

    @NonNull
    public final TextView version;

    public AboutBinding(@NonNull ConstraintLayout root, @NonNull TextView privacyService, @NonNull AppCompatTextView tvDelAccount, @NonNull TextView userId, @NonNull TextView version) {
        this.root = root;
        this.privacyService = privacyService;
        this.tvDelAccount = tvDelAccount;
        this.userId = userId;
        this.version = version;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
