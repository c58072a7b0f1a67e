/*
 * Asks ListenNewsActivity to load the next batch with loadData(false), only when it is idle and
 * reports hasMoreData.
 */
package com.telrenia.android.localnews.ui.home.news

class HideListenPanel(private val activity: ListenNewsActivity) : () -> Unit {
    override fun invoke() {
        if (!activity.isLoading) {
            activity.apply {
                if (hasMoreData) {
                    loadData(false)
                }
            }
        }
    }
}
