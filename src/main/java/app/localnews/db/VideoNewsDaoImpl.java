/*
 * Reads and writes the video_news table, which pairs news_id values with an id used for ordering,
 * and returns the matching rows of the news table as News objects. getVideoNews binds the type
 * argument, then inside CoroutinesRoom.execute joins video_news to news, maps every column of each
 * row into a News, and finally closes the cursor and releases the statement. Each write method
 * runs one statement in an explicit transaction. insertVideoNews uses the insert adapter,
 * clearVideoNews the delete adapter, and deleteAllVideoNews the sequence-reset adapter. All three
 * adapters are built once in the constructor and shared by every call on an instance.
 */
package app.localnews.db;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.coroutines.Continuation;

import android.database.Cursor;
import android.os.CancellationSignal;

import com.telrenia.android.localnews.model.News;
import com.telrenia.android.localnews.model.VideoNews;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Each method is the Java form of a Kotlin suspend function: it returns Object and delivers its
 * result through the Continuation passed as its last argument.
 */
public final class VideoNewsDaoImpl implements VideoNewsDao {
    /**
     * The database every query and transaction here runs against. Each adapter was also built with
     * it.
     */
    public final RoomDatabase database;

    /**
     * Binds VideoNews items into INSERT OR REPLACE statements. Within this class only
     * insertVideoNews uses it.
     */
    public final VideoNewsInsertAdapter insertAdapter;

    /**
     * Holds the DELETE FROM video_news statement. clearVideoNews is the method that runs it.
     */
    public final VideoNewsDeleteAllAdapter deleteAllAdapter;

    /**
     * Holds the sqlite_sequence update. deleteAllVideoNews is the method that runs it.
     */
    public final VideoNewsResetSequenceAdapter resetSequenceAdapter;

    /**
     * All three adapters receive the same database as the DAO, so their statements run on the
     * connection the queries use.
     */
    public VideoNewsDaoImpl(RoomDatabase __db) {
        this.database = __db;
        this.insertAdapter = new VideoNewsInsertAdapter(__db);
        this.deleteAllAdapter = new VideoNewsDeleteAllAdapter(__db);
        this.resetSequenceAdapter = new VideoNewsResetSequenceAdapter(__db);
    }

    /**
     * Returns the news rows listed in video_news for one type, with one News per news_id, ordered
     * by video_news id ascending. Rows whose duplicate_show is not 0 are left out. A type that
     * matches nothing, or a null type, gives an empty list.
     */
    @Override
    public final Object getVideoNews(String type, Continuation<? super List<News>> $completion) {
        // The derived table baseNews is all of video_news. INNER JOIN keeps only entries whose
        // news_id has a news row with the given type and duplicate_show = 0, and GROUP BY
        // news.news_id folds repeated entries for one news_id into one row. For example, take
        // video_news rows (id 1, news 40), (id 2, news 41) and (id 3, news 40), where news 41 has
        // another type: the query returns only news 40, once.
        final String _sql = "SELECT news.* FROM (select * from video_news) as baseNews  INNER JOIN news ON baseNews.news_id = news.news_id AND news.type=? AND news.duplicate_show = 0 Group by news.news_id ORDER BY baseNews.id ASC";
        // Pooled statement with one argument slot. The release in the callable's finally returns
        // it to the pool, so it must not be used after the callable ends.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null type is bound through bindNull and a string through bindString. Both use index 1, the only
        // placeholder.
        if (type == null) {
            // news.type = NULL is never true in SQL, so on this branch the query returns an empty
            // list.
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, type);
        }
        // false means the read runs without a transaction. A new CancellationSignal is created
        // directly here and passed to CoroutinesRoom.execute, which runs the callable and resumes
        // $completion with its list or its exception.
        return CoroutinesRoom.execute(database, false, new CancellationSignal(), new Callable<List<News>>() {
            @Override
            public List<News> call() throws Exception {
                // false skips copying the cursor, so the loop reads from it directly while it
                // stays open until the finally block.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Each column index is resolved once by name before the loop. Because lookups
                    // are by name, the order in which news.* lists its columns does not matter,
                    // and an absent column throws here before any row is mapped.
                    final int _cursorIndexOfNewsId = CursorUtil.getColumnIndexOrThrow(_cursor, "news_id");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfOrgImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "org_img_url");
                    final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "img_url");
                    final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
                    final int _cursorIndexOfLinkUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "link_url");
                    final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfNewsType = CursorUtil.getColumnIndexOrThrow(_cursor, "news_type");
                    final int _cursorIndexOfLikeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "like_count");
                    final int _cursorIndexOfPublishTime = CursorUtil.getColumnIndexOrThrow(_cursor, "publish_time");
                    final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
                    final int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "media_id");
                    final int _cursorIndexOfMediaName = CursorUtil.getColumnIndexOrThrow(_cursor, "media_name");
                    final int _cursorIndexOfMediaIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "media_icon_url");
                    final int _cursorIndexOfFollowed = CursorUtil.getColumnIndexOrThrow(_cursor, "followed");
                    final int _cursorIndexOfCommentCount = CursorUtil.getColumnIndexOrThrow(_cursor, "comment_count");
                    final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
                    final int _cursorIndexOfIsShown = CursorUtil.getColumnIndexOrThrow(_cursor, "is_shown");
                    final int _cursorIndexOfMediaHomeUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "media_home_url");
                    final int _cursorIndexOfContentTotalLength = CursorUtil.getColumnIndexOrThrow(_cursor, "content_total_length");
                    final int _cursorIndexOfFullContent = CursorUtil.getColumnIndexOrThrow(_cursor, "full_content");
                    final int _cursorIndexOfVoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "voice_id");
                    final int _cursorIndexOfPushShown = CursorUtil.getColumnIndexOrThrow(_cursor, "push_shown");
                    final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
                    final int _cursorIndexOfTopicId = CursorUtil.getColumnIndexOrThrow(_cursor, "topic_id");
                    final int _cursorIndexOfDuplicateShow = CursorUtil.getColumnIndexOrThrow(_cursor, "duplicate_show");
                    final int _cursorIndexOfHotWordFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "hot_word_flag");
                    final int _cursorIndexOfShareCount = CursorUtil.getColumnIndexOrThrow(_cursor, "share_count");
                    final int _cursorIndexOfIsLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_liked");
                    final int _cursorIndexOfReadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "read_count");
                    final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
                    final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
                    final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
                    final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
                    final int _cursorIndexOfAreaKeywords = CursorUtil.getColumnIndexOrThrow(_cursor, "area_keywords");
                    final int _cursorIndexOfImageSize = CursorUtil.getColumnIndexOrThrow(_cursor, "image_size");
                    // Migration16To17 adds hot_comment as NOT NULL with default '', so rows
                    // carried over by that migration read an empty string here rather than null.
                    final int _cursorIndexOfHotComment = CursorUtil.getColumnIndexOrThrow(_cursor, "hot_comment");
                    final int _cursorIndexOfIsWebView = CursorUtil.getColumnIndexOrThrow(_cursor, "is_web_view");
                    final int _cursorIndexOfArticleTags = CursorUtil.getColumnIndexOrThrow(_cursor, "article_tags");
                    final int _cursorIndexOfCoverList = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_list");
                    final int _cursorIndexOfCustomInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_info");
                    final int _cursorIndexOfHotTags = CursorUtil.getColumnIndexOrThrow(_cursor, "hot_tags");
                    final int _cursorIndexOfCategoryTags = CursorUtil.getColumnIndexOrThrow(_cursor, "category_tags");
                    final int _cursorIndexOfPushGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "push_group");
                    final int _cursorIndexOfCommentatorList = CursorUtil.getColumnIndexOrThrow(_cursor, "commentator_list");
                    final int _cursorIndexOfLastReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_read_time");
                    final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "content_type");
                    final int _cursorIndexOfResId = CursorUtil.getColumnIndexOrThrow(_cursor, "res_id");
                    final int _cursorIndexOfShowFragment = CursorUtil.getColumnIndexOrThrow(_cursor, "show_fragment");
                    final int _cursorIndexOfAreaList = CursorUtil.getColumnIndexOrThrow(_cursor, "area_list");
                    final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
                    final int _cursorIndexOfObjType = CursorUtil.getColumnIndexOrThrow(_cursor, "obj_type");
                    final int _cursorIndexOfUserContent = CursorUtil.getColumnIndexOrThrow(_cursor, "user_content");
                    final int _cursorIndexOfElectionContent = CursorUtil.getColumnIndexOrThrow(_cursor, "election_content");
                    final int _cursorIndexOfAiRewriteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "ai_rewrite_flag");
                    final int _cursorIndexOfNewsSourceTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "news_source_title");
                    final int _cursorIndexOfDayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "day_time");
                    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfSimilarityFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "similarity_flag");
                    final int _cursorIndexOfCollectionCount = CursorUtil.getColumnIndexOrThrow(_cursor, "collection_count");
                    final int _cursorIndexOfNeedReporting = CursorUtil.getColumnIndexOrThrow(_cursor, "need_reporting");
                    final int _cursorIndexOfPushType = CursorUtil.getColumnIndexOrThrow(_cursor, "push_type");
                    final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
                    final int _cursorIndexOfRecommendType = CursorUtil.getColumnIndexOrThrow(_cursor, "recommend_type");
                    final int _cursorIndexOfStateName = CursorUtil.getColumnIndexOrThrow(_cursor, "state_name");
                    final int _cursorIndexOfCityName = CursorUtil.getColumnIndexOrThrow(_cursor, "city_name");
                    final int _cursorIndexOfIso = CursorUtil.getColumnIndexOrThrow(_cursor, "iso");
                    // id and requestId are not constructor parameters of News. They are looked up
                    // here and applied through setters after each News is built.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    // The lookup needs the exact column name, so this camelCase name must match
                    // the table even though the other columns use underscores.
                    final int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "requestId");
                    // Presized to the row count. An empty result gives an empty list, not null.
                    final List<News> _result = new ArrayList<News>(_cursor.getCount());
                    // Rows are appended in cursor order, which follows the query's ORDER BY
                    // baseNews.id ASC.
                    while (_cursor.moveToNext()) {
                        final News _item;
                        final long _tmpNewsId;
                        // news_id is the join key and is read as a long with no null check.
                        _tmpNewsId = _cursor.getLong(_cursorIndexOfNewsId);
                        final String _tmpTitle;
                        // Text columns check isNull first so that SQL NULL becomes a Java null.
                        // Each String field below follows the same pattern.
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        final String _tmpOrgImgUrl;
                        if (_cursor.isNull(_cursorIndexOfOrgImgUrl)) {
                            _tmpOrgImgUrl = null;
                        } else {
                            _tmpOrgImgUrl = _cursor.getString(_cursorIndexOfOrgImgUrl);
                        }
                        final String _tmpImgUrl;
                        if (_cursor.isNull(_cursorIndexOfImgUrl)) {
                            _tmpImgUrl = null;
                        } else {
                            _tmpImgUrl = _cursor.getString(_cursorIndexOfImgUrl);
                        }
                        final String _tmpContent;
                        if (_cursor.isNull(_cursorIndexOfContent)) {
                            _tmpContent = null;
                        } else {
                            _tmpContent = _cursor.getString(_cursorIndexOfContent);
                        }
                        final String _tmpLinkUrl;
                        if (_cursor.isNull(_cursorIndexOfLinkUrl)) {
                            _tmpLinkUrl = null;
                        } else {
                            _tmpLinkUrl = _cursor.getString(_cursorIndexOfLinkUrl);
                        }
                        final String _tmpAuthor;
                        if (_cursor.isNull(_cursorIndexOfAuthor)) {
                            _tmpAuthor = null;
                        } else {
                            _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
                        }
                        final String _tmpType;
                        // The join filters on news.type = ?, so every returned row carries the
                        // bound type here.
                        if (_cursor.isNull(_cursorIndexOfType)) {
                            _tmpType = null;
                        } else {
                            _tmpType = _cursor.getString(_cursorIndexOfType);
                        }
                        final String _tmpNewsType;
                        if (_cursor.isNull(_cursorIndexOfNewsType)) {
                            _tmpNewsType = null;
                        } else {
                            _tmpNewsType = _cursor.getString(_cursorIndexOfNewsType);
                        }
                        // Numeric columns mapped to primitives have no isNull check, so whatever
                        // getInt or getLong returns for a NULL value is used as is.
                        final int _tmpLikeCount;
                        _tmpLikeCount = _cursor.getInt(_cursorIndexOfLikeCount);
                        final long _tmpPublishTime;
                        _tmpPublishTime = _cursor.getLong(_cursorIndexOfPublishTime);
                        final String _tmpVideoId;
                        if (_cursor.isNull(_cursorIndexOfVideoId)) {
                            _tmpVideoId = null;
                        } else {
                            _tmpVideoId = _cursor.getString(_cursorIndexOfVideoId);
                        }
                        final int _tmpMediaId;
                        _tmpMediaId = _cursor.getInt(_cursorIndexOfMediaId);
                        final String _tmpMediaName;
                        if (_cursor.isNull(_cursorIndexOfMediaName)) {
                            _tmpMediaName = null;
                        } else {
                            _tmpMediaName = _cursor.getString(_cursorIndexOfMediaName);
                        }
                        final String _tmpMediaIconUrl;
                        if (_cursor.isNull(_cursorIndexOfMediaIconUrl)) {
                            _tmpMediaIconUrl = null;
                        } else {
                            _tmpMediaIconUrl = _cursor.getString(_cursorIndexOfMediaIconUrl);
                        }
                        final int _tmpFollowed;
                        _tmpFollowed = _cursor.getInt(_cursorIndexOfFollowed);
                        final int _tmpCommentCount;
                        _tmpCommentCount = _cursor.getInt(_cursorIndexOfCommentCount);
                        final int _tmpIsRead;
                        _tmpIsRead = _cursor.getInt(_cursorIndexOfIsRead);
                        final int _tmpIsShown;
                        _tmpIsShown = _cursor.getInt(_cursorIndexOfIsShown);
                        final String _tmpMediaHomeUrl;
                        if (_cursor.isNull(_cursorIndexOfMediaHomeUrl)) {
                            _tmpMediaHomeUrl = null;
                        } else {
                            _tmpMediaHomeUrl = _cursor.getString(_cursorIndexOfMediaHomeUrl);
                        }
                        final int _tmpContentTotalLength;
                        _tmpContentTotalLength = _cursor.getInt(_cursorIndexOfContentTotalLength);
                        final String _tmpFullContent;
                        if (_cursor.isNull(_cursorIndexOfFullContent)) {
                            _tmpFullContent = null;
                        } else {
                            _tmpFullContent = _cursor.getString(_cursorIndexOfFullContent);
                        }
                        final String _tmpVoiceId;
                        if (_cursor.isNull(_cursorIndexOfVoiceId)) {
                            _tmpVoiceId = null;
                        } else {
                            _tmpVoiceId = _cursor.getString(_cursorIndexOfVoiceId);
                        }
                        final int _tmpPushShown;
                        _tmpPushShown = _cursor.getInt(_cursorIndexOfPushShown);
                        final String _tmpThumbnailUrl;
                        if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
                            _tmpThumbnailUrl = null;
                        } else {
                            _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
                        }
                        final String _tmpTopicId;
                        if (_cursor.isNull(_cursorIndexOfTopicId)) {
                            _tmpTopicId = null;
                        } else {
                            _tmpTopicId = _cursor.getString(_cursorIndexOfTopicId);
                        }
                        final int _tmpDuplicateShow;
                        // duplicate_show is also a join condition in the SQL, so every mapped row
                        // reads 0 here.
                        _tmpDuplicateShow = _cursor.getInt(_cursorIndexOfDuplicateShow);
                        final int _tmpHotWordFlag;
                        _tmpHotWordFlag = _cursor.getInt(_cursorIndexOfHotWordFlag);
                        final int _tmpShareCount;
                        _tmpShareCount = _cursor.getInt(_cursorIndexOfShareCount);
                        final int _tmpIsLiked;
                        _tmpIsLiked = _cursor.getInt(_cursorIndexOfIsLiked);
                        final int _tmpReadCount;
                        _tmpReadCount = _cursor.getInt(_cursorIndexOfReadCount);
                        final long _tmpCreateTime;
                        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                        final long _tmpUpdateTime;
                        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                        final String _tmpTags;
                        if (_cursor.isNull(_cursorIndexOfTags)) {
                            _tmpTags = null;
                        } else {
                            _tmpTags = _cursor.getString(_cursorIndexOfTags);
                        }
                        final int _tmpCategoryId;
                        _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
                        final String _tmpAreaKeywords;
                        if (_cursor.isNull(_cursorIndexOfAreaKeywords)) {
                            _tmpAreaKeywords = null;
                        } else {
                            _tmpAreaKeywords = _cursor.getString(_cursorIndexOfAreaKeywords);
                        }
                        final String _tmpImageSize;
                        if (_cursor.isNull(_cursorIndexOfImageSize)) {
                            _tmpImageSize = null;
                        } else {
                            _tmpImageSize = _cursor.getString(_cursorIndexOfImageSize);
                        }
                        final String _tmpHotComment;
                        if (_cursor.isNull(_cursorIndexOfHotComment)) {
                            _tmpHotComment = null;
                        } else {
                            _tmpHotComment = _cursor.getString(_cursorIndexOfHotComment);
                        }
                        final int _tmpIsWebView;
                        _tmpIsWebView = _cursor.getInt(_cursorIndexOfIsWebView);
                        final String _tmpArticleTags;
                        if (_cursor.isNull(_cursorIndexOfArticleTags)) {
                            _tmpArticleTags = null;
                        } else {
                            _tmpArticleTags = _cursor.getString(_cursorIndexOfArticleTags);
                        }
                        final String _tmpCoverList;
                        if (_cursor.isNull(_cursorIndexOfCoverList)) {
                            _tmpCoverList = null;
                        } else {
                            _tmpCoverList = _cursor.getString(_cursorIndexOfCoverList);
                        }
                        final String _tmpCustomInfo;
                        if (_cursor.isNull(_cursorIndexOfCustomInfo)) {
                            _tmpCustomInfo = null;
                        } else {
                            _tmpCustomInfo = _cursor.getString(_cursorIndexOfCustomInfo);
                        }
                        final String _tmpHotTags;
                        if (_cursor.isNull(_cursorIndexOfHotTags)) {
                            _tmpHotTags = null;
                        } else {
                            _tmpHotTags = _cursor.getString(_cursorIndexOfHotTags);
                        }
                        final String _tmpCategoryTags;
                        if (_cursor.isNull(_cursorIndexOfCategoryTags)) {
                            _tmpCategoryTags = null;
                        } else {
                            _tmpCategoryTags = _cursor.getString(_cursorIndexOfCategoryTags);
                        }
                        final int _tmpPushGroup;
                        _tmpPushGroup = _cursor.getInt(_cursorIndexOfPushGroup);
                        final String _tmpCommentatorList;
                        if (_cursor.isNull(_cursorIndexOfCommentatorList)) {
                            _tmpCommentatorList = null;
                        } else {
                            _tmpCommentatorList = _cursor.getString(_cursorIndexOfCommentatorList);
                        }
                        final long _tmpLastReadTime;
                        _tmpLastReadTime = _cursor.getLong(_cursorIndexOfLastReadTime);
                        final int _tmpContentType;
                        _tmpContentType = _cursor.getInt(_cursorIndexOfContentType);
                        final int _tmpResId;
                        _tmpResId = _cursor.getInt(_cursorIndexOfResId);
                        final int _tmpShowFragment;
                        _tmpShowFragment = _cursor.getInt(_cursorIndexOfShowFragment);
                        final String _tmpAreaList;
                        if (_cursor.isNull(_cursorIndexOfAreaList)) {
                            _tmpAreaList = null;
                        } else {
                            _tmpAreaList = _cursor.getString(_cursorIndexOfAreaList);
                        }
                        final String _tmpSummary;
                        if (_cursor.isNull(_cursorIndexOfSummary)) {
                            _tmpSummary = null;
                        } else {
                            _tmpSummary = _cursor.getString(_cursorIndexOfSummary);
                        }
                        final int _tmpObjType;
                        _tmpObjType = _cursor.getInt(_cursorIndexOfObjType);
                        final String _tmpUserContent;
                        if (_cursor.isNull(_cursorIndexOfUserContent)) {
                            _tmpUserContent = null;
                        } else {
                            _tmpUserContent = _cursor.getString(_cursorIndexOfUserContent);
                        }
                        final String _tmpElectionContent;
                        if (_cursor.isNull(_cursorIndexOfElectionContent)) {
                            _tmpElectionContent = null;
                        } else {
                            _tmpElectionContent = _cursor.getString(_cursorIndexOfElectionContent);
                        }
                        final int _tmpAiRewriteFlag;
                        _tmpAiRewriteFlag = _cursor.getInt(_cursorIndexOfAiRewriteFlag);
                        final String _tmpNewsSourceTitle;
                        if (_cursor.isNull(_cursorIndexOfNewsSourceTitle)) {
                            _tmpNewsSourceTitle = null;
                        } else {
                            _tmpNewsSourceTitle = _cursor.getString(_cursorIndexOfNewsSourceTitle);
                        }
                        final long _tmpDayTime;
                        _tmpDayTime = _cursor.getLong(_cursorIndexOfDayTime);
                        final String _tmpDescription;
                        if (_cursor.isNull(_cursorIndexOfDescription)) {
                            _tmpDescription = null;
                        } else {
                            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                        }
                        final int _tmpSimilarityFlag;
                        _tmpSimilarityFlag = _cursor.getInt(_cursorIndexOfSimilarityFlag);
                        final int _tmpCollectionCount;
                        _tmpCollectionCount = _cursor.getInt(_cursorIndexOfCollectionCount);
                        // need_reporting is the only numeric column here kept as a boxed Integer,
                        // so NULL stays null instead of becoming a number.
                        final Integer _tmpNeedReporting;
                        if (_cursor.isNull(_cursorIndexOfNeedReporting)) {
                            _tmpNeedReporting = null;
                        } else {
                            _tmpNeedReporting = _cursor.getInt(_cursorIndexOfNeedReporting);
                        }
                        final int _tmpPushType;
                        _tmpPushType = _cursor.getInt(_cursorIndexOfPushType);
                        final String _tmpEventId;
                        if (_cursor.isNull(_cursorIndexOfEventId)) {
                            _tmpEventId = null;
                        } else {
                            _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
                        }
                        final String _tmpRecommendType;
                        if (_cursor.isNull(_cursorIndexOfRecommendType)) {
                            _tmpRecommendType = null;
                        } else {
                            _tmpRecommendType = _cursor.getString(_cursorIndexOfRecommendType);
                        }
                        final String _tmpStateName;
                        if (_cursor.isNull(_cursorIndexOfStateName)) {
                            _tmpStateName = null;
                        } else {
                            _tmpStateName = _cursor.getString(_cursorIndexOfStateName);
                        }
                        final String _tmpCityName;
                        if (_cursor.isNull(_cursorIndexOfCityName)) {
                            _tmpCityName = null;
                        } else {
                            _tmpCityName = _cursor.getString(_cursorIndexOfCityName);
                        }
                        final String _tmpIso;
                        if (_cursor.isNull(_cursorIndexOfIso)) {
                            _tmpIso = null;
                        } else {
                            _tmpIso = _cursor.getString(_cursorIndexOfIso);
                        }
                        // News takes these values positionally. Adding or moving a column means
                        // changing the index lookup, the read and this argument, all in the order
                        // of the News constructor.
                        _item = new News(_tmpNewsId,_tmpTitle,_tmpOrgImgUrl,_tmpImgUrl,_tmpContent,_tmpLinkUrl,_tmpAuthor,_tmpType,_tmpNewsType,_tmpLikeCount,_tmpPublishTime,_tmpVideoId,_tmpMediaId,_tmpMediaName,_tmpMediaIconUrl,_tmpFollowed,_tmpCommentCount,_tmpIsRead,_tmpIsShown,_tmpMediaHomeUrl,_tmpContentTotalLength,_tmpFullContent,_tmpVoiceId,_tmpPushShown,_tmpThumbnailUrl,_tmpTopicId,_tmpDuplicateShow,_tmpHotWordFlag,_tmpShareCount,_tmpIsLiked,_tmpReadCount,_tmpCreateTime,_tmpUpdateTime,_tmpTags,_tmpCategoryId,_tmpAreaKeywords,_tmpImageSize,_tmpHotComment,_tmpIsWebView,_tmpArticleTags,_tmpCoverList,_tmpCustomInfo,_tmpHotTags,_tmpCategoryTags,_tmpPushGroup,_tmpCommentatorList,_tmpLastReadTime,_tmpContentType,_tmpResId,_tmpShowFragment,_tmpAreaList,_tmpSummary,_tmpObjType,_tmpUserContent,_tmpElectionContent,_tmpAiRewriteFlag,_tmpNewsSourceTitle,_tmpDayTime,_tmpDescription,_tmpSimilarityFlag,_tmpCollectionCount,_tmpNeedReporting,_tmpPushType,_tmpEventId,_tmpRecommendType,_tmpStateName,_tmpCityName,_tmpIso);
                        // id is read without a null check and set after construction.
                        _item.setId(_cursor.getLong(_cursorIndexOfId));
                        final String _tmpRequestId;
                        if (_cursor.isNull(_cursorIndexOfRequestId)) {
                            _tmpRequestId = null;
                        } else {
                            _tmpRequestId = _cursor.getString(_cursorIndexOfRequestId);
                        }
                        // requestId keeps null when the column is NULL.
                        _item.setRequestId(_tmpRequestId);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The finally block runs whether mapping succeeds or throws, so the cursor is
                    // closed on every path. The statement's release() is called only after the cursor is
                    // closed.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Writes the whole list in a single call to the insert adapter. setTransactionSuccessful() is
     * reached only when that call returns normally, while endTransaction() in the finally block
     * runs either way. A failure part way through the list therefore skips
     * setTransactionSuccessful().
     */
    @Override
    public final Object insertVideoNews(final List<VideoNews> videoNews,
                                        Continuation<? super Unit> $completion) {
        // true runs the callable as a write through CoroutinesRoom. Writes pass no cancellation
        // signal.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Opening the transaction here means that either every item in the list is
                // committed together, or none is if an insert throws.
                database.beginTransaction();
                try {
                    // insert(Iterable) runs the adapter's shared statement once per item, so a
                    // list of three VideoNews executes it three times. An empty list inserts
                    // nothing and the transaction still commits.
                    insertAdapter.insert(videoNews);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Runs the sequence-reset statement, not a DELETE: it sets the video_news counter in
     * sqlite_sequence to 0 and leaves the rows in place. When video_news is also empty, an item
     * stored with id 0 then gets id 1 from SQLite.
     */
    @Override
    public final Object deleteAllVideoNews(Continuation<? super Unit> $completion) {
        // Follows the same transaction pattern as insertVideoNews. Here the statement comes from a
        // SharedSQLiteStatement, which hands out one compiled statement and must get it back
        // through release.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The statement is taken before beginTransaction() and passed to
                // resetSequenceAdapter.release after endTransaction(), inside finally, so that call
                // runs even when executeUpdateDelete() throws.
                final SupportSQLiteStatement _stmt = resetSequenceAdapter.acquire();
                database.beginTransaction();
                try {
                    // executeUpdateDelete returns 1 when video_news has a counter row and 0
                    // otherwise. The count is not used.
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    resetSequenceAdapter.release(_stmt);
                }
            }
        }, $completion);
    }

    /**
     * Deletes every row of video_news. The sqlite_sequence counter keeps its value, so new ids
     * continue above the highest one assigned unless deleteAllVideoNews also runs.
     */
    @Override
    public final Object clearVideoNews(Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Same ordering as in deleteAllVideoNews: the statement is obtained before
                // beginTransaction() and passed to deleteAllAdapter.release after endTransaction(),
                // inside finally.
                final SupportSQLiteStatement _stmt = deleteAllAdapter.acquire();
                database.beginTransaction();
                try {
                    // The count of deleted rows is discarded. An empty table deletes 0 rows and
                    // the transaction still commits.
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    deleteAllAdapter.release(_stmt);
                }
            }
        }, $completion);
    }
}
