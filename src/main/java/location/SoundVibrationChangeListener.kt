package location

import android.widget.CompoundButton
import androidx.lifecycle.lifecycleScope
import databinding.ActivityNewsNotificationSettingsBinding
import app.support.Analytics
import com.telrenia.android.localnews.network.rsp.User
import com.telrenia.android.localnews.ui.settings.NewsNotificationSettingsActivity
import kotlinx.coroutines.launch

/**
 * Handles the sound and vibration switch by making it unclickable, then for a user press only,
 * logging an analytics event and storing 1 or 0 on the user. Afterwards a coroutine on the
 * activity's lifecycle scope passes the activity to SoundSwitchClickEnabler so the switch becomes
 * clickable again.
 */
class SoundVibrationChangeListener(
    private val activity: NewsNotificationSettingsActivity,
    private val user: User
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val binding = (activity.binding as ActivityNewsNotificationSettingsBinding)
        binding.switchSound.isClickable = false
        // A programmatic check change is not pressed, so it skips logging and leaves the user's
        // setting unchanged, though the switch is still locked and re-enabled.
        if (buttonView.isPressed) {
            if (isChecked) {
                Analytics.logEvent("NotificaionSetting_SoundVibration_Open")
                user.setSoundVibration(1)
            } else {
                Analytics.logEvent("NotificaionSetting_SoundVibration_Close")
                user.setSoundVibration(0)
            }
        }
        activity.lifecycleScope.launch {
            SoundSwitchClickEnabler(activity).enable()
        }
    }
}
