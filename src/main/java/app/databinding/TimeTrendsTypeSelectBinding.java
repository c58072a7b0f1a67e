/*
 * Holds a ConstraintLayout root, seven TextViews and six plain Views, all passed in through the
 * constructor and kept in final fields; getRoot returns the root for ViewBinding use. Each
 * v-prefixed View shares its suffix with a tv-prefixed TextView, and tvAll is the one TextView
 * without such a match.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class TimeTrendsTypeSelectBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    /**
     * All seven text fields share the TextView type, so position alone decides which one becomes
     * tvAll, tvBusiness and the rest.
     */
    @NonNull
    public final TextView tvAll;

    @NonNull
    public final TextView tvBusiness;

    @NonNull
    public final TextView tvEntertainment;

    @NonNull
    public final TextView tvHealth;

    @NonNull
    public final TextView tvSci;

    @NonNull
    public final TextView tvSport;

    @NonNull
    public final TextView tvStories;

    /**
     * The six View fields are just as interchangeable to the compiler and rely on argument order
     * too.
     */
    @NonNull
    public final View vBusiness;

    @NonNull
    public final View vEntertainment;

    @NonNull
    public final View vHealth;

    @NonNull
    public final View vSci;

    @NonNull
    public final View vSport;

    @NonNull
    public final View vStories;

    /**
     * Arguments must follow this order, the TextViews first and then the Views, matching the
     * assignments below.
     */
    public TimeTrendsTypeSelectBinding(@NonNull ConstraintLayout root, @NonNull TextView tvAll, @NonNull TextView tvBusiness, @NonNull TextView tvEntertainment, @NonNull TextView tvHealth, @NonNull TextView tvSci, @NonNull TextView tvSport, @NonNull TextView tvStories, @NonNull View vBusiness, @NonNull View vEntertainment, @NonNull View vHealth, @NonNull View vSci, @NonNull View vSport, @NonNull View vStories) {
        this.root = root;
        this.tvAll = tvAll;
        this.tvBusiness = tvBusiness;
        this.tvEntertainment = tvEntertainment;
        this.tvHealth = tvHealth;
        this.tvSci = tvSci;
        this.tvSport = tvSport;
        this.tvStories = tvStories;
        this.vBusiness = vBusiness;
        this.vEntertainment = vEntertainment;
        this.vHealth = vHealth;
        this.vSci = vSci;
        this.vSport = vSport;
        this.vStories = vStories;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
