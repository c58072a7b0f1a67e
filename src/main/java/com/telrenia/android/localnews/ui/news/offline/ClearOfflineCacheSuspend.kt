/*
 * Wraps CitySearchFragment.clearCache in a suspending callable for coroutine callers.
 */
package com.telrenia.android.localnews.ui.news.offline

internal class ClearOfflineCacheSuspend {

    suspend operator fun invoke() {
        CitySearchFragment.clearCache()
    }
}
