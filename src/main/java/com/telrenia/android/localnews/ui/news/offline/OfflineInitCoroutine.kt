/*
 * Suspending wrapper that only calls CitySearchFragment.startDownload.
 */
package com.telrenia.android.localnews.ui.news.offline

internal suspend fun OfflineInitCoroutine() {
    CitySearchFragment.startDownload()
}
