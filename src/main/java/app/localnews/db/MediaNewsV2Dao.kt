package app.localnews.db

import com.telrenia.android.localnews.model.MediaNewsV2
import com.telrenia.android.localnews.model.News

interface MediaNewsV2Dao {
    suspend fun insertMediaNewsV2(mediaNews: List<MediaNewsV2>)

    /**
     * mediaType defaults to "media", but page and pageSize come after it. Callers must name those
     * arguments to use the default.
     */
    suspend fun getMediaNews(mediaType: String = "media", page: Int, pageSize: Int): List<News>

    suspend fun updateMediaStatus(id: Int, status: Int)
}
