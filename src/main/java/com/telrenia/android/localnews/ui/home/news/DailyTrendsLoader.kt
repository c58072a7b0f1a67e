package com.telrenia.android.localnews.ui.home.news

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import localnews.api.UserSingleton

/**
 * Fetches today's trends and draws them on Main. A failed request leaves the rows as they are.
 */
suspend fun loadDailyTrends(fragment: DailyTrendsFragment) {
    val list = UserSingleton.request { getDailyTrendingNews(hashMapOf()) }.data?.data?.list ?: return
    withContext(Dispatchers.Main) {
        DailyTrendsFragment.updateDailyTrends(fragment, list)
    }
}

/** The same load for the full trends screen; a failed request changes nothing. */
suspend fun loadDailyTrends(activity: TopDailyTrendsDetailActivity) {
    val list = UserSingleton.request { getDailyTrendingNews(hashMapOf()) }.data?.data?.list ?: return
    withContext(Dispatchers.Main) {
        TopDailyTrendsDetailActivity.setTrends(activity, list)
    }
}
