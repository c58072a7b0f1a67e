package app.localnews.db;

import android.database.Cursor;

import com.telrenia.android.localnews.db.NewsDatabase;
import com.telrenia.android.localnews.model.News;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

// Reads every row of the given query into News objects.
public final class NewsCursorLoader implements Callable<List<News>> {
    /**
     * The query is consumed by a single call(): call() always ends by calling query.e().
     */
    public final NewsDatabase database;
    public final g4.l0_2 query;

    public NewsCursorLoader(NewsDatabase newsDatabase, g4.l0_2 query) {
        this.database = newsDatabase;
        this.query = query;
    }

    /**
     * Returns one News per row, in cursor order. An empty result gives an empty list, never null.
     */
    @Override
    public final List<News> call() throws Exception {
        NewsDatabase database = this.database;
        g4.l0_2 query = this.query;
        // This is opened before the try block, so if it throws, neither cursor.close() nor
        // query.e() runs.
        Cursor cursor = i4.b_2.b(database.db, query);
        try {
            // Every index is resolved once here rather than per row. The names must match the
            // columns the query returns.
            int newsIdIndex = i4.a_2.a(cursor, "news_id");
            int titleIndex = i4.a_2.a(cursor, "title");
            int orgImgUrlIndex = i4.a_2.a(cursor, "org_img_url");
            int imgUrlIndex = i4.a_2.a(cursor, "img_url");
            int contentIndex = i4.a_2.a(cursor, "content");
            int linkUrlIndex = i4.a_2.a(cursor, "link_url");
            int authorIndex = i4.a_2.a(cursor, "author");
            int typeIndex = i4.a_2.a(cursor, "type");
            int newsTypeIndex = i4.a_2.a(cursor, "news_type");
            int likeCountIndex = i4.a_2.a(cursor, "like_count");
            int publishTimeIndex = i4.a_2.a(cursor, "publish_time");
            int videoIdIndex = i4.a_2.a(cursor, "video_id");
            int mediaIdIndex = i4.a_2.a(cursor, "media_id");
            int mediaNameIndex = i4.a_2.a(cursor, "media_name");
            int mediaIconUrlIndex = i4.a_2.a(cursor, "media_icon_url");
            int followedIndex = i4.a_2.a(cursor, "followed");
            int commentCountIndex = i4.a_2.a(cursor, "comment_count");
            int isReadIndex = i4.a_2.a(cursor, "is_read");
            int isShownIndex = i4.a_2.a(cursor, "is_shown");
            int mediaHomeUrlIndex = i4.a_2.a(cursor, "media_home_url");
            int contentTotalLengthIndex = i4.a_2.a(cursor, "content_total_length");
            int fullContentIndex = i4.a_2.a(cursor, "full_content");
            int voiceIdIndex = i4.a_2.a(cursor, "voice_id");
            int pushShownIndex = i4.a_2.a(cursor, "push_shown");
            int thumbnailUrlIndex = i4.a_2.a(cursor, "thumbnail_url");
            int topicIdIndex = i4.a_2.a(cursor, "topic_id");
            int duplicateShowIndex = i4.a_2.a(cursor, "duplicate_show");
            int hotWordFlagIndex = i4.a_2.a(cursor, "hot_word_flag");
            int shareCountIndex = i4.a_2.a(cursor, "share_count");
            int isLikedIndex = i4.a_2.a(cursor, "is_liked");
            int readCountIndex = i4.a_2.a(cursor, "read_count");
            int createTimeIndex = i4.a_2.a(cursor, "create_time");
            int updateTimeIndex = i4.a_2.a(cursor, "update_time");
            int tagsIndex = i4.a_2.a(cursor, "tags");
            int categoryIdIndex = i4.a_2.a(cursor, "category_id");
            int areaKeywordsIndex = i4.a_2.a(cursor, "area_keywords");
            int imageSizeIndex = i4.a_2.a(cursor, "image_size");
            int hotCommentIndex = i4.a_2.a(cursor, "hot_comment");
            int isWebViewIndex = i4.a_2.a(cursor, "is_web_view");
            int articleTagsIndex = i4.a_2.a(cursor, "article_tags");
            int coverListIndex = i4.a_2.a(cursor, "cover_list");
            int customInfoIndex = i4.a_2.a(cursor, "custom_info");
            int hotTagsIndex = i4.a_2.a(cursor, "hot_tags");
            int categoryTagsIndex = i4.a_2.a(cursor, "category_tags");
            int pushGroupIndex = i4.a_2.a(cursor, "push_group");
            int commentatorListIndex = i4.a_2.a(cursor, "commentator_list");
            int lastReadTimeIndex = i4.a_2.a(cursor, "last_read_time");
            int contentTypeIndex = i4.a_2.a(cursor, "content_type");
            int resIdIndex = i4.a_2.a(cursor, "res_id");
            int showFragmentIndex = i4.a_2.a(cursor, "show_fragment");
            int areaListIndex = i4.a_2.a(cursor, "area_list");
            int summaryIndex = i4.a_2.a(cursor, "summary");
            int objTypeIndex = i4.a_2.a(cursor, "obj_type");
            int userContentIndex = i4.a_2.a(cursor, "user_content");
            int electionContentIndex = i4.a_2.a(cursor, "election_content");
            int aiRewriteFlagIndex = i4.a_2.a(cursor, "ai_rewrite_flag");
            int newsSourceTitleIndex = i4.a_2.a(cursor, "news_source_title");
            int dayTimeIndex = i4.a_2.a(cursor, "day_time");
            int descriptionIndex = i4.a_2.a(cursor, "description");
            int similarityFlagIndex = i4.a_2.a(cursor, "similarity_flag");
            int collectionCountIndex = i4.a_2.a(cursor, "collection_count");
            int needReportingIndex = i4.a_2.a(cursor, "need_reporting");
            int pushTypeIndex = i4.a_2.a(cursor, "push_type");
            int eventIdIndex = i4.a_2.a(cursor, "event_id");
            int recommendTypeIndex = i4.a_2.a(cursor, "recommend_type");
            int stateNameIndex = i4.a_2.a(cursor, "state_name");
            int cityNameIndex = i4.a_2.a(cursor, "city_name");
            int isoIndex = i4.a_2.a(cursor, "iso");
            int idIndex = i4.a_2.a(cursor, "id");
            int requestIdIndex = i4.a_2.a(cursor, "requestId");
            // The list is sized to the row count up front, so it never has to grow while filling.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // Arguments follow the News constructor's parameter order exactly, so adding or
                // moving a column means changing both together. Text columns turn SQL NULL into
                // Java null. Numeric columns are read with getInt/getLong without a null check.
                // The one exception is need_reporting, which keeps NULL as a null Integer.
                News news = new News(cursor.getLong(newsIdIndex), cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex), cursor.isNull(orgImgUrlIndex) ? null : cursor.getString(orgImgUrlIndex), cursor.isNull(imgUrlIndex) ? null : cursor.getString(imgUrlIndex), cursor.isNull(contentIndex) ? null : cursor.getString(contentIndex), cursor.isNull(linkUrlIndex) ? null : cursor.getString(linkUrlIndex), cursor.isNull(authorIndex) ? null : cursor.getString(authorIndex), cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex), cursor.isNull(newsTypeIndex) ? null : cursor.getString(newsTypeIndex), cursor.getInt(likeCountIndex), cursor.getLong(publishTimeIndex), cursor.isNull(videoIdIndex) ? null : cursor.getString(videoIdIndex), cursor.getInt(mediaIdIndex), cursor.isNull(mediaNameIndex) ? null : cursor.getString(mediaNameIndex), cursor.isNull(mediaIconUrlIndex) ? null : cursor.getString(mediaIconUrlIndex), cursor.getInt(followedIndex), cursor.getInt(commentCountIndex), cursor.getInt(isReadIndex), cursor.getInt(isShownIndex), cursor.isNull(mediaHomeUrlIndex) ? null : cursor.getString(mediaHomeUrlIndex), cursor.getInt(contentTotalLengthIndex), cursor.isNull(fullContentIndex) ? null : cursor.getString(fullContentIndex), cursor.isNull(voiceIdIndex) ? null : cursor.getString(voiceIdIndex), cursor.getInt(pushShownIndex), cursor.isNull(thumbnailUrlIndex) ? null : cursor.getString(thumbnailUrlIndex), cursor.isNull(topicIdIndex) ? null : cursor.getString(topicIdIndex), cursor.getInt(duplicateShowIndex), cursor.getInt(hotWordFlagIndex), cursor.getInt(shareCountIndex), cursor.getInt(isLikedIndex), cursor.getInt(readCountIndex), cursor.getLong(createTimeIndex), cursor.getLong(updateTimeIndex), cursor.isNull(tagsIndex) ? null : cursor.getString(tagsIndex), cursor.getInt(categoryIdIndex), cursor.isNull(areaKeywordsIndex) ? null : cursor.getString(areaKeywordsIndex), cursor.isNull(imageSizeIndex) ? null : cursor.getString(imageSizeIndex), cursor.isNull(hotCommentIndex) ? null : cursor.getString(hotCommentIndex), cursor.getInt(isWebViewIndex), cursor.isNull(articleTagsIndex) ? null : cursor.getString(articleTagsIndex), cursor.isNull(coverListIndex) ? null : cursor.getString(coverListIndex), cursor.isNull(customInfoIndex) ? null : cursor.getString(customInfoIndex), cursor.isNull(hotTagsIndex) ? null : cursor.getString(hotTagsIndex), cursor.isNull(categoryTagsIndex) ? null : cursor.getString(categoryTagsIndex), cursor.getInt(pushGroupIndex), cursor.isNull(commentatorListIndex) ? null : cursor.getString(commentatorListIndex), cursor.getLong(lastReadTimeIndex), cursor.getInt(contentTypeIndex), cursor.getInt(resIdIndex), cursor.getInt(showFragmentIndex), cursor.isNull(areaListIndex) ? null : cursor.getString(areaListIndex), cursor.isNull(summaryIndex) ? null : cursor.getString(summaryIndex), cursor.getInt(objTypeIndex), cursor.isNull(userContentIndex) ? null : cursor.getString(userContentIndex), cursor.isNull(electionContentIndex) ? null : cursor.getString(electionContentIndex), cursor.getInt(aiRewriteFlagIndex), cursor.isNull(newsSourceTitleIndex) ? null : cursor.getString(newsSourceTitleIndex), cursor.getLong(dayTimeIndex), cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex), cursor.getInt(similarityFlagIndex), cursor.getInt(collectionCountIndex), cursor.isNull(needReportingIndex) ? null : Integer.valueOf(cursor.getInt(needReportingIndex)), cursor.getInt(pushTypeIndex), cursor.isNull(eventIdIndex) ? null : cursor.getString(eventIdIndex), cursor.isNull(recommendTypeIndex) ? null : cursor.getString(recommendTypeIndex), cursor.isNull(stateNameIndex) ? null : cursor.getString(stateNameIndex), cursor.isNull(cityNameIndex) ? null : cursor.getString(cityNameIndex), cursor.isNull(isoIndex) ? null : cursor.getString(isoIndex));
                // id and requestId are not constructor parameters, so they are set after the
                // object is built.
                news.setId(cursor.getLong(idIndex));
                news.setRequestId(cursor.isNull(requestIdIndex) ? null : cursor.getString(requestIdIndex));
                arrayList.add(news);
            }
            // The finally block still runs after this return.
            return arrayList;
        } finally {
            // This runs both on success and when mapping a row throws, so the cursor and query.e()
            // are handled on every path past the try.
            cursor.close();
            query.e();
        }
    }
}
