/*
 * Posts a RefreshUserEvent through the event bus holder, if one exists, waits one second, then
 * dismisses the activity's loading dialog on the main thread.
 */
package com.telrenia.android.localnews.ui.settings

import com.telrenia.android.localnews.core.eventbus.RefreshUserEvent
import com.telrenia.android.localnews.core.eventbus.EventBusHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun AppSettingActivity.refreshUserCoroutine() {
    val event = RefreshUserEvent()
    EventBusHolder.get()?.postEvent(false, RefreshUserEvent::class.java.name, event)
    delay(1000)

    withContext(Dispatchers.Main) {
        loadingDialog?.dismissAllowingStateLoss()
    }
}
