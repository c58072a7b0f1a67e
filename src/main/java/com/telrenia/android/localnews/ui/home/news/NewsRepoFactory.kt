/*
 * Builds a new NewsRepository over the NewsDb instance for the application context each time it is
 * invoked.
 */
package com.telrenia.android.localnews.ui.home.news

import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.db.NewsDb
import repository.newsdb.NewsRepository

internal object NewsRepoFactory : () -> NewsRepository {
    override fun invoke(): NewsRepository {
        return NewsRepository(NewsDb.getInstance(NewsApplication.helper.getAppContext()))
    }
}
