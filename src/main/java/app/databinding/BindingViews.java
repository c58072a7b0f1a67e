package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

/**
 * The lookup that every generated bind(View) shares: a required child by id, or the same
 * NullPointerException that generated view bindings throw when it is missing.
 */
public final class BindingViews {
    private BindingViews() {
    }

    @NonNull
    public static <T extends View> T required(@NonNull View view, int id) {
        T child = ViewBindings.findChildViewById(view, id);
        if (child == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        return child;
    }
}
