/*
 * Saves MediaNewsV2 batches and reads them as News for a media id and type. newsType defaults to
 * "media" unless given.
 */
package app.localnews.db

import com.telrenia.android.localnews.model.MediaNewsV2
import com.telrenia.android.localnews.model.News

interface MediaNewsV2Dao {
    suspend fun insertMediaNewsV2(mediaNews: List<MediaNewsV2>)

    suspend fun getMediaNews(newsType: String = "media", mediaId: Int, type: Int): List<News>

    suspend fun updateMediaStatus(mediaId: Int, type: Int)
}
