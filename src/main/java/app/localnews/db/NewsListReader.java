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
 * Turns every row of one query into a News list. call() releases the query it was given, so each
 * instance serves a single call.
 */
public final class NewsListReader implements Callable<List<? extends News>> {
    public final NewsDatabase database;
    public final RoomSQLiteQuery query;

    @Override
    public final List<? extends News> call() throws Exception {
        // The cursor and the query are both freed in the finally block, even when building a row
        // throws. After call() returns or throws, the query must not be bound or run again.
        Cursor cursor = DBUtil.query(database.roomDatabase, query);
        ArrayList<News> newsList;
        try {
            // Column positions are looked up by name once, before the row loop, not once per row.
            // The loop reads every one of these positions, so the query must select all of these
            // columns, including id and requestId.
            int newsIdIndex = CursorUtil.a(cursor, "news_id");
            int titleIndex = CursorUtil.a(cursor, "title");
            int orgImgUrlIndex = CursorUtil.a(cursor, "org_img_url");
            int imgUrlIndex = CursorUtil.a(cursor, "img_url");
            int contentIndex = CursorUtil.a(cursor, "content");
            int linkUrlIndex = CursorUtil.a(cursor, "link_url");
            int authorIndex = CursorUtil.a(cursor, "author");
            int typeIndex = CursorUtil.a(cursor, "type");
            int newsTypeIndex = CursorUtil.a(cursor, "news_type");
            int likeCountIndex = CursorUtil.a(cursor, "like_count");
            int publishTimeIndex = CursorUtil.a(cursor, "publish_time");
            int videoIdIndex = CursorUtil.a(cursor, "video_id");
            int mediaIdIndex = CursorUtil.a(cursor, "media_id");
            int mediaNameIndex = CursorUtil.a(cursor, "media_name");
            int mediaIconUrlIndex = CursorUtil.a(cursor, "media_icon_url");
            int followedIndex = CursorUtil.a(cursor, "followed");
            int commentCountIndex = CursorUtil.a(cursor, "comment_count");
            int isReadIndex = CursorUtil.a(cursor, "is_read");
            int isShownIndex = CursorUtil.a(cursor, "is_shown");
            int mediaHomeUrlIndex = CursorUtil.a(cursor, "media_home_url");
            int contentTotalLengthIndex = CursorUtil.a(cursor, "content_total_length");
            int fullContentIndex = CursorUtil.a(cursor, "full_content");
            int voiceIdIndex = CursorUtil.a(cursor, "voice_id");
            int pushShownIndex = CursorUtil.a(cursor, "push_shown");
            int thumbnailUrlIndex = CursorUtil.a(cursor, "thumbnail_url");
            int topicIdIndex = CursorUtil.a(cursor, "topic_id");
            int duplicateShowIndex = CursorUtil.a(cursor, "duplicate_show");
            int hotWordFlagIndex = CursorUtil.a(cursor, "hot_word_flag");
            int shareCountIndex = CursorUtil.a(cursor, "share_count");
            int isLikedIndex = CursorUtil.a(cursor, "is_liked");
            int readCountIndex = CursorUtil.a(cursor, "read_count");
            int createTimeIndex = CursorUtil.a(cursor, "create_time");
            int updateTimeIndex = CursorUtil.a(cursor, "update_time");
            int tagsIndex = CursorUtil.a(cursor, "tags");
            int categoryIdIndex = CursorUtil.a(cursor, "category_id");
            int areaKeywordsIndex = CursorUtil.a(cursor, "area_keywords");
            int imageSizeIndex = CursorUtil.a(cursor, "image_size");
            int hotCommentIndex = CursorUtil.a(cursor, "hot_comment");
            int isWebViewIndex = CursorUtil.a(cursor, "is_web_view");
            int articleTagsIndex = CursorUtil.a(cursor, "article_tags");
            int coverListIndex = CursorUtil.a(cursor, "cover_list");
            int customInfoIndex = CursorUtil.a(cursor, "custom_info");
            int hotTagsIndex = CursorUtil.a(cursor, "hot_tags");
            int categoryTagsIndex = CursorUtil.a(cursor, "category_tags");
            int pushGroupIndex = CursorUtil.a(cursor, "push_group");
            int commentatorListIndex = CursorUtil.a(cursor, "commentator_list");
            int lastReadTimeIndex = CursorUtil.a(cursor, "last_read_time");
            int contentTypeIndex = CursorUtil.a(cursor, "content_type");
            int resIdIndex = CursorUtil.a(cursor, "res_id");
            int showFragmentIndex = CursorUtil.a(cursor, "show_fragment");
            int areaListIndex = CursorUtil.a(cursor, "area_list");
            int summaryIndex = CursorUtil.a(cursor, "summary");
            int objTypeIndex = CursorUtil.a(cursor, "obj_type");
            int userContentIndex = CursorUtil.a(cursor, "user_content");
            int electionContentIndex = CursorUtil.a(cursor, "election_content");
            int aiRewriteFlagIndex = CursorUtil.a(cursor, "ai_rewrite_flag");
            int newsSourceTitleIndex = CursorUtil.a(cursor, "news_source_title");
            int dayTimeIndex = CursorUtil.a(cursor, "day_time");
            int descriptionIndex = CursorUtil.a(cursor, "description");
            int similarityFlagIndex = CursorUtil.a(cursor, "similarity_flag");
            int collectionCountIndex = CursorUtil.a(cursor, "collection_count");
            int needReportingIndex = CursorUtil.a(cursor, "need_reporting");
            int pushTypeIndex = CursorUtil.a(cursor, "push_type");
            int eventIdIndex = CursorUtil.a(cursor, "event_id");
            int recommendTypeIndex = CursorUtil.a(cursor, "recommend_type");
            int stateNameIndex = CursorUtil.a(cursor, "state_name");
            int cityNameIndex = CursorUtil.a(cursor, "city_name");
            int isoIndex = CursorUtil.a(cursor, "iso");
            int idIndex = CursorUtil.a(cursor, "id");
            int requestIdIndex = CursorUtil.a(cursor, "requestId");
            // The list is sized from the row count so it does not grow while filling. An empty
            // result gives an empty list, never null.
            newsList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Primitive columns are read with getInt or getLong and no null check. They rely
                // on the schema declaring them NOT NULL, as the migration does for content_type
                // and show_fragment. Text columns map SQL NULL to Java null.
                long newsId = cursor.getLong(newsIdIndex);
                String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                String orgImgUrl = cursor.isNull(orgImgUrlIndex) ? null : cursor.getString(orgImgUrlIndex);
                String imgUrl = cursor.isNull(imgUrlIndex) ? null : cursor.getString(imgUrlIndex);
                String content = cursor.isNull(contentIndex) ? null : cursor.getString(contentIndex);
                String linkUrl = cursor.isNull(linkUrlIndex) ? null : cursor.getString(linkUrlIndex);
                String author = cursor.isNull(authorIndex) ? null : cursor.getString(authorIndex);
                String type = cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex);
                String newsType = cursor.isNull(newsTypeIndex) ? null : cursor.getString(newsTypeIndex);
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
                int objType = cursor.getInt(objTypeIndex);
                String userContent = cursor.isNull(userContentIndex) ? null : cursor.getString(userContentIndex);
                String electionContent = cursor.isNull(electionContentIndex) ? null : cursor.getString(electionContentIndex);
                int aiRewriteFlag = cursor.getInt(aiRewriteFlagIndex);
                String newsSourceTitle = cursor.isNull(newsSourceTitleIndex) ? null : cursor.getString(newsSourceTitleIndex);
                long dayTime = cursor.getLong(dayTimeIndex);
                String description = cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex);
                int similarityFlag = cursor.getInt(similarityFlagIndex);
                int collectionCount = cursor.getInt(collectionCountIndex);
                // need_reporting is the only numeric column that keeps SQL NULL as null. It is
                // boxed to Integer so the News object can tell an absent value from 0.
                Integer needReporting = cursor.isNull(needReportingIndex) ? null : Integer.valueOf(cursor.getInt(needReportingIndex));
                int pushType = cursor.getInt(pushTypeIndex);
                String eventId = cursor.isNull(eventIdIndex) ? null : cursor.getString(eventIdIndex);
                String recommendType = cursor.isNull(recommendTypeIndex) ? null : cursor.getString(recommendTypeIndex);
                String stateName = cursor.isNull(stateNameIndex) ? null : cursor.getString(stateNameIndex);
                String cityName = cursor.isNull(cityNameIndex) ? null : cursor.getString(cityNameIndex);
                String iso = cursor.isNull(isoIndex) ? null : cursor.getString(isoIndex);
                // Arguments are positional and must follow the News constructor's parameter order
                // exactly. A new column needs an index lookup above, a read here, and an argument
                // at the matching position.
                News news = new News(newsId, title, orgImgUrl, imgUrl, content, linkUrl, author, type, newsType,
                        likeCount, publishTime, videoId, mediaId, mediaName, mediaIconUrl, followed, commentCount,
                        isRead, isShown, mediaHomeUrl, contentTotalLength, fullContent, voiceId, pushShown,
                        thumbnailUrl, topicId, duplicateShow, hotWordFlag, shareCount, isLiked, readCount, createTime,
                        updateTime, tags, categoryId, areaKeywords, imageSize, hotComment, isWebView, articleTags,
                        coverList, customInfo, hotTags, categoryTags, pushGroup, commentatorList, lastReadTime,
                        contentType, resId, showFragment, areaList, summary, objType, userContent, electionContent,
                        aiRewriteFlag, newsSourceTitle, dayTime, description, similarityFlag, collectionCount,
                        needReporting, pushType, eventId, recommendType, stateName, cityName, iso);
                // id and requestId are not constructor arguments and are set after construction.
                // requestId keeps SQL NULL as null, while id is read as a plain long.
                news.setId(cursor.getLong(idIndex));
                news.setRequestId(cursor.isNull(requestIdIndex) ? null : cursor.getString(requestIdIndex));
                newsList.add(news);
            }
        } finally {
            // The cursor is closed before the query is released, and both run whether the loop
            // finished or threw.
            cursor.close();
            query.release();
        }
        return newsList;
    }

    /**
     * Takes ownership of query, because call() releases it when done.
     */
    public NewsListReader(NewsDatabase database, RoomSQLiteQuery query) {
        this.database = database;
        this.query = query;
    }
}
