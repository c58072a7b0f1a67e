/*
 * Suspend contract to batch-insert ComicsNews and to remove stored entries.
 */
package app.localnews.db

import com.telrenia.android.localnews.model.ComicsNews

interface ComicsNewsDao {
    suspend fun insertComicsNews(newsList: List<ComicsNews>)

    suspend fun clearComicsNews()

    suspend fun deleteAllComicsNews()
}
