/*
 * Binds a small block under a ConstraintLayout root: an icon and three text views for a general
 * text, a unit and a value. bind checks the children one id at a time in a nested chain. It throws
 * with the name of the first missing id, and otherwise constructs the binding.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.localnews.android.telrenia.kr.R;

public final class ValueUnitBinding implements ViewBinding {
    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppCompatTextView textView;

    @NonNull
    public final AppCompatTextView unitView;

    @NonNull
    public final AppCompatTextView valueView;

    public ValueUnitBinding(@NonNull ConstraintLayout constraintLayout,
                            @NonNull AppCompatImageView appCompatImageView, @NonNull AppCompatTextView appCompatTextView,
                            @NonNull AppCompatTextView appCompatTextView2, @NonNull AppCompatTextView appCompatTextView3) {
        this.root = constraintLayout;
        this.icon = appCompatImageView;
        this.textView = appCompatTextView;
        this.unitView = appCompatTextView2;
        this.valueView = appCompatTextView3;
    }

    @NonNull
    public static ValueUnitBinding bind(@NonNull View view) {
        // i starts at the first id and is advanced before each lookup, so on failure it names the
        // view that came back null.
        int i = R.id.iv;
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.iv);
        if (appCompatImageView != null) {
            i = R.id.tv;
            AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv);
            if (appCompatTextView != null) {
                i = R.id.tv_unit;
                AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_unit);
                if (appCompatTextView2 != null) {
                    i = R.id.tv_value;
                    AppCompatTextView appCompatTextView3 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_value);
                    if (appCompatTextView3 != null) {
                        // By constructor position, tv maps to textView, tv_unit to unitView and
                        // tv_value to valueView. The root must be a ConstraintLayout for the cast.
                        return new ValueUnitBinding((ConstraintLayout) view, appCompatImageView, appCompatTextView, appCompatTextView2, appCompatTextView3);
                    }
                }
            }
        }
        // If, say, iv is found but tv is not, the chain stops with i equal to R.id.tv, and the
        // message ends with that id's full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.root;
    }
}
