package app.cache

import android.content.Context
import app.support.FileUtils
import com.telrenia.android.localnews.db.NewsDb

/**
 * Empties what the Me page counts as cache: news rows no feed timeline holds any more, and the
 * app's internal and external cache folders.
 */
suspend fun clearCache(newsDb: NewsDb, context: Context) {
    newsDb.newsDao().deleteNewsNotInTimeline()
    context.cacheDir?.let { FileUtils.deleteRecursively(it) }
    context.externalCacheDir?.let { FileUtils.deleteRecursively(it) }
}
