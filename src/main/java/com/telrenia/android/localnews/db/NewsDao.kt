/*
 * Declares the data-access contract for stored news rows and adds one shared write path,
 * insertOrUpdate, on top of it. insertOrUpdate holds the lock from NewsDb.repository() while it
 * picks a lookup by object type. It then inserts a new row, keeps an older copy marked as a
 * duplicate beside a newer one, or merges fresh server data into every stored row with the same
 * news id. The query and write members it calls are abstract here, so their queries live with
 * whatever implements this interface. Errors inside the locked section are logged and swallowed,
 * so callers never see a failure.
 */
package com.telrenia.android.localnews.db

import android.text.TextUtils
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.ObjTypeEnum
import com.telrenia.android.localnews.model.PushNewsRecord
import kotlinx.coroutines.flow.Flow
import app.support.AppLogger

interface NewsDao {
    suspend fun queryNewsByNewsId(newsId: Long): News?

    suspend fun queryNewsByType(type: String): List<News>

    suspend fun getTopicNews(): List<News>

    /** The stored news listed in a feed's own list table (a news_id per row), in the list's order. */
    suspend fun queryListedNews(table: String): List<News>

    /**
     * insertOrUpdate writes a brand-new row and the newer of two duplicates through this call,
     * while merged updates go through addNewsArray.
     */
    suspend fun updateNews(news: News)

    /**
     * Not a suspend function, so it returns its list synchronously on the calling thread.
     */
    fun getPushNewsRecords(type: String): List<PushNewsRecord>

    suspend fun deleteNewsBefore(time: Long): Any?

    suspend fun markNewsRead(id: Long)

    suspend fun queryNewsByIds(ids: LongArray): List<News>

    /** The stored news of the hot list (top_news), in its order. */
    suspend fun queryTopNews(): List<News>

    suspend fun findNewsById(id: Long): News?

    suspend fun findNewsByAutoId(id: Long): News?

    suspend fun queryNewsList(id: Long): List<News>

    /**
     * insertOrUpdate uses this lookup for video items, passing a link URL already turned from null
     * or empty into an empty string.
     */
    suspend fun queryNewsByIdAndType(newsId: Long, type: String?, newsType: String?, linkUrl: String?): News?

    fun getResidentPushNews(type: String = "resident_push"): List<News>

    /**
     * The lookup insertOrUpdate falls back to for object types other than plain news and video,
     * given the news id alone.
     */
    suspend fun queryNewsListByTime(newsId: Long): News?

    suspend fun addNewsArray(array: Array<News>)

    /**
     * Lookup for plain news items in insertOrUpdate; title and link URL arrive with null or empty
     * already turned into an empty string.
     */
    suspend fun queryNewsById(
        newsId: Long,
        type: String?,
        newsType: String?,
        title: String?,
        linkUrl: String?
    ): News?

    suspend fun queryNewsByCategoryAndTime(type: String, id: Long): List<News>

    suspend fun queryNewsExcludingIds(fromNewsId: Long, type: String, newsId: Long?, mediaIds: List<Int>): List<News>

    suspend fun deleteNewsNotInTimeline()

    suspend fun clearHistoryNews()

    suspend fun clearReadNews()

    suspend fun clearReadVideoNews()

    suspend fun getReadNews(): List<News>

    /** Number of distinct read news (videos excluded), updated whenever the news table changes. */
    fun countFlow(): Flow<Int>

    suspend fun getReadVideoNews(): List<News>

    /** The stored search results (type "search") found for one search key. */
    suspend fun getSearchNews(key: String): List<News>

    suspend fun getSearchVideoNews(key: String): List<News>

    /** The newest stored feed news, for the widget preview. */
    suspend fun getNewsList(): List<News>

    /** The stored hot news (type "top"). */
    suspend fun getHotNews(): List<News>

    suspend fun updateLastReadTime(newsId: Long, time: Long)

    suspend fun updateCollectionCount(newsId: Long, count: Int)

    suspend fun getContinueNews(detailNewsId: Long, type: String): List<News>

    suspend fun getRelateNews(newsType: String): List<News>

    suspend fun getLocalRelateNews(newsType: String): List<News>

    /**
     * Stores one server item, with three outcomes after the first lookup. No match inserts a row.
     * A match with a different news id keeps both rows, but only when the incoming item was
     * published later. A match with the same id merges the data when isNewUpdate reports a change.
     * In every other case nothing is written.
     */
    suspend fun insertOrUpdate(news: News) {
        try {
            // The lock is taken before the inner try, so the finally only unlocks a lock this call
            // holds; a failure in getting or taking it reaches the outer catch instead.
            val lock = NewsDb.repository()
            lock.lock()
            try {
                try {
                    // TextUtils.isEmpty is true for null too, so a null or empty title or URL
                    // becomes an empty string for the lookup, while the news object keeps its own
                    // values.
                    val disPlayUrl = if (TextUtils.isEmpty(news.linkUrl)) "" else news.linkUrl
                    val disPlayTitle = if (TextUtils.isEmpty(news.title)) "" else news.title
                    // Discussion and post items carry their news id inside the nested content. A
                    // missing nested object ends the call with nothing written, while a nested
                    // object without an id leaves news.newsId as it was.
                    if (news.objType == ObjTypeEnum.Discuss.type) {
                        news.electionContent?.let {
                            news.newsId = news.electionContent?.newsId ?: return@let
                        } ?: return
                    } else if (news.objType == ObjTypeEnum.Post.type) {
                        news.userContent?.let {
                            news.newsId = news.userContent?.newsId ?: return@let
                        } ?: return
                    }
                    // Each object type matches on different columns; the title takes part only for
                    // plain news.
                    val dbNews = when (news.objType) {
                        ObjTypeEnum.New.type -> queryNewsById(news.newsId, news.type, news.newsType, disPlayTitle, disPlayUrl)
                        ObjTypeEnum.Video.type -> queryNewsByIdAndType(news.newsId, news.type, news.newsType, disPlayUrl)
                        else -> queryNewsListByTime(news.newsId)
                    }
                    if (dbNews == null) {
                        //按newsId再查一次，仍不存在才插入 (a row of this feed's type: feeds that join news.type read their own rows)
                        val rows = queryNewsList(news.newsId)
                        // Example: stored rows for id 42 of types "top" and "search" and an
                        // incoming "favor" item give a new third row, while an incoming "top" item
                        // writes nothing.
                        if (rows.none { it.type == news.type }) {
                            // The Json fields are refreshed from their object forms here and in
                            // both later branches, so every write path stores current values.
                            news.createTime = System.currentTimeMillis()
                            news.hotCommentJson = news.hotCommentToJson()
                            news.customInfoJson = news.customInfoToJson()
                            news.coverListJson = news.coverListToJson()
                            news.commentatorListJson = news.commentatorListToJson()
                            news.areaListJson = news.areaListToJson()
                            when (news.objType) {
                                ObjTypeEnum.Post.type -> news.userContentJson = news.userContentToJson()
                                ObjTypeEnum.Discuss.type -> news.electionContentJson = news.electionContentToJson()
                            }
                            // A row of its own: the id the server sends is the news id, which is then another feed's row.
                            if (rows.isNotEmpty()) news.id = 0
                            updateNews(news)
                        }
                    } else if (news.newsId != dbNews.newsId) {
                        dbNews.toUpdateString()
                        if (news.publishTime > dbNews.publishTime) {//发布时间更新
                            news.toUpdateString()
                            news.createTime = System.currentTimeMillis()
                            //旧的一条标记为重复显示
                            dbNews.duplicateShow = 1
                            dbNews.updateTime = System.currentTimeMillis()
                            news.hotCommentJson = news.hotCommentToJson()
                            news.customInfoJson = news.customInfoToJson()
                            news.coverListJson = news.coverListToJson()
                            news.commentatorListJson = news.commentatorListToJson()
                            news.areaListJson = news.areaListToJson()
                            when (news.objType) {
                                ObjTypeEnum.Post.type -> news.userContentJson =
                                    news.userContentToJson()

                                ObjTypeEnum.Discuss.type -> news.electionContentJson =
                                    news.electionContentToJson()
                            }
                            updateNews(news)
                            // The new item goes through updateNews and the old one through
                            // addNewsArray, so the old row stays stored with its duplicate flag.
                            addNewsArray(arrayOf(dbNews))
                        }
                    } else if (news.isNewUpdate(dbNews)) {
                        // State produced on the device (read, shown, pushed, duplicate, liked) is
                        // copied from the stored row, so a server refresh does not reset it.
                        news.isRead = dbNews.isRead
                        news.isShown = dbNews.isShown
                        news.pushShown = dbNews.pushShown
                        news.duplicateShow = dbNews.duplicateShow
                        news.isLiked = dbNews.isLiked
                        // Counters never go down: an incoming showLikeCount of 3 against a stored
                        // 5 is raised to 5, while an incoming 8 is kept.
                        if (news.showLikeCount < dbNews.showLikeCount) {
                            news.showLikeCount = dbNews.showLikeCount
                        }
                        if (news.showShareCount < dbNews.showShareCount) {
                            news.showShareCount = dbNews.showShareCount
                        }
                        if (news.showCommentCount < dbNews.showCommentCount) {
                            news.showCommentCount = dbNews.showCommentCount
                        }
                        if (news.readCount < dbNews.readCount) {
                            news.readCount = dbNews.readCount
                        }
                        // createTime keeps the first insert time, and fullContent is cleared on
                        // every merge.
                        news.createTime = dbNews.createTime
                        news.fullContent = ""
                        news.updateTime = System.currentTimeMillis()
                        news.hotCommentJson = news.hotCommentToJson()
                        news.customInfoJson = news.customInfoToJson()
                        news.coverListJson = news.coverListToJson()
                        news.commentatorListJson = news.commentatorListToJson()
                        news.areaListJson = news.areaListToJson()
                        when (news.objType) {
                            ObjTypeEnum.Post.type -> news.userContentJson = news.userContentToJson()
                            ObjTypeEnum.Discuss.type -> news.electionContentJson =
                                news.electionContentToJson()
                        }
                        // A "favor" item updates only the matched row, taking its id, type and
                        // newsType; every other type rewrites each stored row with this news id.
                        when (news.type) {
                            "favor" -> {
                                news.id = dbNews.id
                                news.type = dbNews.type
                                news.newsType = dbNews.newsType
                                addNewsArray(arrayOf(news))
                            }

                            else -> {
                                //按已保存的每一条更新
                                for (pos in queryNewsList(news.newsId)) {
                                    // Each pass points the same news object at one stored row
                                    // before writing it, so that row keeps its own id and feed
                                    // type.
                                    news.id = pos.id
                                    news.type = pos.type
                                    news.newsType = pos.newsType
                                    if (news.dayTime == 0L) {//保持显示的时间是之前的
                                        news.dayTime = pos.dayTime
                                    }
                                    // History-today rows keep their stored link URL rather than
                                    // the one from the server.
                                    if (news.type == "historyToday") {
                                        news.linkUrl = pos.linkUrl
                                    }
                                    addNewsArray(arrayOf(news))
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Any exception in the lookup or write steps is logged here, and the finally
                    // below still releases the lock.
                    AppLogger.logError("insertOrUpdate", e)
                }
            } finally {
                lock.unlock()
            }
        } catch (e: Throwable) {
            // Throwables from getting or taking the lock, and errors that are not Exceptions and
            // so pass the inner catch, are logged here.
            AppLogger.logError("insertOrUpdate", e)
        }
    }
}
