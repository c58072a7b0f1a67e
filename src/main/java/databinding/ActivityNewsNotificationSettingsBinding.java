/*
 * Binds the notification settings layout, exposing a count label drawn by TypeFaceFontView and two
 * SwitchCompat toggles. inflate produces the detached tree and adds it to the parent when asked.
 * bind then resolves the three children by id before wrapping them with the root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.telrenia.android.localnews.widget.TypeFaceFontView;

import app.databinding.BindingViews;
import com.localnews.android.telrenia.kr.R;

public final class ActivityNewsNotificationSettingsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TypeFaceFontView notificationNumber;

    /**
     * switchSound and switchDisturb share a type, so the constructor's argument order is the only
     * thing keeping each id on the right field.
     */
    @NonNull
    public final SwitchCompat switchSound;

    @NonNull
    public final SwitchCompat switchDisturb;

    public ActivityNewsNotificationSettingsBinding(@NonNull ConstraintLayout root, @NonNull TypeFaceFontView notificationNumber, @NonNull SwitchCompat switchSound, @NonNull SwitchCompat switchDisturb) {
        this.root = root;
        this.notificationNumber = notificationNumber;
        this.switchSound = switchSound;
        this.switchDisturb = switchDisturb;
    }

    /**
     * Returns the binding for the inflated layout, not the parent, even when attachToParent is
     * true.
     */
    @NonNull
    public static ActivityNewsNotificationSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.activity_news_notification_settings, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityNewsNotificationSettingsBinding bind(@NonNull View view) {
        // Each lookup goes through BindingViews.required; what happens when an id is absent from
        // the layout is decided there.
        TypeFaceFontView notificationNumber = BindingViews.required(view, R.id.notification_number);
        SwitchCompat switchSound = BindingViews.required(view, R.id.switch_sound);
        SwitchCompat switchDisturb = BindingViews.required(view, R.id.switch_disturb);
        return new ActivityNewsNotificationSettingsBinding((ConstraintLayout) view, notificationNumber, switchSound, switchDisturb);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
