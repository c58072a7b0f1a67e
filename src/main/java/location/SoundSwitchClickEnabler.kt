/*
 * Waits one second, then makes switchSound on the notification settings binding clickable again;
 * it must be called from a coroutine.
 */
package location

import com.telrenia.android.localnews.ui.settings.NewsNotificationSettingsActivity
import databinding.ActivityNewsNotificationSettingsBinding
import kotlinx.coroutines.delay

class SoundSwitchClickEnabler(
    private val activity: NewsNotificationSettingsActivity
) {
    suspend fun enable() {
        delay(1000)
        (activity.binding as ActivityNewsNotificationSettingsBinding).switchSound.isClickable = true
    }
}
