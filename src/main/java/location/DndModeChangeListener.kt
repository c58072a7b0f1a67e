/*
 * Handles the do-not-disturb switch on the news notification settings screen by first making the
 * switch unclickable, then recording a new mode only for a user press, and finally launching a
 * coroutine on the activity's lifecycle scope that passes the activity to
 * DisturbSwitchClickEnabler to make it clickable again.
 */
package location

import android.widget.CompoundButton
import androidx.lifecycle.lifecycleScope
import databinding.ActivityNewsNotificationSettingsBinding
import app.support.Analytics
import com.telrenia.android.localnews.network.rsp.User
import com.telrenia.android.localnews.ui.settings.NewsNotificationSettingsActivity
import kotlinx.coroutines.launch

class DndModeChangeListener(
    private val activity: NewsNotificationSettingsActivity,
    private val user: User
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val binding = (activity.binding as ActivityNewsNotificationSettingsBinding)
        binding.switchDisturb.isClickable = false
        // isPressed is true only during a touch, so a programmatic setChecked still locks and
        // re-enables the switch but logs nothing and leaves the user's mode unchanged.
        if (buttonView.isPressed) {
            if (isChecked) {
                Analytics.logEvent("NotificaionSetting_NoDisturb_Open")
                user.setDndMode(1)
            } else {
                Analytics.logEvent("NotificaionSetting_NoDisturb_Close")
                user.setDndMode(0)
            }
        }
        activity.lifecycleScope.launch {
            DisturbSwitchClickEnabler(activity).enable()
        }
    }
}
