package app.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemFollowMediaBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView tvFollow;

    @NonNull
    public final View actionFollow;

    @NonNull
    public final TextView sourceName;

    @NonNull
    public final TextView sourceIcon;

    public ItemFollowMediaBinding(@NonNull ConstraintLayout root, @NonNull TextView tvFollow, @NonNull View actionFollow, @NonNull TextView sourceName, @NonNull TextView sourceIcon) {
        this.root = root;
        this.tvFollow = tvFollow;
        this.actionFollow = actionFollow;
        this.sourceName = sourceName;
        this.sourceIcon = sourceIcon;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
