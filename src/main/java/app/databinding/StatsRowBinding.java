/*
 * Holds a row made of a value text and a unit text beside a nested StatsBarBinding, all under a
 * LinearLayout root. It is built only through the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class StatsRowBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final StatsBarBinding statsBar;

    @NonNull
    public final AppCompatTextView unitView;

    @NonNull
    public final AppCompatTextView valueView;

    /**
     * The first text view becomes valueView and the second becomes unitView. statsBar is a nested
     * binding rather than a view.
     */
    public StatsRowBinding(@NonNull LinearLayout linearLayout, @NonNull StatsBarBinding myFrameLayout, @NonNull AppCompatTextView appCompatTextView,
                           @NonNull AppCompatTextView appCompatTextView2) {
        this.root = linearLayout;
        this.statsBar = myFrameLayout;
        this.valueView = appCompatTextView;
        this.unitView = appCompatTextView2;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.root;
    }
}
