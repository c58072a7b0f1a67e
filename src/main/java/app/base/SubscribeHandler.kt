/*
 * On a SubscribeEvent, recreates the main activity from a coroutine in its lifecycleScope, so
 * nothing runs if that scope has been cancelled.
 */
package app.base

import androidx.lifecycle.lifecycleScope
import com.telrenia.android.localnews.core.eventbus.SubscribeEvent
import com.telrenia.android.localnews.ui.MainActivity
import kotlinx.coroutines.launch

class SubscribeHandler(
        val activity: MainActivity
    ) : (SubscribeEvent) -> Unit {

        override fun invoke(event: SubscribeEvent) {
            activity.lifecycleScope.launch {
                activity.recreate()
            }
        }
    }
