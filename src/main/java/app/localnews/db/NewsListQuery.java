/*
 * Runs a prepared Room query against the news database and turns every result row into a News
 * object, returning them as an ArrayList through Callable.call so the work can be handed to an
 * executor or coroutine helper. The constructor stores the database and the query. call() opens a
 * cursor, looks up each column position by name once, then walks the rows, filling a News through
 * its long positional constructor plus two setters. The cursor is closed and the query released in
 * a finally block, so an instance is meant to be called once.
 */
package app.localnews.db;

import androidx.room.util.DBUtil;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

import com.telrenia.android.localnews.db.NewsDatabase;
import com.telrenia.android.localnews.model.News;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Declared with the raw Callable type, so call() returns Object and callers must cast the result
 * to a list of News themselves.
 */
public final class NewsListQuery implements Callable {
    /**
     * Source of the underlying RoomDatabase, reached through its db field when the query runs.
     */
    public final NewsDatabase database;
    /**
     * Prepared statement with its arguments already bound; it is released back to Room after the
     * single call, so it must not be used afterwards.
     */
    public final RoomSQLiteQuery query;

    @Override
    public final Object call() throws Exception {
        // Holds only the null test for the requestId column of the current row and is reassigned
        // on every loop pass.
        boolean isNull;
        // Runs the bound query with no cancellation signal, and the flag false goes straight
        // through to Room's DBUtil helper; the returned cursor belongs to this method and is
        // closed in the finally block.
        Cursor c = DBUtil.query(this.database.db, this.query, false, null);
        try {
            // Every column position is resolved by name once before the loop, so each row is read
            // by index. getColumnIndexOrThrow throws IllegalArgumentException if the result lacks
            // any of these names, so the SELECT must return every listed column, though their
            // order in it does not matter.
            int _cursorIndexOfNewsId = CursorUtil.getColumnIndexOrThrow(c, "news_id");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(c, "title");
            int _cursorIndexOfOrgImgUrl = CursorUtil.getColumnIndexOrThrow(c, "org_img_url");
            int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(c, "img_url");
            int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(c, "content");
            int _cursorIndexOfLinkUrl = CursorUtil.getColumnIndexOrThrow(c, "link_url");
            int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(c, "author");
            int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(c, "type");
            int _cursorIndexOfNewsType = CursorUtil.getColumnIndexOrThrow(c, "news_type");
            int _cursorIndexOfLikeCount = CursorUtil.getColumnIndexOrThrow(c, "like_count");
            int _cursorIndexOfPublishTime = CursorUtil.getColumnIndexOrThrow(c, "publish_time");
            int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(c, "video_id");
            int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(c, "media_id");
            int _cursorIndexOfMediaName = CursorUtil.getColumnIndexOrThrow(c, "media_name");
            int _cursorIndexOfMediaIconUrl = CursorUtil.getColumnIndexOrThrow(c, "media_icon_url");
            int _cursorIndexOfFollowed = CursorUtil.getColumnIndexOrThrow(c, "followed");
            int _cursorIndexOfCommentCount = CursorUtil.getColumnIndexOrThrow(c, "comment_count");
            int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(c, "is_read");
            int _cursorIndexOfIsShown = CursorUtil.getColumnIndexOrThrow(c, "is_shown");
            int _cursorIndexOfMediaHomeUrl = CursorUtil.getColumnIndexOrThrow(c, "media_home_url");
            int _cursorIndexOfContentTotalLength = CursorUtil.getColumnIndexOrThrow(c, "content_total_length");
            int _cursorIndexOfFullContent = CursorUtil.getColumnIndexOrThrow(c, "full_content");
            int _cursorIndexOfVoiceId = CursorUtil.getColumnIndexOrThrow(c, "voice_id");
            int _cursorIndexOfPushShown = CursorUtil.getColumnIndexOrThrow(c, "push_shown");
            int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(c, "thumbnail_url");
            int _cursorIndexOfTopicId = CursorUtil.getColumnIndexOrThrow(c, "topic_id");
            int _cursorIndexOfDuplicateShow = CursorUtil.getColumnIndexOrThrow(c, "duplicate_show");
            int _cursorIndexOfHotWordFlag = CursorUtil.getColumnIndexOrThrow(c, "hot_word_flag");
            int _cursorIndexOfShareCount = CursorUtil.getColumnIndexOrThrow(c, "share_count");
            int _cursorIndexOfIsLiked = CursorUtil.getColumnIndexOrThrow(c, "is_liked");
            int _cursorIndexOfReadCount = CursorUtil.getColumnIndexOrThrow(c, "read_count");
            int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(c, "create_time");
            int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(c, "update_time");
            int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(c, "tags");
            int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(c, "category_id");
            int _cursorIndexOfAreaKeywords = CursorUtil.getColumnIndexOrThrow(c, "area_keywords");
            int _cursorIndexOfImageSize = CursorUtil.getColumnIndexOrThrow(c, "image_size");
            int _cursorIndexOfHotComment = CursorUtil.getColumnIndexOrThrow(c, "hot_comment");
            int _cursorIndexOfIsWebView = CursorUtil.getColumnIndexOrThrow(c, "is_web_view");
            int _cursorIndexOfArticleTags = CursorUtil.getColumnIndexOrThrow(c, "article_tags");
            int _cursorIndexOfCoverList = CursorUtil.getColumnIndexOrThrow(c, "cover_list");
            int _cursorIndexOfCustomInfo = CursorUtil.getColumnIndexOrThrow(c, "custom_info");
            int _cursorIndexOfHotTags = CursorUtil.getColumnIndexOrThrow(c, "hot_tags");
            int _cursorIndexOfCategoryTags = CursorUtil.getColumnIndexOrThrow(c, "category_tags");
            int _cursorIndexOfPushGroup = CursorUtil.getColumnIndexOrThrow(c, "push_group");
            int _cursorIndexOfCommentatorList = CursorUtil.getColumnIndexOrThrow(c, "commentator_list");
            int _cursorIndexOfLastReadTime = CursorUtil.getColumnIndexOrThrow(c, "last_read_time");
            int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(c, "content_type");
            int _cursorIndexOfResId = CursorUtil.getColumnIndexOrThrow(c, "res_id");
            int _cursorIndexOfShowFragment = CursorUtil.getColumnIndexOrThrow(c, "show_fragment");
            int _cursorIndexOfAreaList = CursorUtil.getColumnIndexOrThrow(c, "area_list");
            int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(c, "summary");
            int _cursorIndexOfObjType = CursorUtil.getColumnIndexOrThrow(c, "obj_type");
            int _cursorIndexOfUserContent = CursorUtil.getColumnIndexOrThrow(c, "user_content");
            int _cursorIndexOfElectionContent = CursorUtil.getColumnIndexOrThrow(c, "election_content");
            int _cursorIndexOfAiRewriteFlag = CursorUtil.getColumnIndexOrThrow(c, "ai_rewrite_flag");
            int _cursorIndexOfNewsSourceTitle = CursorUtil.getColumnIndexOrThrow(c, "news_source_title");
            int _cursorIndexOfDayTime = CursorUtil.getColumnIndexOrThrow(c, "day_time");
            int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(c, "description");
            int _cursorIndexOfSimilarityFlag = CursorUtil.getColumnIndexOrThrow(c, "similarity_flag");
            int _cursorIndexOfCollectionCount = CursorUtil.getColumnIndexOrThrow(c, "collection_count");
            // need_reporting is the one numeric column read below as a boxed Integer, so a NULL
            // there stays null instead of becoming a number.
            int _cursorIndexOfNeedReporting = CursorUtil.getColumnIndexOrThrow(c, "need_reporting");
            int _cursorIndexOfPushType = CursorUtil.getColumnIndexOrThrow(c, "push_type");
            int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(c, "event_id");
            int _cursorIndexOfRecommendType = CursorUtil.getColumnIndexOrThrow(c, "recommend_type");
            int _cursorIndexOfStateName = CursorUtil.getColumnIndexOrThrow(c, "state_name");
            int _cursorIndexOfCityName = CursorUtil.getColumnIndexOrThrow(c, "city_name");
            // state_name, city_name and iso, like push_type, event_id and recommend_type above,
            // are columns added by NewsMigration32To33, so a database still at version 32 cannot
            // satisfy these lookups.
            int _cursorIndexOfIso = CursorUtil.getColumnIndexOrThrow(c, "iso");
            // id and requestId are not constructor arguments; they are read here and applied with
            // setters after each News is built.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(c, "id");
            int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(c, "requestId");
            // Presized to the cursor's row count; an empty result yields an empty list, never
            // null.
            ArrayList _result = new ArrayList(c.getCount());
            // The cursor starts before the first row, so the first moveToNext lands on row one,
            // and the loop ends when it returns false after the last row.
            while (c.moveToNext()) {
                // Arguments are positional and must follow the News constructor's parameter order
                // exactly, from news_id through iso. Swapping two columns of the same type would
                // compile and silently misassign values. Text columns are checked with isNull and
                // passed as null when they hold SQL NULL. Integer and long columns are read
                // directly with getInt or getLong, with no null check. For example, a row whose
                // need_reporting is NULL passes null, and one holding 1 passes Integer 1.
                News news = new News(c.getLong(_cursorIndexOfNewsId), c.isNull(_cursorIndexOfTitle) ? null : c.getString(_cursorIndexOfTitle), c.isNull(_cursorIndexOfOrgImgUrl) ? null : c.getString(_cursorIndexOfOrgImgUrl), c.isNull(_cursorIndexOfImgUrl) ? null : c.getString(_cursorIndexOfImgUrl), c.isNull(_cursorIndexOfContent) ? null : c.getString(_cursorIndexOfContent), c.isNull(_cursorIndexOfLinkUrl) ? null : c.getString(_cursorIndexOfLinkUrl), c.isNull(_cursorIndexOfAuthor) ? null : c.getString(_cursorIndexOfAuthor), c.isNull(_cursorIndexOfType) ? null : c.getString(_cursorIndexOfType), c.isNull(_cursorIndexOfNewsType) ? null : c.getString(_cursorIndexOfNewsType), c.getInt(_cursorIndexOfLikeCount), c.getLong(_cursorIndexOfPublishTime), c.isNull(_cursorIndexOfVideoId) ? null : c.getString(_cursorIndexOfVideoId), c.getInt(_cursorIndexOfMediaId), c.isNull(_cursorIndexOfMediaName) ? null : c.getString(_cursorIndexOfMediaName), c.isNull(_cursorIndexOfMediaIconUrl) ? null : c.getString(_cursorIndexOfMediaIconUrl), c.getInt(_cursorIndexOfFollowed), c.getInt(_cursorIndexOfCommentCount), c.getInt(_cursorIndexOfIsRead), c.getInt(_cursorIndexOfIsShown), c.isNull(_cursorIndexOfMediaHomeUrl) ? null : c.getString(_cursorIndexOfMediaHomeUrl), c.getInt(_cursorIndexOfContentTotalLength), c.isNull(_cursorIndexOfFullContent) ? null : c.getString(_cursorIndexOfFullContent), c.isNull(_cursorIndexOfVoiceId) ? null : c.getString(_cursorIndexOfVoiceId), c.getInt(_cursorIndexOfPushShown), c.isNull(_cursorIndexOfThumbnailUrl) ? null : c.getString(_cursorIndexOfThumbnailUrl), c.isNull(_cursorIndexOfTopicId) ? null : c.getString(_cursorIndexOfTopicId), c.getInt(_cursorIndexOfDuplicateShow), c.getInt(_cursorIndexOfHotWordFlag), c.getInt(_cursorIndexOfShareCount), c.getInt(_cursorIndexOfIsLiked), c.getInt(_cursorIndexOfReadCount), c.getLong(_cursorIndexOfCreateTime), c.getLong(_cursorIndexOfUpdateTime), c.isNull(_cursorIndexOfTags) ? null : c.getString(_cursorIndexOfTags), c.getInt(_cursorIndexOfCategoryId), c.isNull(_cursorIndexOfAreaKeywords) ? null : c.getString(_cursorIndexOfAreaKeywords), c.isNull(_cursorIndexOfImageSize) ? null : c.getString(_cursorIndexOfImageSize), c.isNull(_cursorIndexOfHotComment) ? null : c.getString(_cursorIndexOfHotComment), c.getInt(_cursorIndexOfIsWebView), c.isNull(_cursorIndexOfArticleTags) ? null : c.getString(_cursorIndexOfArticleTags), c.isNull(_cursorIndexOfCoverList) ? null : c.getString(_cursorIndexOfCoverList), c.isNull(_cursorIndexOfCustomInfo) ? null : c.getString(_cursorIndexOfCustomInfo), c.isNull(_cursorIndexOfHotTags) ? null : c.getString(_cursorIndexOfHotTags), c.isNull(_cursorIndexOfCategoryTags) ? null : c.getString(_cursorIndexOfCategoryTags), c.getInt(_cursorIndexOfPushGroup), c.isNull(_cursorIndexOfCommentatorList) ? null : c.getString(_cursorIndexOfCommentatorList), c.getLong(_cursorIndexOfLastReadTime), c.getInt(_cursorIndexOfContentType), c.getInt(_cursorIndexOfResId), c.getInt(_cursorIndexOfShowFragment), c.isNull(_cursorIndexOfAreaList) ? null : c.getString(_cursorIndexOfAreaList), c.isNull(_cursorIndexOfSummary) ? null : c.getString(_cursorIndexOfSummary), c.getInt(_cursorIndexOfObjType), c.isNull(_cursorIndexOfUserContent) ? null : c.getString(_cursorIndexOfUserContent), c.isNull(_cursorIndexOfElectionContent) ? null : c.getString(_cursorIndexOfElectionContent), c.getInt(_cursorIndexOfAiRewriteFlag), c.isNull(_cursorIndexOfNewsSourceTitle) ? null : c.getString(_cursorIndexOfNewsSourceTitle), c.getLong(_cursorIndexOfDayTime), c.isNull(_cursorIndexOfDescription) ? null : c.getString(_cursorIndexOfDescription), c.getInt(_cursorIndexOfSimilarityFlag), c.getInt(_cursorIndexOfCollectionCount), c.isNull(_cursorIndexOfNeedReporting) ? null : Integer.valueOf(c.getInt(_cursorIndexOfNeedReporting)), c.getInt(_cursorIndexOfPushType), c.isNull(_cursorIndexOfEventId) ? null : c.getString(_cursorIndexOfEventId), c.isNull(_cursorIndexOfRecommendType) ? null : c.getString(_cursorIndexOfRecommendType), c.isNull(_cursorIndexOfStateName) ? null : c.getString(_cursorIndexOfStateName), c.isNull(_cursorIndexOfCityName) ? null : c.getString(_cursorIndexOfCityName), c.isNull(_cursorIndexOfIso) ? null : c.getString(_cursorIndexOfIso));
                // The primary key is set after construction because the constructor takes no id.
                news.setId(c.getLong(_cursorIndexOfId));
                // Same null test as the inline ternaries above, split into a local flag; a NULL
                // requestId gives a News whose request id is null.
                if (c.isNull(_cursorIndexOfRequestId)) {
                    isNull = true;
                } else {
                    isNull = false;
                }
                news.setRequestId(isNull ? null : c.getString(_cursorIndexOfRequestId));
                _result.add(news);
            }
            // The list is raw-typed. Each element is a News, in the cursor's row order, which
            // follows whatever ORDER BY the query carries.
            return _result;
        } finally {
            // Runs whether the loop finished or threw partway, so a partly built list is dropped
            // and the cursor is still closed.
            c.close();
            // Returns the RoomSQLiteQuery to Room's shared pool, where other code may reuse it,
            // which is why this object must not be called twice.
            this.query.release();
        }
    }

    /**
     * Both arguments are stored as given; nothing is checked until call() runs.
     */
    public NewsListQuery(NewsDatabase newsDatabase, RoomSQLiteQuery roomSQLiteQuery) {
        this.database = newsDatabase;
        this.query = roomSQLiteQuery;
    }
}
