/*
 * Reads and writes the news table, and the list tables joined to it, for [NewsDao]. Suspending
 * reads go through queryNews, which binds its arguments to a SQL string and runs NewsCursorLoader
 * on Room's coroutine executor. queryNewsNow and db.queryNow run the same kind of read on the
 * calling thread. Writes either hand one of six shared statements to execute, each in its own
 * transaction, or go through insert and SaveNewsFunction. The news table keys rows by an auto id,
 * so one news_id can sit in several rows, which is why many reads group by news_id.
 */
package com.telrenia.android.localnews.db

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.room.util.createCancellationSignal
import androidx.room.util.query
import androidx.room.withTransaction
import app.localnews.db.NewsCursorLoader
import app.localnews.db.SaveNewsFunction
import app.localnews.db.acquireQuery
import app.localnews.db.placeholders
import app.localnews.db.write
import app.localnews.db.queryNow
import app.localnews.db.string
import app.localnews.db.int
import app.localnews.db.long
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.PushNewsRecord
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/** The Room implementation of [NewsDao] over the `news` table. */
class NewsDatabase(@JvmField val db: RoomDatabase) : NewsDao {
    /**
     * Each statement is built once for this DAO and shared by every caller; execute acquires it
     * and releases it on each call.
     */
    private val insertionAdapter = InsertNewsStatement(db)
    private val markReadStatement = MarkReadStatement(db)
    private val lastReadTimeStatement = UpdateLastReadTimeStatement(db)
    /**
     * Used only by deleteNewsBefore, with a single bound time.
     */
    private val deleteReadBeforePublishStatement = DeleteReadBeforePublishStatement(db)
    /**
     * These two statements run together in clearHistoryNews, and each runs alone in clearReadNews
     * and clearReadVideoNews.
     */
    private val notReadExceptVideoStatement = MarkNotReadExceptObjType3Statement(db)
    private val notReadVideoStatement = MarkNotReadObjType3Statement(db)

    /**
     * Binds args in order to the ? marks of sql and runs the loader off the caller's thread;
     * cancelling the coroutine cancels the query through the signal. Single-row lookups take
     * firstOrNull on the result, so no match gives null.
     */
    private suspend fun queryNews(sql: String, vararg args: Any?): List<News> {
        val query = db.acquireQuery(sql, args)
        return CoroutinesRoom.execute(db, false, createCancellationSignal(), NewsCursorLoader(this, query))
    }

    /**
     * Blocking twin of queryNews for non-suspending callers such as getResidentPushNews; Room's
     * assert rejects the call on a thread that holds a suspending transaction.
     */
    private fun queryNewsNow(sql: String, vararg args: Any?): List<News> {
        db.assertNotSuspendingTransaction()
        return NewsCursorLoader(this, db.acquireQuery(sql, args)).call()
    }

    /** Runs a shared statement with its arguments in a transaction; returns the rows changed. */
    private suspend fun execute(statement: SharedSQLiteStatement, vararg args: Any?): Int =
        CoroutinesRoom.execute(db, true, Callable {
            // Arguments bind by position to 1-based indexes: (time, newsId) puts time at ?1 and
            // newsId at ?2. Strings bind as text, and any Number is cut to a long (2.9 becomes 2).
            // Every other value, null included, binds SQL NULL.
            val stmt = statement.acquire()
            args.forEachIndexed { i, arg ->
                when (arg) {
                    is String -> stmt.bindString(i + 1, arg)
                    is Number -> stmt.bindLong(i + 1, arg.toLong())
                    else -> stmt.bindNull(i + 1)
                }
            }
            // The change commits only after setTransactionSuccessful; a throw before it rolls the
            // update back at endTransaction.
            db.beginTransaction()
            try {
                // The result is the number of rows the update or delete touched.
                stmt.executeUpdateDelete().also { db.setTransactionSuccessful() }
            } finally {
                // Both steps sit in finally, so the transaction is closed and the statement is
                // returned for reuse even when the update throws.
                db.endTransaction()
                statement.release(stmt)
            }
        })

    /**
     * Writes the whole list through insertionAdapter in one transaction, so a throw part way
     * stores none of the items.
     */
    private suspend fun insert(items: List<News>) {
        CoroutinesRoom.execute(db, true, Callable {
            db.beginTransaction()
            try {
                insertionAdapter.insert(items)
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        })
    }

    /**
     * Runs SaveNewsFunction for this news inside Room's withTransaction, so all of its database
     * steps commit or roll back together.
     */
    override suspend fun insertOrUpdate(news: News) {
        @Suppress("UNCHECKED_CAST")
        db.withTransaction(SaveNewsFunction(this, news) as suspend () -> Unit)
    }

    /**
     * LIMIT 1 has no ORDER BY here, so when one news_id is stored in several rows, SQLite picks
     * which of them comes back.
     */
    override suspend fun queryNewsByNewsId(newsId: Long): News? =
        queryNews("SELECT * FROM news WHERE news_id = ? LIMIT 1", newsId).firstOrNull()

    /**
     * Rows of one feed type in the order they were stored, leaving out rows whose duplicate_show
     * is not 0.
     */
    override suspend fun queryNewsByType(type: String): List<News> =
        queryNews("SELECT * FROM news WHERE type = ? AND duplicate_show = 0 ORDER BY id ASC", type)

    /** The news listed in topic_news, in feed order, whatever feed stored them first. */
    override suspend fun getTopicNews(): List<News> = queryListedNews("topic_news")

    /**
     * Uses the same insertion adapter as addNewsArray, with a one-item list in its own
     * transaction.
     */
    override suspend fun updateNews(news: News) = insert(listOf(news))

    override suspend fun addNewsArray(array: Array<News>) = insert(array.toList())

    /**
     * Blocking read of push records of every type except the given one, newest push_show_time
     * first.
     */
    override fun getPushNewsRecords(type: String): List<PushNewsRecord> =
        db.queryNow("SELECT * FROM push_news_record WHERE type != ? ORDER BY push_show_time DESC", type) {
            // A null title or content becomes an empty string; the auto id is copied in after
            // construction because the constructor has no slot for it.
            PushNewsRecord(it.long("news_id"), it.string("title") ?: "", it.string("content") ?: "",
                it.string("img_url"), it.int("comment_count"), it.string("news_type"), it.string("type"),
                it.long("push_show_time"), it.int("badge_shown"), it.int("obj_type"), it.string("media_name"),
                it.string("like_count"), it.string("read_count"), it.string("user_content"),
                it.string("election_content")).apply { id = it.long("id") }
        }

    /**
     * Returns the changed-row count from execute, typed as Any?.
     */
    override suspend fun deleteNewsBefore(time: Long): Any? = execute(deleteReadBeforePublishStatement, time)

    override suspend fun markNewsRead(id: Long) {
        // Binds the id as the only argument; nothing is reported when no row matched.
        execute(markReadStatement, id)
    }

    override suspend fun updateLastReadTime(newsId: Long, time: Long) {
        // time binds to ?1 and newsId to ?2, so the statement's placeholders must take them in
        // that order.
        execute(lastReadTimeStatement, time, newsId)
    }

    override suspend fun updateCollectionCount(newsId: Long, count: Int) {
        // Runs through db.write rather than a shared statement; count and newsId bind to the two ?
        // marks in that order.
        db.write("UPDATE news SET collection_count = ? WHERE news_id = ?", count, newsId)
    }

    /** The news saved for one continue-reading list, in the order the records were written. */
    override suspend fun getContinueNews(detailNewsId: Long, type: String): List<News> =
        queryNews("SELECT news.* FROM news INNER JOIN detail_news_req_record r ON news.news_id = r.news_id " +
            "WHERE r.detail_news_id = ? AND r.type = ? GROUP BY news.news_id ORDER BY MIN(r.id)", detailNewsId, type)

    /** The related news saved for one news: listed in relate_news under the news id (newsType), in saved order. */
    override suspend fun getRelateNews(newsType: String): List<News> = queryNews("SELECT news.* FROM relate_news JOIN news ON " +
        "news.news_id = relate_news.news_id WHERE relate_news.type = ? GROUP BY news.news_id ORDER BY MIN(relate_news.id) ASC", newsType)

    /**
     * Gives the same rows as getRelateNews, keyed by the relate_news type value.
     */
    override suspend fun getLocalRelateNews(newsType: String): List<News> = getRelateNews(newsType)

    /**
     * The two statements commit as separate transactions, so if the second one throws, the first
     * stays applied.
     */
    override suspend fun clearHistoryNews() {
        execute(notReadExceptVideoStatement)
        execute(notReadVideoStatement)
    }

    override suspend fun clearReadNews() {
        execute(notReadExceptVideoStatement)
    }

    override suspend fun clearReadVideoNews() {
        execute(notReadVideoStatement)
    }

    /**
     * One bound argument per id; the ids are boxed into an array to fill the vararg.
     */
    override suspend fun queryNewsByIds(ids: LongArray): List<News> =
        queryNews("SELECT * FROM news WHERE news_id IN (${placeholders(ids.size)})", *ids.toTypedArray())

    override suspend fun queryTopNews(): List<News> = queryListedNews("top_news")

    /**
     * The table name is spliced into the SQL text rather than bound, so callers pass a list table
     * that has news_id and id columns, such as top_news. Grouping by the list row id gives one row
     * per list entry, even when the news table holds that news_id twice. List rows with no
     * matching news, or with duplicate_show set, drop out. Example: top_news ids 1→10, 2→11, 3→10
     * give news 10, 11, 10.
     */
    override suspend fun queryListedNews(table: String): List<News> = queryNews("SELECT news.* FROM $table JOIN news ON " +
        "news.news_id = $table.news_id AND news.duplicate_show = 0 GROUP BY $table.id ORDER BY $table.id ASC")

    override suspend fun findNewsById(id: Long): News? = queryNewsByNewsId(id)

    /**
     * Looks up by the auto id column, not by news_id.
     */
    override suspend fun findNewsByAutoId(id: Long): News? =
        queryNews("SELECT * FROM news WHERE id = ? LIMIT 1", id).firstOrNull()

    /**
     * Returns every stored row for this news_id, since news_id is not unique.
     */
    override suspend fun queryNewsList(id: Long): List<News> =
        queryNews("SELECT * FROM news WHERE news_id = ?", id)

    /**
     * Matches on news id or link URL, then on type and news type. A null type or newsType binds
     * NULL, and = NULL is never true in SQL, so such a call finds nothing.
     */
    override suspend fun queryNewsByIdAndType(newsId: Long, type: String?, newsType: String?, linkUrl: String?): News? =
        queryNews("SELECT * FROM news WHERE (news_id = ? OR link_url = ?) AND type = ? AND news_type = ? LIMIT 1",
            newsId, linkUrl, type, newsType).firstOrNull()

    /**
     * Blocking read; the newest stored rows come first by auto id.
     */
    override fun getResidentPushNews(type: String): List<News> =
        queryNewsNow("SELECT * FROM news WHERE type = ? ORDER BY id DESC", type)

    /**
     * Does the same lookup as queryNewsByNewsId.
     */
    override suspend fun queryNewsListByTime(newsId: Long): News? = queryNewsByNewsId(newsId)

    /**
     * Works like queryNewsByIdAndType, but the fallback match needs both the title and the link
     * URL.
     */
    override suspend fun queryNewsById(newsId: Long, type: String?, newsType: String?, title: String?, linkUrl: String?): News? =
        queryNews("SELECT * FROM news WHERE (news_id = ? OR (title = ? AND link_url = ?)) AND type = ? AND news_type = ? LIMIT 1",
            newsId, title, linkUrl, type, newsType).firstOrNull()

    /**
     * Rows of one type stored after the given auto id, oldest first; id 0 returns the whole type.
     */
    override suspend fun queryNewsByCategoryAndTime(type: String, id: Long): List<News> =
        queryNews("SELECT * FROM news WHERE type = ? AND id > ? AND duplicate_show = 0 ORDER BY id ASC", type, id)

    /**
     * A null newsId becomes 0 so the second != still has a value. Binding follows the ? marks:
     * type, fromNewsId, newsId, then each media id. Newest publish_time first.
     */
    override suspend fun queryNewsExcludingIds(fromNewsId: Long, type: String, newsId: Long?, mediaIds: List<Int>): List<News> =
        queryNews("SELECT * FROM news WHERE type = ? AND news_id != ? AND news_id != ? AND media_id IN (${placeholders(mediaIds.size)}) AND duplicate_show = 0 ORDER BY publish_time DESC",
            type, fromNewsId, newsId ?: 0L, *mediaIds.toTypedArray())

    override suspend fun deleteNewsNotInTimeline() {
        // Removes offline-type rows whose news_id is no longer listed in offline_news; rows of
        // other types stay.
        db.write("DELETE FROM news WHERE type = 'offline' AND news_id NOT IN (SELECT news_id FROM offline_news)")
    }

    /**
     * One row per read news_id, most recently read first; with MAX in the query, SQLite takes the
     * other columns from the row that holds the latest last_read_time. Rows with obj_type 3 are
     * left out; getReadVideoNews returns those instead.
     */
    override suspend fun getReadNews(): List<News> =
        queryNews("SELECT * FROM news WHERE is_read = 1 AND obj_type != 3 GROUP BY news_id ORDER BY MAX(last_read_time) DESC")

    /**
     * Emits again whenever Room's invalidation tracker sees the news table change.
     */
    override fun countFlow(): Flow<Int> = CoroutinesRoom.createFlow(db, false, arrayOf("news"), Callable {
        // Uses the same filter as getReadNews, so the count equals the size of that list; the 0
        // covers a cursor with no row.
        db.query("SELECT COUNT(DISTINCT news_id) FROM news WHERE is_read = 1 AND obj_type != 3", null)
            .use { if (it.moveToFirst()) it.getInt(0) else 0 }
    })

    /**
     * The obj_type 3 counterpart of getReadNews.
     */
    override suspend fun getReadVideoNews(): List<News> =
        queryNews("SELECT * FROM news WHERE is_read = 1 AND obj_type = 3 GROUP BY news_id ORDER BY MAX(last_read_time) DESC")

    /**
     * One row per news_id from the search results stored under the key, ordered by the news auto
     * id.
     */
    override suspend fun getSearchNews(key: String): List<News> =
        queryNews("SELECT * FROM news WHERE news_id IN (SELECT news_id FROM search_news WHERE search_key = ?) GROUP BY news_id ORDER BY id ASC", key)

    override suspend fun getSearchVideoNews(key: String): List<News> =
        queryNews("SELECT * FROM news WHERE news_id IN (SELECT news_id FROM search_video_news WHERE search_key = ?) GROUP BY news_id ORDER BY id ASC", key)

    /**
     * The two newest stored news that are neither obj_type 3 nor marked duplicate_show.
     */
    override suspend fun getNewsList(): List<News> =
        queryNews("SELECT * FROM news WHERE obj_type != 3 AND duplicate_show = 0 GROUP BY news_id ORDER BY id DESC LIMIT 2")

    /**
     * Rows stored under the type 'top', one per news_id, newest first; these are separate from the
     * top_news list that queryTopNews joins.
     */
    override suspend fun getHotNews(): List<News> =
        queryNews("SELECT * FROM news WHERE type = 'top' GROUP BY news_id ORDER BY id DESC")
}
