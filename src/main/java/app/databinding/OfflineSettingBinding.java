/*
 * Binds the offline_setting layout to a plain View, two SwitchCompat toggles, a RadioGroup and a
 * Button. inflate creates the tree, using parent only for layout params, adds it to parent when
 * asked and calls bind. bind fetches the five children through BindingViews.required and then
 * casts the root to ConstraintLayout for the constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.localnews.android.telrenia.kr.R;

public final class OfflineSettingBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final View viewBottom;

    @NonNull
    public final SwitchCompat swWifi;

    @NonNull
    public final SwitchCompat swRead;

    @NonNull
    public final RadioGroup radioGroup;

    @NonNull
    public final Button btnDownload;

    public OfflineSettingBinding(@NonNull ConstraintLayout root, @NonNull View viewBottom, @NonNull SwitchCompat swWifi, @NonNull SwitchCompat swRead, @NonNull RadioGroup radioGroup, @NonNull Button btnDownload) {
        this.root = root;
        this.viewBottom = viewBottom;
        this.swWifi = swWifi;
        this.swRead = swRead;
        this.radioGroup = radioGroup;
        this.btnDownload = btnDownload;
    }

    @NonNull
    public static OfflineSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.offline_setting, parent, false);
        // A true attachToParent needs a non-null parent, because addView is called on it without a
        // null check. The view goes after the parent's existing children.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Lookups follow the field order and finish before the cast. A root that is not a
     * ConstraintLayout therefore throws ClassCastException only after all five lookups have run.
     */
    @NonNull
    public static OfflineSettingBinding bind(@NonNull View view) {
        View viewBottom = BindingViews.required(view, R.id.view_bottom);
        SwitchCompat swWifi = BindingViews.required(view, R.id.sw_wifi);
        SwitchCompat swRead = BindingViews.required(view, R.id.sw_read);
        RadioGroup radioGroup = BindingViews.required(view, R.id.radio_group);
        Button btnDownload = BindingViews.required(view, R.id.btn_download);
        return new OfflineSettingBinding((ConstraintLayout) view, viewBottom, swWifi, swRead, radioGroup, btnDownload);
    }

    /**
     * Returns the root captured at construction; the switches and button are reached through the
     * public fields instead.
     */
    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
