/*
 * Waits one second without blocking a thread, then switches to the main dispatcher and runs
 * ReportReadTimeCoroutine, which reports the activity's read time.
 */
package com.telrenia.android.localnews.ui.news.detail

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class DelayedRefreshCoroutine(
    private val activity: NewsDetailActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(1000L)

        withContext(Dispatchers.Main, ReportReadTimeCoroutine(activity))
    }
}
