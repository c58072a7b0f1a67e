/*
 * Uploads the current search key as a one-item keyword list through FavoriteManager, with a forced
 * upload.
 */
package com.telrenia.android.localnews.ui.news.search

import favorite.FavoriteManager

internal class SyncSearchKeywordsSuspend(
    private val activity: SearchActivity
) {

    suspend operator fun invoke() {
        val keywords = listOf(activity.searchKey)
        FavoriteManager.syncKeywords(keywords, forceUpload = true)
    }
}
