/*
 * Lazy initializer that returns the shared NewsRepository instance on first use.
 */
package com.telrenia.android.localnews.ui.push

import repository.newsdb.NewsRepository

object LazyRepository : () -> NewsRepository {
    override fun invoke(): NewsRepository {
        return NewsRepository.instance
    }

}
