/*
 * Saves VideoNews batches and reads them back as News filtered by a String type. Two no-argument
 * calls remove stored entries.
 */
package app.localnews.db

import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.VideoNews

interface VideoNewsDao {
    suspend fun insertVideoNews(videoNews: List<VideoNews>)

    suspend fun getVideoNews(type: String): List<News>

    suspend fun clearVideoNews()

    suspend fun deleteAllVideoNews()
}
