/*
 * Suspend contract that saves ElectionNews batches or single records and reads them back as News,
 * most reads filtered by an Int status. Three lookups by id, name or time are plain functions.
 */
package app.localnews.db

import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.election.ElectionNews

interface ElectionNewsDao {
    suspend fun insertElectionNews(newsList: List<ElectionNews>)

    suspend fun getElectionNews(status: Int): List<News>

    suspend fun getElectionNewsList(status: Int): List<News>

    suspend fun getElectionNewsPage(status: Int): List<News>

    suspend fun getElectionNewsByStatus(status: Int): List<News>

    suspend fun deleteElectionNews(status: Int)

    suspend fun insertElectionNewsRecord(newsId: Long, status: Int): Long

    suspend fun insertElectionNewsItem(id: Long, status: Int): Long

    /**
     * This and the two functions below are not suspend functions, so each one returns its list
     * directly on the calling thread.
     */
    fun getElectionNewsFor(id: Long, name: String): List<News>


    fun getElectionNewsByName(id: Long, name: String, pageSize: Long): List<News>

    fun getElectionNewsByRange(name: String, time: Long, pageSize: Int): List<News>
}
