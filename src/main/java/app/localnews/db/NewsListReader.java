/*
 * Runs one prepared Room query and turns every result row into a News object, returning them as a
 * list. Column positions are looked up once by name, then the cursor is walked row by row, and
 * each row's values are passed to the News constructor before id and requestId are set. Because it
 * is a Callable, the caller decides which thread runs the query. The cursor is closed and the
 * query released whether mapping succeeds or throws, so each instance serves exactly one run.
 */
package app.localnews.db;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import com.telrenia.android.localnews.db.NewsDatabase;
import com.telrenia.android.localnews.model.News;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The query must select every column looked up below, under these exact names, or the lookup
 * throws before any row is read.
 */
public final class NewsListReader implements Callable<List<? extends News>> {
    /**
     * Only its db field is used, as the database the query runs against.
     */
    public final NewsDatabase database;
    /**
     * Arrives already bound; this reader takes ownership and releases it back to Room's pool after
     * its single run.
     */
    public final RoomSQLiteQuery query;

    @Override
    public final List<? extends News> call() throws Exception {
        // maybeCopy is false, so rows are read straight from the live cursor, and no cancellation
        // signal is passed, so the query runs to completion once started.
        Cursor cursor = DBUtil.query(database.db, query, false, null);
        ArrayList<News> newsList;
        try {
            // Each lookup throws IllegalArgumentException when the result lacks the named column.
            // Resolving all positions before the loop means a schema mismatch fails at once rather
            // than partway through building the list, and each row then reads by index instead of
            // searching by name.
            int newsIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "news_id");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int orgImgUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "org_img_url");
            int imgUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "img_url");
            int contentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content");
            int linkUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "link_url");
            int authorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "author");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int newsTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "news_type");
            int likeCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "like_count");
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
            int needReportingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "need_reporting");
            int pushTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "push_type");
            int eventIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "event_id");
            int recommendTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "recommend_type");
            int stateNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "state_name");
            int cityNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "city_name");
            int isoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "iso");
            // id and requestId are looked up like the rest but are applied through setters after
            // construction, not passed to the constructor.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int requestIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "requestId");
            // getCount sizes the list up front, so the list does not grow while rows are added.
            // With zero rows the loop never runs and an empty list is returned, never null.
            newsList = new ArrayList<>(cursor.getCount());
            // The cursor starts before the first row, so the first moveToNext lands on row one and
            // the loop ends once the last row has been read.
            while (cursor.moveToNext()) {
                // news_id is read with no null check, so the column is expected to hold a value in
                // every row.
                long newsId = cursor.getLong(newsIdIndex);
                // Every text column is null-checked first, so a NULL in the database reaches News
                // as null rather than failing inside getString.
                String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                String orgImgUrl = cursor.isNull(orgImgUrlIndex) ? null : cursor.getString(orgImgUrlIndex);
                String imgUrl = cursor.isNull(imgUrlIndex) ? null : cursor.getString(imgUrlIndex);
                String content = cursor.isNull(contentIndex) ? null : cursor.getString(contentIndex);
                String linkUrl = cursor.isNull(linkUrlIndex) ? null : cursor.getString(linkUrlIndex);
                String author = cursor.isNull(authorIndex) ? null : cursor.getString(authorIndex);
                String type = cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex);
                String newsType = cursor.isNull(newsTypeIndex) ? null : cursor.getString(newsTypeIndex);
                // Numeric columns other than need_reporting are read straight into primitives with
                // no null check, so a NULL arrives as whatever getInt or getLong returns for it (0
                // on SQLite's cursor) and cannot be told apart from a stored zero.
                int likeCount = cursor.getInt(likeCountIndex);
                long publishTime = cursor.getLong(publishTimeIndex);
                String videoId = cursor.isNull(videoIdIndex) ? null : cursor.getString(videoIdIndex);
                int mediaId = cursor.getInt(mediaIdIndex);
                String mediaName = cursor.isNull(mediaNameIndex) ? null : cursor.getString(mediaNameIndex);
                String mediaIconUrl = cursor.isNull(mediaIconUrlIndex) ? null : cursor.getString(mediaIconUrlIndex);
                int followed = cursor.getInt(followedIndex);
                int commentCount = cursor.getInt(commentCountIndex);
                int isRead = cursor.getInt(isReadIndex);
                int isShown = cursor.getInt(isShownIndex);
                String mediaHomeUrl = cursor.isNull(mediaHomeUrlIndex) ? null : cursor.getString(mediaHomeUrlIndex);
                int contentTotalLength = cursor.getInt(contentTotalLengthIndex);
                String fullContent = cursor.isNull(fullContentIndex) ? null : cursor.getString(fullContentIndex);
                String voiceId = cursor.isNull(voiceIdIndex) ? null : cursor.getString(voiceIdIndex);
                int pushShown = cursor.getInt(pushShownIndex);
                String thumbnailUrl = cursor.isNull(thumbnailUrlIndex) ? null : cursor.getString(thumbnailUrlIndex);
                String topicId = cursor.isNull(topicIdIndex) ? null : cursor.getString(topicIdIndex);
                int duplicateShow = cursor.getInt(duplicateShowIndex);
                int hotWordFlag = cursor.getInt(hotWordFlagIndex);
                int shareCount = cursor.getInt(shareCountIndex);
                int isLiked = cursor.getInt(isLikedIndex);
                int readCount = cursor.getInt(readCountIndex);
                long createTime = cursor.getLong(createTimeIndex);
                long updateTime = cursor.getLong(updateTimeIndex);
                String tags = cursor.isNull(tagsIndex) ? null : cursor.getString(tagsIndex);
                int categoryId = cursor.getInt(categoryIdIndex);
                String areaKeywords = cursor.isNull(areaKeywordsIndex) ? null : cursor.getString(areaKeywordsIndex);
                String imageSize = cursor.isNull(imageSizeIndex) ? null : cursor.getString(imageSizeIndex);
                String hotComment = cursor.isNull(hotCommentIndex) ? null : cursor.getString(hotCommentIndex);
                int isWebView = cursor.getInt(isWebViewIndex);
                String articleTags = cursor.isNull(articleTagsIndex) ? null : cursor.getString(articleTagsIndex);
                String coverList = cursor.isNull(coverListIndex) ? null : cursor.getString(coverListIndex);
                String customInfo = cursor.isNull(customInfoIndex) ? null : cursor.getString(customInfoIndex);
                String hotTags = cursor.isNull(hotTagsIndex) ? null : cursor.getString(hotTagsIndex);
                String categoryTags = cursor.isNull(categoryTagsIndex) ? null : cursor.getString(categoryTagsIndex);
                int pushGroup = cursor.getInt(pushGroupIndex);
                String commentatorList = cursor.isNull(commentatorListIndex) ? null : cursor.getString(commentatorListIndex);
                long lastReadTime = cursor.getLong(lastReadTimeIndex);
                int contentType = cursor.getInt(contentTypeIndex);
                int resId = cursor.getInt(resIdIndex);
                int showFragment = cursor.getInt(showFragmentIndex);
                String areaList = cursor.isNull(areaListIndex) ? null : cursor.getString(areaListIndex);
                String summary = cursor.isNull(summaryIndex) ? null : cursor.getString(summaryIndex);
                // obj_type is read as a plain int; rows keep whatever number was stored, and no
                // value is singled out here.
                int objType = cursor.getInt(objTypeIndex);
                String userContent = cursor.isNull(userContentIndex) ? null : cursor.getString(userContentIndex);
                String electionContent = cursor.isNull(electionContentIndex) ? null : cursor.getString(electionContentIndex);
                int aiRewriteFlag = cursor.getInt(aiRewriteFlagIndex);
                String newsSourceTitle = cursor.isNull(newsSourceTitleIndex) ? null : cursor.getString(newsSourceTitleIndex);
                long dayTime = cursor.getLong(dayTimeIndex);
                String description = cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex);
                int similarityFlag = cursor.getInt(similarityFlagIndex);
                int collectionCount = cursor.getInt(collectionCountIndex);
                // need_reporting alone is kept as a boxed Integer, so NULL stays null and stays
                // distinct from 0. For example, a NULL cell gives null while a stored 0 gives
                // Integer 0.
                Integer needReporting = cursor.isNull(needReportingIndex) ? null : Integer.valueOf(cursor.getInt(needReportingIndex));
                int pushType = cursor.getInt(pushTypeIndex);
                String eventId = cursor.isNull(eventIdIndex) ? null : cursor.getString(eventIdIndex);
                String recommendType = cursor.isNull(recommendTypeIndex) ? null : cursor.getString(recommendTypeIndex);
                String stateName = cursor.isNull(stateNameIndex) ? null : cursor.getString(stateNameIndex);
                String cityName = cursor.isNull(cityNameIndex) ? null : cursor.getString(cityNameIndex);
                String iso = cursor.isNull(isoIndex) ? null : cursor.getString(isoIndex);
                // Arguments are positional and many share a type, so putting two String or int
                // values in the wrong order would still compile but would fill the wrong fields;
                // the order must track the News constructor exactly.
                News news = new News(newsId, title, orgImgUrl, imgUrl, content, linkUrl, author, type, newsType,
                        likeCount, publishTime, videoId, mediaId, mediaName, mediaIconUrl, followed, commentCount,
                        isRead, isShown, mediaHomeUrl, contentTotalLength, fullContent, voiceId, pushShown,
                        thumbnailUrl, topicId, duplicateShow, hotWordFlag, shareCount, isLiked, readCount, createTime,
                        updateTime, tags, categoryId, areaKeywords, imageSize, hotComment, isWebView, articleTags,
                        coverList, customInfo, hotTags, categoryTags, pushGroup, commentatorList, lastReadTime,
                        contentType, resId, showFragment, areaList, summary, objType, userContent, electionContent,
                        aiRewriteFlag, newsSourceTitle, dayTime, description, similarityFlag, collectionCount,
                        needReporting, pushType, eventId, recommendType, stateName, cityName, iso);
                // id is read without a null check, so a NULL here would be set as whatever getLong
                // returns for it.
                news.setId(cursor.getLong(idIndex));
                // requestId keeps null for a NULL cell, following the same text-column rule as
                // above.
                news.setRequestId(cursor.isNull(requestIdIndex) ? null : cursor.getString(requestIdIndex));
                newsList.add(news);
            }
        } finally {
            // Closing in finally frees the cursor even when a column lookup or constructor call
            // throws; the exception then propagates and no partial list is returned.
            cursor.close();
            // Releasing returns the query object to Room's shared pool, where a later acquire may
            // reuse and rebind it, which is why call must not run twice on the same instance.
            query.release();
        }
        return newsList;
    }

    /**
     * Stores both references as given; nothing runs until call is invoked.
     */
    public NewsListReader(NewsDatabase database, RoomSQLiteQuery query) {
        this.database = database;
        this.query = query;
    }
}
