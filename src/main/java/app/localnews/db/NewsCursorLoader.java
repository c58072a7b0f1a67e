/*
 * Turns a prepared RoomSQLiteQuery into a List of News when call() runs, reading through the db
 * field of the given NewsDatabase. call() looks up every column index by name once, then walks the
 * cursor and builds one News per row, passing nullable text as null and setting id and requestId
 * after construction. The instance owns its query and releases it at the end of call(), so each
 * instance serves a single call.
 */
package app.localnews.db;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import com.telrenia.android.localnews.db.NewsDatabase;
import com.telrenia.android.localnews.model.News;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

// Reads every row of the given query into News objects.
public final class NewsCursorLoader implements Callable<List<News>> {
    /**
     * The query is consumed by a single call(): call() always ends by calling query.release().
     */
    public final NewsDatabase database;
    /**
     * Must select every column that call() looks up by name, or call() throws before reading any
     * row.
     */
    public final RoomSQLiteQuery query;

    /**
     * Only stores the two references; nothing touches the database until call() runs.
     */
    public NewsCursorLoader(NewsDatabase newsDatabase, RoomSQLiteQuery query) {
        this.database = newsDatabase;
        this.query = query;
    }

    @Override
    public final List<News> call() throws Exception {
        // Local copies of the two fields are what the rest of call() uses.
        NewsDatabase database = this.database;
        RoomSQLiteQuery query = this.query;
        // This is opened before the try block, so if it throws, neither cursor.close() nor
        // query.release() runs.
        Cursor cursor = DBUtil.query(database.db, query, false, null);
        try {
            // Each lookup is by column name, so the mapping does not depend on the SELECT column
            // order; getColumnIndexOrThrow throws on a missing column, and the finally block then
            // closes the cursor and releases the query.
            int newsIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "news_id");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int orgImgUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "org_img_url");
            int imgUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "img_url");
            int contentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content");
            int linkUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "link_url");
            int authorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "author");
            // type and news_type are separate columns, and both are read as text.
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int newsTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "news_type");
            int likeCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "like_count");
            // publish_time is read with getLong, as are create_time, update_time, last_read_time
            // and day_time further down.
            int publishTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "publish_time");
            int videoIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "video_id");
            int mediaIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "media_id");
            int mediaNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "media_name");
            int mediaIconUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "media_icon_url");
            int followedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "followed");
            int commentCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "comment_count");
            int isReadIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_read");
            int isShownIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_shown");
            int mediaHomeUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "media_home_url");
            int contentTotalLengthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content_total_length");
            int fullContentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "full_content");
            int voiceIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "voice_id");
            // push_shown here is a column of the news rows the query returns, read as an int.
            int pushShownIndex = CursorUtil.getColumnIndexOrThrow(cursor, "push_shown");
            int thumbnailUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "thumbnail_url");
            int topicIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "topic_id");
            int duplicateShowIndex = CursorUtil.getColumnIndexOrThrow(cursor, "duplicate_show");
            int hotWordFlagIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hot_word_flag");
            int shareCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "share_count");
            int isLikedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_liked");
            int readCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "read_count");
            int createTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "create_time");
            int updateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "update_time");
            int tagsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tags");
            int categoryIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "category_id");
            int areaKeywordsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "area_keywords");
            int imageSizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "image_size");
            int hotCommentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hot_comment");
            int isWebViewIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_web_view");
            int articleTagsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "article_tags");
            int coverListIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cover_list");
            int customInfoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "custom_info");
            int hotTagsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hot_tags");
            int categoryTagsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "category_tags");
            int pushGroupIndex = CursorUtil.getColumnIndexOrThrow(cursor, "push_group");
            int commentatorListIndex = CursorUtil.getColumnIndexOrThrow(cursor, "commentator_list");
            int lastReadTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_read_time");
            int contentTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content_type");
            int resIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "res_id");
            int showFragmentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "show_fragment");
            int areaListIndex = CursorUtil.getColumnIndexOrThrow(cursor, "area_list");
            int summaryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "summary");
            int objTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "obj_type");
            int userContentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_content");
            int electionContentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "election_content");
            int aiRewriteFlagIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ai_rewrite_flag");
            int newsSourceTitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "news_source_title");
            int dayTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "day_time");
            int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            int similarityFlagIndex = CursorUtil.getColumnIndexOrThrow(cursor, "similarity_flag");
            int collectionCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "collection_count");
            // need_reporting is the only numeric column given an isNull check; it becomes a boxed
            // Integer, null when the column is SQL NULL.
            int needReportingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "need_reporting");
            int pushTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "push_type");
            int eventIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "event_id");
            int recommendTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "recommend_type");
            int stateNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "state_name");
            int cityNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "city_name");
            // iso feeds the last constructor argument.
            int isoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "iso");
            // id and requestId are not passed to the constructor; they are set on the News after
            // it is built.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int requestIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "requestId");
            // Sized to the row count; a query with no rows gives an empty list, not null.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            // The cursor starts before the first row, so the first moveToNext lands on row one and
            // the loop ends after the last row.
            while (cursor.moveToNext()) {
                // Arguments must follow the News constructor's order exactly, since many
                // neighbours share a type and a swap would still compile. Text columns pass null
                // when SQL NULL; every numeric column except need_reporting is read without an
                // isNull check. For example, a row with title NULL and like_count 5 gives a News
                // whose title is null and whose like count is 5.
                News news = new News(cursor.getLong(newsIdIndex), cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex), cursor.isNull(orgImgUrlIndex) ? null : cursor.getString(orgImgUrlIndex), cursor.isNull(imgUrlIndex) ? null : cursor.getString(imgUrlIndex), cursor.isNull(contentIndex) ? null : cursor.getString(contentIndex), cursor.isNull(linkUrlIndex) ? null : cursor.getString(linkUrlIndex), cursor.isNull(authorIndex) ? null : cursor.getString(authorIndex), cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex), cursor.isNull(newsTypeIndex) ? null : cursor.getString(newsTypeIndex), cursor.getInt(likeCountIndex), cursor.getLong(publishTimeIndex), cursor.isNull(videoIdIndex) ? null : cursor.getString(videoIdIndex), cursor.getInt(mediaIdIndex), cursor.isNull(mediaNameIndex) ? null : cursor.getString(mediaNameIndex), cursor.isNull(mediaIconUrlIndex) ? null : cursor.getString(mediaIconUrlIndex), cursor.getInt(followedIndex), cursor.getInt(commentCountIndex), cursor.getInt(isReadIndex), cursor.getInt(isShownIndex), cursor.isNull(mediaHomeUrlIndex) ? null : cursor.getString(mediaHomeUrlIndex), cursor.getInt(contentTotalLengthIndex), cursor.isNull(fullContentIndex) ? null : cursor.getString(fullContentIndex), cursor.isNull(voiceIdIndex) ? null : cursor.getString(voiceIdIndex), cursor.getInt(pushShownIndex), cursor.isNull(thumbnailUrlIndex) ? null : cursor.getString(thumbnailUrlIndex), cursor.isNull(topicIdIndex) ? null : cursor.getString(topicIdIndex), cursor.getInt(duplicateShowIndex), cursor.getInt(hotWordFlagIndex), cursor.getInt(shareCountIndex), cursor.getInt(isLikedIndex), cursor.getInt(readCountIndex), cursor.getLong(createTimeIndex), cursor.getLong(updateTimeIndex), cursor.isNull(tagsIndex) ? null : cursor.getString(tagsIndex), cursor.getInt(categoryIdIndex), cursor.isNull(areaKeywordsIndex) ? null : cursor.getString(areaKeywordsIndex), cursor.isNull(imageSizeIndex) ? null : cursor.getString(imageSizeIndex), cursor.isNull(hotCommentIndex) ? null : cursor.getString(hotCommentIndex), cursor.getInt(isWebViewIndex), cursor.isNull(articleTagsIndex) ? null : cursor.getString(articleTagsIndex), cursor.isNull(coverListIndex) ? null : cursor.getString(coverListIndex), cursor.isNull(customInfoIndex) ? null : cursor.getString(customInfoIndex), cursor.isNull(hotTagsIndex) ? null : cursor.getString(hotTagsIndex), cursor.isNull(categoryTagsIndex) ? null : cursor.getString(categoryTagsIndex), cursor.getInt(pushGroupIndex), cursor.isNull(commentatorListIndex) ? null : cursor.getString(commentatorListIndex), cursor.getLong(lastReadTimeIndex), cursor.getInt(contentTypeIndex), cursor.getInt(resIdIndex), cursor.getInt(showFragmentIndex), cursor.isNull(areaListIndex) ? null : cursor.getString(areaListIndex), cursor.isNull(summaryIndex) ? null : cursor.getString(summaryIndex), cursor.getInt(objTypeIndex), cursor.isNull(userContentIndex) ? null : cursor.getString(userContentIndex), cursor.isNull(electionContentIndex) ? null : cursor.getString(electionContentIndex), cursor.getInt(aiRewriteFlagIndex), cursor.isNull(newsSourceTitleIndex) ? null : cursor.getString(newsSourceTitleIndex), cursor.getLong(dayTimeIndex), cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex), cursor.getInt(similarityFlagIndex), cursor.getInt(collectionCountIndex), cursor.isNull(needReportingIndex) ? null : Integer.valueOf(cursor.getInt(needReportingIndex)), cursor.getInt(pushTypeIndex), cursor.isNull(eventIdIndex) ? null : cursor.getString(eventIdIndex), cursor.isNull(recommendTypeIndex) ? null : cursor.getString(recommendTypeIndex), cursor.isNull(stateNameIndex) ? null : cursor.getString(stateNameIndex), cursor.isNull(cityNameIndex) ? null : cursor.getString(cityNameIndex), cursor.isNull(isoIndex) ? null : cursor.getString(isoIndex));
                // id is set on every row; it is read as a long, with no null check.
                news.setId(cursor.getLong(idIndex));
                // requestId keeps SQL NULL as null.
                news.setRequestId(cursor.isNull(requestIdIndex) ? null : cursor.getString(requestIdIndex));
                arrayList.add(news);
            }
            // One News per cursor row, in the order the query returned them.
            return arrayList;
        } finally {
            // This runs both on success and when mapping a row throws, so the cursor and query.release()
            // are handled on every path past the try.
            cursor.close();
            // Runs after close, so the query is given back even when a row fails to map; it must
            // not be used again after this.
            query.release();
        }
    }
}
