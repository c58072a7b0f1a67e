/*
 * Handles the dark-mode switch of a MenuItemView. Every check change makes the switch unclickable
 * for one second. Only changes made while the switch is pressed are logged, saved in MMKV under
 * DAY_NIGHT_MODE and broadcast as a DayNightEvent.
 */
package app.image.transform

import android.widget.CompoundButton

import com.telrenia.android.localnews.core.eventbus.DayNightEvent
import com.telrenia.android.localnews.widget.MenuItemView
import com.tencent.mmkv.MMKV

import app.support.AppDispatchers
import app.support.Analytics

import evranix.EventBusCore
import com.telrenia.android.localnews.core.eventbus.EventBusHolder

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DayNightSwitchListener(
    private val menuItemView: MenuItemView
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(switch: CompoundButton, isChecked: Boolean) {
        menuItemView.binding.switchButton.isClickable = false
        // isPressed separates user taps from programmatic setChecked calls, so those calls do not
        // log, persist or broadcast the state again.
        if (switch.isPressed) {
            if (isChecked) {
                Analytics.logEvent(
                    "Me_DarkMode_Open_Click",
                    "From",
                    "Me"
                )
            } else {
                Analytics.logEvent(
                    "Me_DarkMode_Close_Click",
                    "From",
                    "Me"
                )
            }
            try {
                MMKV.defaultMMKV().encode("DAY_NIGHT_MODE", isChecked)
            } catch (e: Exception) {
                e.toString()
            }
            try {
                val event = DayNightEvent(isChecked)
                // A null holder value skips the post; a value of another type makes the cast
                // throw, and the catch below swallows that exception.
                val eventBus = EventBusHolder.instance.value as EventBusCore?
                eventBus?.postEvent(false, DayNightEvent::class.java.name, event)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Runs for every change, pressed or not, and restores clickability after 1000 ms, which
        // throttles rapid toggling.
        AppDispatchers.mainScope.launch {
            delay(1000)
            menuItemView.binding.switchButton.isClickable = true
        }
    }
}
