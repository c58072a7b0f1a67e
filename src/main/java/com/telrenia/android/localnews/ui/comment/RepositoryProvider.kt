/*
 * Callable object that returns the shared NewsRepository instance each time it is invoked.
 */
package com.telrenia.android.localnews.ui.comment

import repository.newsdb.NewsRepository

object RepositoryProvider : () -> NewsRepository {
    override fun invoke() = NewsRepository.instance
}
