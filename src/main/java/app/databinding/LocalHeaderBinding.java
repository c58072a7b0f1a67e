package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LocalHeaderBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final View localServiceList;

    public LocalHeaderBinding(@NonNull LinearLayout root, @NonNull View localServiceList) {
        this.root = root;
        this.localServiceList = localServiceList;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
