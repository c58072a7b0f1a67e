/*
 * Closes the offline settings screen, then clears the offline cache in a coroutine launched from
 * AppDispatchers.BehindFlow.
 */
package com.telrenia.android.localnews.ui.news.offline

import kotlinx.coroutines.launch
import app.support.AppDispatchers

internal class OfflineSettingCloseAction(
    private val activity: OfflineSettingActivity
) {

    operator fun invoke() {
        activity.finish()

        AppDispatchers.BehindFlow.launch {
            ClearOfflineCacheSuspend()()
        }
    }
}
