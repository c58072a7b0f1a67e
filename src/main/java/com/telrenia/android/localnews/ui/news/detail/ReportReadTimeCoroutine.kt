/*
 * Passes the activity's readStartTime to its reportReadTime. DelayedRefreshCoroutine runs this on
 * the main dispatcher.
 */
package com.telrenia.android.localnews.ui.news.detail

import kotlinx.coroutines.CoroutineScope

class ReportReadTimeCoroutine(
    private val activity: NewsDetailActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        activity.reportReadTime(activity.readStartTime)
    }
}
