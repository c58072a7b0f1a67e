/*
 * Keeps references to a card layout under a ConstraintLayout root: a MaterialCardView, two text
 * views and two nested ConstraintLayouts. It has no bind or inflate method, so whoever builds it
 * supplies every view.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

public final class CardTextBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final MaterialCardView card;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final ConstraintLayout layoutOne;

    @NonNull
    public final ConstraintLayout layoutTwo;

    /**
     * Parameter order matters even though the fields are declared in a different order. The first
     * TextView becomes titleView and the second becomes subtitleView, and the first nested layout
     * becomes layoutOne and the second layoutTwo.
     */
    public CardTextBinding(@NonNull ConstraintLayout constraintLayout,
                           @NonNull MaterialCardView materialCardView, @NonNull TextView textView,
                           @NonNull TextView textView2, @NonNull ConstraintLayout constraintLayout2,
                           @NonNull ConstraintLayout constraintLayout3) {
        this.root = constraintLayout;
        this.card = materialCardView;
        this.titleView = textView;
        this.subtitleView = textView2;
        this.layoutOne = constraintLayout2;
        this.layoutTwo = constraintLayout3;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.root;
    }
}
