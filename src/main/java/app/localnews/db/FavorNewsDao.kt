/*
 * Saves FavorNews in batches but reads them back as News filtered by type. Deletion is by Int id
 * or of all entries.
 */
package app.localnews.db

import com.telrenia.android.localnews.model.FavorNews
import com.telrenia.android.localnews.model.News

interface FavorNewsDao {
    suspend fun insertFavorNews(newsList: List<FavorNews>)

    suspend fun getFavorNews(type: Int): List<News>

    suspend fun deleteFavorNews(id: Int)

    suspend fun deleteAllFavorNews()
}
