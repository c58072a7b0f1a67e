/*
 * Suspend contract over NewsMedia entries keyed by an Int id. Lookups filter by type combined with
 * language, category, keyword or name, and further calls change or clear follow state and list
 * ids. observeMedia gives a Flow for callers that need updates, not a single list.
 */
package app.localnews.db

import com.telrenia.android.localnews.model.NewsMedia
import kotlinx.coroutines.flow.Flow

interface NewsMediaDao {
    suspend fun insertNewsMedia(newsMedia: NewsMedia)

    suspend fun getMediaByType(type: Int): List<NewsMedia>

    /**
     * type defaults to 1 here and in getRecommendedMedia. getMediaByType has no default.
     */
    suspend fun getMediaByLanguage(type: Int = 1, language: String): List<NewsMedia>

    suspend fun getMediaByKeyword(type: Int, keyword: String): List<NewsMedia>

    /**
     * Language travels with id and followed, so callers must pass the language the entry belongs
     * to.
     */
    suspend fun updateMediaFollowed(id: Int, followed: Int, language: String)

    suspend fun deleteNewsMedia(id: Int)

    suspend fun getRecommendedMedia(type: Int = 1): List<NewsMedia>

    suspend fun getMediaByCategory(type: Int, category: String): List<NewsMedia>

    suspend fun getMediaByCategoryAndLanguage(
        type: Int,
        category: String,
        language: String
    ): List<NewsMedia>

    suspend fun searchMediaByName(type: Int, name: String): List<NewsMedia>

    suspend fun searchMedia(type: Int, name: String, language: String): List<NewsMedia>

    /**
     * Gives full entries, while the id-only calls below give just the Int ids.
     */
    suspend fun getFollowedMediaList(): List<NewsMedia>

    /**
     * This is the only plain, non-suspend lookup here, so it returns on the calling thread.
     */
    fun getFollowedMediaIds(): List<Int>

    suspend fun getMediaIdsByLanguage(language: String): List<Int>

    suspend fun getAllMediaIds(): List<Int>

    suspend fun resetFollow()

    suspend fun getMediaByNameAndLanguage(name: String, language: String): List<NewsMedia>

    /**
     * Nullable, so callers must handle an id that has no stored entry.
     */
    suspend fun getMediaById(id: Int): NewsMedia?

    fun observeMedia(): Flow<List<NewsMedia>>

    suspend fun getAllMedia(): List<NewsMedia>
}
