/*
 * Writes LocalizationTagNews batches, reads News for one tag capped by limit, and deletes that
 * tag's entries.
 */
package app.localnews.db

import com.telrenia.android.localnews.model.LocalizationTagNews
import com.telrenia.android.localnews.model.News

interface LocalizationTagNewsDao {
    suspend fun insertTags(tags: List<LocalizationTagNews>)

    suspend fun getNewsByTag(tag: String, limit: Int): List<News>

    suspend fun deleteNewsByTag(tag: String)
}
