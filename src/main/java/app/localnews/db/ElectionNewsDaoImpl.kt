/*
 * Stores the links between election_news rows and news ids, keyed by a status, and reads the
 * matching stories from the news table. Several methods are aliases of the same query or insert.
 * The three non-suspend reads query news directly by its type column, paged either by id or by
 * publish time.
 */
package app.localnews.db

import androidx.room.RoomDatabase
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.election.ElectionNews

/** The Room implementation of [ElectionNewsDao] over the `election_news` table. */
class ElectionNewsDaoImpl(private val db: RoomDatabase) : ElectionNewsDao {
    private val insertionAdapter = db.insertionAdapter<ElectionNews>(
        "INSERT OR REPLACE INTO `election_news` (`news_id`,`status`,`id`) VALUES (?,?,nullif(?, 0))") {
        arrayOf(it.newsId, it.status, it.id)
    }

    override suspend fun insertElectionNews(newsList: List<ElectionNews>) = db.insertAll(insertionAdapter, newsList)

    /**
     * The inner select keeps the links with this status. The join drops stories whose
     * duplicate_show is not 0, GROUP BY folds a story linked twice into one row, and the order
     * follows insertion into election_news.
     */
    override suspend fun getElectionNews(status: Int): List<News> =
        db.queryNews("SELECT news.* FROM (SELECT * FROM election_news WHERE status = ?) AS baseNews INNER JOIN news ON baseNews.news_id = news.news_id AND news.duplicate_show = 0 GROUP BY news.news_id ORDER BY baseNews.id ASC", status)

    override suspend fun getElectionNewsList(status: Int): List<News> = getElectionNews(status)

    override suspend fun getElectionNewsPage(status: Int): List<News> = getElectionNews(status)

    override suspend fun getElectionNewsByStatus(status: Int): List<News> = getElectionNews(status)

    override suspend fun deleteElectionNews(status: Int) {
        db.write("DELETE FROM election_news WHERE status = ?", status)
    }

    override suspend fun insertElectionNewsRecord(newsId: Long, status: Int): Long =
        db.insertOne(insertionAdapter, ElectionNews(newsId, status))

    /**
     * The id passed here is stored as the news id.
     */
    override suspend fun insertElectionNewsItem(id: Long, status: Int): Long = insertElectionNewsRecord(id, status)

    /**
     * This is not a suspend function, so the query runs on the calling thread. It returns every
     * row of the given type after the given id.
     */
    override fun getElectionNewsFor(id: Long, name: String): List<News> =
        db.queryNewsNow("SELECT * FROM news WHERE type = ? AND id > ? ORDER BY id ASC", name, id)

    /**
     * This is keyset paging: pass the last id seen. With id 40 and pageSize 20 it returns the next
     * 20 rows with ids above 40.
     */
    override fun getElectionNewsByName(id: Long, name: String, pageSize: Long): List<News> =
        db.queryNewsNow("SELECT * FROM news WHERE type = ? AND id > ? ORDER BY id ASC LIMIT ?", name, id, pageSize)

    /**
     * Pass the oldest publish_time already shown to get the next older page. The strict < skips
     * rows that have exactly that time.
     */
    override fun getElectionNewsByRange(name: String, time: Long, pageSize: Int): List<News> =
        db.queryNewsNow("SELECT * FROM news WHERE type = ? AND publish_time < ? ORDER BY publish_time DESC LIMIT ?", name, time, pageSize)
}
