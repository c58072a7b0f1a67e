package app.localnews.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import com.telrenia.android.localnews.model.MediaNewsV2;
import com.telrenia.android.localnews.model.News;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.room.h0_2;
import app.room.j_2;
import app.room.l0_2;
import app.db.a_2;
import app.db.b_2;
import k4.g_2;
import ko.c_2;
import kotlin.Unit;

/**
 * DAO over the media_news_v2 link table, reading linked rows back from news. Every method hands
 * its work to j_2 together with the shared database and the caller's continuation. Both statement
 * holders are built once per instance and reused on every call.
 */
public final class MediaNewsDaoImpl implements MediaNewsV2Dao {
    public final h0_2 database;

    public final MediaNewsInsertAdapter insertAdapter;

    public final MediaNewsDeleteQuery deleteQuery;

    /**
     * The insert adapter and the delete query are bound to the same __db that the methods below
     * open their c()/r()/n() brackets on, so their statements run against that one database.
     */
    public MediaNewsDaoImpl(h0_2 __db) {
        this.database = __db;
        this.insertAdapter = new MediaNewsInsertAdapter(__db);
        this.deleteQuery = new MediaNewsDeleteQuery(__db);
    }

    /**
     * The whole list is written inside one c()/r()/n() bracket, so the rows travel together rather
     * than as separate calls.
     */
    @Override
    public final Object insertMediaNewsV2(final List<MediaNewsV2> news,
            c_2<? super Unit> continuation) {
        return j_2.c(database, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // c() sits before the try, so if it throws, n() in the finally is never reached.
                database.c();
                try {
                    insertAdapter.e(news);
                    // r() is reached only after e(news) returns normally. If any row throws, r()
                    // is skipped and control goes straight to the finally.
                    database.r();
                    return Unit.INSTANCE;
                } finally {
                    // n() runs on both the normal and the exception path.
                    database.n();
                }
            }
        }, continuation);
    }

    /**
     * Runs deleteQuery rather than an UPDATE, so every media_news_v2 row matching both mediaId and
     * type is removed. For example, mediaId 5 with type 2 clears all links stored for that pair.
     */
    @Override
    public final Object updateMediaStatus(final int mediaId, final int type,
            c_2<? super Unit> continuation) {
        return j_2.c(database, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The statement is taken from deleteQuery and bound before the bracket opens. It
                // is handed back in the finally whatever happens.
                final g_2 _stmt = deleteQuery.a();
                // Positions 1 and 2 follow the order of the placeholders in deleteQuery's SQL:
                // media_id first, then type.
                int _argIndex = 1;
                _stmt.h0(_argIndex, mediaId);
                _argIndex = 2;
                _stmt.h0(_argIndex, type);
                database.c();
                try {
                    // A pair with no rows deletes nothing and still completes normally.
                    _stmt.D();
                    database.r();
                    return Unit.INSTANCE;
                } finally {
                    database.n();
                    // The statement is handed back after n(), even when D() throws.
                    deleteQuery.c(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Returns the news rows linked to one media and link type, filtered by news type. The list is
     * ordered by link insertion id, and the method never returns null.
     */
    @Override
    public final Object getMediaNews(String newsType, final int mediaId, final int type,
            c_2<? super List<News>> continuation) {
        // The inner select keeps the media_news_v2 rows for one media_id and type. The join then
        // keeps only news with a matching news.type and duplicate_show 0. Group by news.news_id
        // collapses several links to the same news into one row. ORDER BY baseNews.id keeps the
        // link order. Only news.* is selected, so every column read below belongs to news, not to
        // media_news_v2.
        final String _sql = "SELECT news.* FROM (select * from media_news_v2 where media_id =? AND type =?) as baseNews  INNER JOIN news ON baseNews.news_id = news.news_id AND news.type=? AND news.duplicate_show = 0 Group by news.news_id ORDER BY baseNews.id ASC";
        // The 3 equals the number of ? placeholders in _sql; changing the SQL means changing both
        // together.
        final l0_2 _statement = l0_2.d(_sql, 3);
        // Positions 1 and 2 bind the inner select (media_news_v2.media_id and media_news_v2.type).
        // Position 3 binds news.type, so the int type and the String newsType filter different
        // tables.
        int _argIndex = 1;
        _statement.h0(_argIndex, mediaId);
        _argIndex = 2;
        _statement.h0(_argIndex, type);
        _argIndex = 3;
        // A null newsType binds SQL NULL. In SQL, news.type = NULL is never true, so a null
        // argument yields an empty list, not news of every type.
        if (newsType == null) {
            _statement.v0(_argIndex);
        } else {
            _statement.V(_argIndex, newsType);
        }
        // A new signal is created on each call, so one query's signal is never shared with
        // another.
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return j_2.b(database, _cancellationSignal, new Callable<List<News>>() {
            @Override
            public List<News> call() throws Exception {
                final Cursor _cursor = b_2.b(database, _statement);
                try {
                    // Column indices are resolved once, before the loop, not once per row.
                    final int _cursorIndexOfNewsId = a_2.a(_cursor, "news_id");
                    final int _cursorIndexOfTitle = a_2.a(_cursor, "title");
                    final int _cursorIndexOfOrgImgUrl = a_2.a(_cursor, "org_img_url");
                    final int _cursorIndexOfImgUrl = a_2.a(_cursor, "img_url");
                    final int _cursorIndexOfContent = a_2.a(_cursor, "content");
                    final int _cursorIndexOfLinkUrl = a_2.a(_cursor, "link_url");
                    final int _cursorIndexOfAuthor = a_2.a(_cursor, "author");
                    // This type is the news table's own text column, the one compared with
                    // newsType, not the int link type.
                    final int _cursorIndexOfType = a_2.a(_cursor, "type");
                    final int _cursorIndexOfNewsType = a_2.a(_cursor, "news_type");
                    final int _cursorIndexOfLikeCount = a_2.a(_cursor, "like_count");
                    final int _cursorIndexOfPublishTime = a_2.a(_cursor, "publish_time");
                    final int _cursorIndexOfVideoId = a_2.a(_cursor, "video_id");
                    // This is news.media_id. It can differ from the mediaId argument, which only
                    // filtered media_news_v2.
                    final int _cursorIndexOfMediaId = a_2.a(_cursor, "media_id");
                    final int _cursorIndexOfMediaName = a_2.a(_cursor, "media_name");
                    final int _cursorIndexOfMediaIconUrl = a_2.a(_cursor, "media_icon_url");
                    final int _cursorIndexOfFollowed = a_2.a(_cursor, "followed");
                    final int _cursorIndexOfCommentCount = a_2.a(_cursor, "comment_count");
                    final int _cursorIndexOfIsRead = a_2.a(_cursor, "is_read");
                    final int _cursorIndexOfIsShown = a_2.a(_cursor, "is_shown");
                    final int _cursorIndexOfMediaHomeUrl = a_2.a(_cursor, "media_home_url");
                    final int _cursorIndexOfContentTotalLength = a_2.a(_cursor, "content_total_length");
                    final int _cursorIndexOfFullContent = a_2.a(_cursor, "full_content");
                    final int _cursorIndexOfVoiceId = a_2.a(_cursor, "voice_id");
                    final int _cursorIndexOfPushShown = a_2.a(_cursor, "push_shown");
                    final int _cursorIndexOfThumbnailUrl = a_2.a(_cursor, "thumbnail_url");
                    final int _cursorIndexOfTopicId = a_2.a(_cursor, "topic_id");
                    // Always 0 for returned rows, because the join condition keeps only
                    // duplicate_show = 0.
                    final int _cursorIndexOfDuplicateShow = a_2.a(_cursor, "duplicate_show");
                    final int _cursorIndexOfHotWordFlag = a_2.a(_cursor, "hot_word_flag");
                    final int _cursorIndexOfShareCount = a_2.a(_cursor, "share_count");
                    final int _cursorIndexOfIsLiked = a_2.a(_cursor, "is_liked");
                    final int _cursorIndexOfReadCount = a_2.a(_cursor, "read_count");
                    final int _cursorIndexOfCreateTime = a_2.a(_cursor, "create_time");
                    final int _cursorIndexOfUpdateTime = a_2.a(_cursor, "update_time");
                    final int _cursorIndexOfTags = a_2.a(_cursor, "tags");
                    final int _cursorIndexOfCategoryId = a_2.a(_cursor, "category_id");
                    final int _cursorIndexOfAreaKeywords = a_2.a(_cursor, "area_keywords");
                    final int _cursorIndexOfImageSize = a_2.a(_cursor, "image_size");
                    final int _cursorIndexOfHotComment = a_2.a(_cursor, "hot_comment");
                    final int _cursorIndexOfIsWebView = a_2.a(_cursor, "is_web_view");
                    final int _cursorIndexOfArticleTags = a_2.a(_cursor, "article_tags");
                    final int _cursorIndexOfCoverList = a_2.a(_cursor, "cover_list");
                    final int _cursorIndexOfCustomInfo = a_2.a(_cursor, "custom_info");
                    final int _cursorIndexOfHotTags = a_2.a(_cursor, "hot_tags");
                    final int _cursorIndexOfCategoryTags = a_2.a(_cursor, "category_tags");
                    final int _cursorIndexOfPushGroup = a_2.a(_cursor, "push_group");
                    final int _cursorIndexOfCommentatorList = a_2.a(_cursor, "commentator_list");
                    final int _cursorIndexOfLastReadTime = a_2.a(_cursor, "last_read_time");
                    final int _cursorIndexOfContentType = a_2.a(_cursor, "content_type");
                    final int _cursorIndexOfResId = a_2.a(_cursor, "res_id");
                    final int _cursorIndexOfShowFragment = a_2.a(_cursor, "show_fragment");
                    final int _cursorIndexOfAreaList = a_2.a(_cursor, "area_list");
                    final int _cursorIndexOfSummary = a_2.a(_cursor, "summary");
                    final int _cursorIndexOfObjType = a_2.a(_cursor, "obj_type");
                    final int _cursorIndexOfUserContent = a_2.a(_cursor, "user_content");
                    final int _cursorIndexOfElectionContent = a_2.a(_cursor, "election_content");
                    final int _cursorIndexOfAiRewriteFlag = a_2.a(_cursor, "ai_rewrite_flag");
                    final int _cursorIndexOfNewsSourceTitle = a_2.a(_cursor, "news_source_title");
                    final int _cursorIndexOfDayTime = a_2.a(_cursor, "day_time");
                    final int _cursorIndexOfDescription = a_2.a(_cursor, "description");
                    final int _cursorIndexOfSimilarityFlag = a_2.a(_cursor, "similarity_flag");
                    final int _cursorIndexOfCollectionCount = a_2.a(_cursor, "collection_count");
                    final int _cursorIndexOfNeedReporting = a_2.a(_cursor, "need_reporting");
                    final int _cursorIndexOfPushType = a_2.a(_cursor, "push_type");
                    final int _cursorIndexOfEventId = a_2.a(_cursor, "event_id");
                    final int _cursorIndexOfRecommendType = a_2.a(_cursor, "recommend_type");
                    final int _cursorIndexOfStateName = a_2.a(_cursor, "state_name");
                    final int _cursorIndexOfCityName = a_2.a(_cursor, "city_name");
                    final int _cursorIndexOfIso = a_2.a(_cursor, "iso");
                    // This id is news.id. baseNews.id drives the ordering but is never selected.
                    final int _cursorIndexOfId = a_2.a(_cursor, "id");
                    final int _cursorIndexOfRequestId = a_2.a(_cursor, "requestId");
                    // The capacity is the cursor's row count. With no rows the loop never runs and
                    // an empty list is returned.
                    final List<News> _result = new ArrayList<News>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final News _item;
                        final long _tmpNewsId;
                        _tmpNewsId = _cursor.getLong(_cursorIndexOfNewsId);
                        final String _tmpTitle;
                        // Text columns are checked with isNull first, so an SQL NULL becomes Java
                        // null rather than being read as text.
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
                        final int _tmpLikeCount;
                        // Primitive int and long columns are read without an isNull check.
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
                        // need_reporting is a boxed Integer, so SQL NULL stays null here, unlike
                        // the primitive int columns.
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
                        // The argument order must match the News constructor exactly. Several
                        // neighbours share a type (int counts, String urls), so a swap would still
                        // compile.
                        _item = new News(_tmpNewsId,_tmpTitle,_tmpOrgImgUrl,_tmpImgUrl,_tmpContent,_tmpLinkUrl,_tmpAuthor,_tmpType,_tmpNewsType,_tmpLikeCount,_tmpPublishTime,_tmpVideoId,_tmpMediaId,_tmpMediaName,_tmpMediaIconUrl,_tmpFollowed,_tmpCommentCount,_tmpIsRead,_tmpIsShown,_tmpMediaHomeUrl,_tmpContentTotalLength,_tmpFullContent,_tmpVoiceId,_tmpPushShown,_tmpThumbnailUrl,_tmpTopicId,_tmpDuplicateShow,_tmpHotWordFlag,_tmpShareCount,_tmpIsLiked,_tmpReadCount,_tmpCreateTime,_tmpUpdateTime,_tmpTags,_tmpCategoryId,_tmpAreaKeywords,_tmpImageSize,_tmpHotComment,_tmpIsWebView,_tmpArticleTags,_tmpCoverList,_tmpCustomInfo,_tmpHotTags,_tmpCategoryTags,_tmpPushGroup,_tmpCommentatorList,_tmpLastReadTime,_tmpContentType,_tmpResId,_tmpShowFragment,_tmpAreaList,_tmpSummary,_tmpObjType,_tmpUserContent,_tmpElectionContent,_tmpAiRewriteFlag,_tmpNewsSourceTitle,_tmpDayTime,_tmpDescription,_tmpSimilarityFlag,_tmpCollectionCount,_tmpNeedReporting,_tmpPushType,_tmpEventId,_tmpRecommendType,_tmpStateName,_tmpCityName,_tmpIso);
                        // id and requestId are not constructor arguments, so they are applied
                        // through setters after construction.
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        _item.setId(_tmpId);
                        final String _tmpRequestId;
                        if (_cursor.isNull(_cursorIndexOfRequestId)) {
                            _tmpRequestId = null;
                        } else {
                            _tmpRequestId = _cursor.getString(_cursorIndexOfRequestId);
                        }
                        _item.setRequestId(_tmpRequestId);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed in the finally even when mapping a row throws, and
                    // _statement.e() follows on the same path.
                    _cursor.close();
                    _statement.e();
                }
            }
        }, continuation);
    }
}
