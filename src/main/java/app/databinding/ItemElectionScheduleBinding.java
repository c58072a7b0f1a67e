/*
 * Holds the views of an election schedule card whose root is itself a MaterialCardView, with
 * nested cards for the day and the month, an alarm button, a status label, and text for the name
 * and description. The constructor stores the eleven references as given, and getRoot returns the
 * root card as a View. No factory here finds the children, so the caller passes them in parameter
 * order.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class ItemElectionScheduleBinding implements ViewBinding {
    @NonNull
    public final MaterialCardView root;

    @NonNull
    public final MaterialButton btnAlarm;

    /**
     * card is a separate field from root although both are MaterialCardView, and nothing in the
     * constructor requires the two to be different views.
     */
    @NonNull
    public final MaterialCardView card;

    @NonNull
    public final MaterialCardView cardDay;

    @NonNull
    public final MaterialCardView cardMonth;

    @NonNull
    public final TextView day;

    @NonNull
    public final TextView desc;

    @NonNull
    public final View line;

    @NonNull
    public final TextView month;

    @NonNull
    public final TextView scheduleName;

    @NonNull
    public final TextView status;

    public ItemElectionScheduleBinding(@NonNull MaterialCardView root, @NonNull MaterialButton btnAlarm, @NonNull MaterialCardView card, @NonNull MaterialCardView cardDay, @NonNull MaterialCardView cardMonth, @NonNull TextView day, @NonNull TextView desc, @NonNull View line, @NonNull TextView month, @NonNull TextView scheduleName, @NonNull TextView status) {
        this.root = root;
        this.btnAlarm = btnAlarm;
        this.card = card;
        this.cardDay = cardDay;
        this.cardMonth = cardMonth;
        this.day = day;
        this.desc = desc;
        this.line = line;
        this.month = month;
        this.scheduleName = scheduleName;
        this.status = status;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
