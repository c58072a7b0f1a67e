/*
 * Groups references to a dialog's views: a ConstraintLayout root, a close image, three editable
 * text fields and a submit text. Its only factory is the constructor, so instances come from views
 * the caller already holds, and getRoot returns that root.
 */
package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

public final class DialogSearchCityNoFindBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ShapeableImageView actionClose;

    @NonNull
    public final AppCompatEditText etAdmin;

    @NonNull
    public final AppCompatEditText etCity;

    @NonNull
    public final AppCompatEditText etCode;

    @NonNull
    public final AppCompatTextView tvSubmit;

    public DialogSearchCityNoFindBinding(@NonNull ConstraintLayout root, @NonNull ShapeableImageView actionClose, @NonNull AppCompatEditText etAdmin, @NonNull AppCompatEditText etCity, @NonNull AppCompatEditText etCode, @NonNull AppCompatTextView tvSubmit) {
        this.root = root;
        this.actionClose = actionClose;
        this.etAdmin = etAdmin;
        this.etCity = etCity;
        this.etCode = etCode;
        this.tvSubmit = tvSubmit;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
