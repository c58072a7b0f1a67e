/*
 * Maintains link rows in media_news_v2 that tie a news_id to a media_id and type pair, and reads
 * the linked news rows back as News objects. insertMediaNewsV2 and updateMediaStatus each write
 * inside an explicit transaction bracket within their Callable, one through the insert adapter and
 * the other through the shared DELETE. getMediaNews binds its three arguments to a pooled
 * RoomSQLiteQuery on the calling thread, then inside the Callable maps every cursor row into a
 * News and releases the cursor and query when done. No call order is enforced among the three
 * methods; getMediaNews sees whatever link rows are committed when it runs.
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

import com.telrenia.android.localnews.model.MediaNewsV2;
import com.telrenia.android.localnews.model.News;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * DAO over the media_news_v2 link table, reading linked rows back from news. Every method hands
 * its work to CoroutinesRoom together with the shared database and the caller's continuation. Both statement
 * holders are built once per instance and reused on every call.
 */
public final class MediaNewsDaoImpl implements MediaNewsV2Dao {
    /**
     * CoroutinesRoom.execute uses this to pick its dispatcher, and DBUtil.query runs the read
     * against it.
     */
    public final RoomDatabase database;

    /**
     * The adapter acquires, binds and releases its own compiled statement inside insert(news), so
     * insertMediaNewsV2 never handles the statement directly.
     */
    public final MediaNewsInsertAdapter insertAdapter;

    /**
     * Its compiled DELETE is acquired, bound and released on each updateMediaStatus call; a
     * concurrent call that finds it in use gets a separate statement instead.
     */
    public final MediaNewsDeleteQuery deleteQuery;

    /**
     * The insert adapter and the delete query are bound to the same __db that the methods below
     * open their beginTransaction()/setTransactionSuccessful()/endTransaction() brackets on, so
     * their statements run against that one database.
     */
    public MediaNewsDaoImpl(RoomDatabase __db) {
        this.database = __db;
        this.insertAdapter = new MediaNewsInsertAdapter(__db);
        this.deleteQuery = new MediaNewsDeleteQuery(__db);
    }

    /**
     * The whole list is written inside one
     * beginTransaction()/setTransactionSuccessful()/endTransaction() bracket, so the rows travel
     * together rather than as separate calls.
     */
    @Override
    public final Object insertMediaNewsV2(final List<MediaNewsV2> news,
            Continuation<? super Unit> continuation) {
        // true runs the Callable on Room's transaction dispatcher. An empty list still opens and
        // commits a transaction without writing any rows.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // beginTransaction() sits before the try, so if it throws, endTransaction() in the
                // finally is never reached.
                database.beginTransaction();
                try {
                    insertAdapter.insert(news);
                    // setTransactionSuccessful() is reached only after insert(news) returns normally.
                    // If any row throws, setTransactionSuccessful() is skipped and control goes
                    // straight to the finally.
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // endTransaction() runs on both the normal and the exception path.
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Deletes the media_news_v2 rows that match mediaId and type and leaves the news rows they
     * point to in place. A following getMediaNews for the same pair returns an empty list until
     * new links are inserted.
     */
    @Override
    public final Object updateMediaStatus(final int mediaId, final int type,
            Continuation<? super Unit> continuation) {
        // true runs the Callable on Room's transaction dispatcher, which matches the explicit
        // bracket inside it.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // acquire() hands out the shared compiled DELETE, whose two placeholders take
                // media_id first and type second.
                final SupportSQLiteStatement _stmt = deleteQuery.acquire();
                int _argIndex = 1;
                // mediaId and type are widened from int to long for bindLong; for mediaId 12 and
                // type 3, the DELETE removes the rows where media_id = 12 AND type = 3.
                _stmt.bindLong(_argIndex, mediaId);
                _argIndex = 2;
                _stmt.bindLong(_argIndex, type);
                // The bracket opens only after both arguments are bound, so the transaction covers
                // just the DELETE.
                database.beginTransaction();
                try {
                    // The count of removed rows is discarded; zero matches still commits and
                    // returns Unit.
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    // The statement is handed back after endTransaction(), even when executeUpdateDelete()
                    // throws.
                    deleteQuery.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Returns the news rows linked to mediaId and type whose news.type equals newsType and whose
     * duplicate_show is 0, one per news_id, ordered by ascending link id. For example, links with
     * ids 5, 2 and 9 pointing to news 100, 200 and 300 give News 200, 100, 300. If nothing
     * matches, the list is empty.
     */
    @Override
    public final Object getMediaNews(String newsType, final int mediaId, final int type,
            Continuation<? super List<News>> continuation) {
        // The subquery first narrows media_news_v2 to the pair. The INNER JOIN drops links whose
        // news row is missing, and GROUP BY news.news_id collapses a news item linked more than
        // once into one row. The duplicate_show = 0 test uses the column added by the 9-to-10
        // migration, whose default 0 keeps rows from before it.
        final String _sql = "SELECT news.* FROM (select * from media_news_v2 where media_id =? AND type =?) as baseNews  INNER JOIN news ON baseNews.news_id = news.news_id AND news.type=? AND news.duplicate_show = 0 Group by news.news_id ORDER BY baseNews.id ASC";
        // acquire(_sql, 3) takes a pooled query sized for three arguments, and release() in the
        // Callable's finally returns it to the pool, so it is not touched after the list is built.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        // Binding happens here on the caller's thread, before the work is dispatched. Indices 1, 2
        // and 3 follow the order of the placeholders in _sql: media_id, then the link type, then
        // news.type.
        int _argIndex = 1;
        _statement.bindLong(_argIndex, mediaId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, type);
        _argIndex = 3;
        // A null newsType binds SQL NULL, and news.type = NULL is never true, so the query then
        // returns an empty list instead of skipping the filter.
        if (newsType == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, newsType);
        }
        // Handed to CoroutinesRoom.execute, which cancels it when the calling coroutine is
        // cancelled.
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        // false selects Room's query dispatcher, so this read runs as a single SELECT with no
        // transaction.
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<News>>() {
            @Override
            public List<News> call() throws Exception {
                // false leaves the cursor as DBUtil returns it rather than copying it first, so
                // rows are read from the live cursor inside this try.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Each index is looked up by column name once, before the loop, so the per-row
                    // reads below use plain positions. getColumnIndexOrThrow throws
                    // IllegalArgumentException when a name is absent, so every column named here
                    // must exist in news for the read to succeed.
                    final int _cursorIndexOfNewsId = CursorUtil.getColumnIndexOrThrow(_cursor, "news_id");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfOrgImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "org_img_url");
                    final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "img_url");
                    final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
                    final int _cursorIndexOfLinkUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "link_url");
                    final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
                    // This is news.type, the column compared against newsType, not the type column
                    // of media_news_v2.
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfNewsType = CursorUtil.getColumnIndexOrThrow(_cursor, "news_type");
                    final int _cursorIndexOfLikeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "like_count");
                    final int _cursorIndexOfPublishTime = CursorUtil.getColumnIndexOrThrow(_cursor, "publish_time");
                    final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
                    // This is the news table's own media_id. Because SELECT news.* returns only
                    // news columns, the media_id and id of media_news_v2 never reach the cursor.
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
                    // topic_id was added by the 8-to-9 migration; on a schema without it, this
                    // lookup throws.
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
                    // image_size is present from schema version 15 onward, added by the 14-to-15
                    // migration.
                    final int _cursorIndexOfImageSize = CursorUtil.getColumnIndexOrThrow(_cursor, "image_size");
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
                    // id and requestId are looked up like the other columns but are not
                    // constructor arguments; setters apply them once the News is built.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    // The lookup uses the exact string requestId, in camel case unlike the
                    // snake_case names around it, so renaming that column means changing this
                    // string too.
                    final int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "requestId");
                    // getCount() presizes the list to the number of result rows, so adding items
                    // never grows it. An empty result gives a list of size 0, and the loop body
                    // never runs.
                    final List<News> _result = new ArrayList<News>(_cursor.getCount());
                    // moveToNext() starts before the first row and returns false after the last,
                    // so each row is visited once, in ORDER BY order.
                    while(_cursor.moveToNext()) {
                        final News _item;
                        final long _tmpNewsId;
                        // news_id goes into a primitive long with no isNull check, as do all the
                        // int and long columns below. Only the String columns and need_reporting
                        // keep NULL apart from a number.
                        _tmpNewsId = _cursor.getLong(_cursorIndexOfNewsId);
                        final String _tmpTitle;
                        // Every nullable text column follows the same pattern: isNull() first,
                        // then getString(), so a SQL NULL becomes a Java null instead of depending
                        // on how getString() handles NULL.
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
                        _tmpLikeCount = _cursor.getInt(_cursorIndexOfLikeCount);
                        final long _tmpPublishTime;
                        // publish_time, create_time, update_time, last_read_time and day_time are
                        // the columns read as long, so they keep values beyond int range;
                        // 5000000000 fits here but would not fit in an int.
                        _tmpPublishTime = _cursor.getLong(_cursorIndexOfPublishTime);
                        final String _tmpVideoId;
                        if (_cursor.isNull(_cursorIndexOfVideoId)) {
                            _tmpVideoId = null;
                        } else {
                            _tmpVideoId = _cursor.getString(_cursorIndexOfVideoId);
                        }
                        final int _tmpMediaId;
                        // media_id is read as int, the same width as the mediaId argument that
                        // this method binds.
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
                        // followed, is_read and is_shown are carried as ints rather than booleans,
                        // so the stored number reaches News unchanged.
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
                        // Always 0 in this result, because the query keeps only rows with
                        // duplicate_show = 0.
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
                        // image_size has a NOT NULL default from its migration, yet it is still
                        // null-checked like every other String column here.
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
                        // need_reporting is the only numeric column read into a boxed Integer, so
                        // a NULL stays null instead of becoming 0, and code using it must handle
                        // null.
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
                        // The constructor takes 68 positional arguments in the same order as the
                        // index lookups above. Neighbours often share a type, so swapping two of
                        // them still compiles and puts values in the wrong fields. A column added
                        // to news needs a lookup, a read and an argument here, all in matching
                        // positions.
                        _item = new News(_tmpNewsId,_tmpTitle,_tmpOrgImgUrl,_tmpImgUrl,_tmpContent,_tmpLinkUrl,_tmpAuthor,_tmpType,_tmpNewsType,_tmpLikeCount,_tmpPublishTime,_tmpVideoId,_tmpMediaId,_tmpMediaName,_tmpMediaIconUrl,_tmpFollowed,_tmpCommentCount,_tmpIsRead,_tmpIsShown,_tmpMediaHomeUrl,_tmpContentTotalLength,_tmpFullContent,_tmpVoiceId,_tmpPushShown,_tmpThumbnailUrl,_tmpTopicId,_tmpDuplicateShow,_tmpHotWordFlag,_tmpShareCount,_tmpIsLiked,_tmpReadCount,_tmpCreateTime,_tmpUpdateTime,_tmpTags,_tmpCategoryId,_tmpAreaKeywords,_tmpImageSize,_tmpHotComment,_tmpIsWebView,_tmpArticleTags,_tmpCoverList,_tmpCustomInfo,_tmpHotTags,_tmpCategoryTags,_tmpPushGroup,_tmpCommentatorList,_tmpLastReadTime,_tmpContentType,_tmpResId,_tmpShowFragment,_tmpAreaList,_tmpSummary,_tmpObjType,_tmpUserContent,_tmpElectionContent,_tmpAiRewriteFlag,_tmpNewsSourceTitle,_tmpDayTime,_tmpDescription,_tmpSimilarityFlag,_tmpCollectionCount,_tmpNeedReporting,_tmpPushType,_tmpEventId,_tmpRecommendType,_tmpStateName,_tmpCityName,_tmpIso);
                        // id is read into a long without a null check and applied through setId,
                        // since the constructor takes no id.
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        _item.setId(_tmpId);
                        // Like the other text columns, requestId turns NULL into null before
                        // setRequestId applies it.
                        final String _tmpRequestId;
                        if (_cursor.isNull(_cursorIndexOfRequestId)) {
                            _tmpRequestId = null;
                        } else {
                            _tmpRequestId = _cursor.getString(_cursorIndexOfRequestId);
                        }
                        _item.setRequestId(_tmpRequestId);
                        // Items are appended in cursor order, so the list keeps the query's
                        // ascending link-id order.
                        _result.add(_item);
                    }
                    // The list is returned before the finally runs; closing the cursor and
                    // releasing the query afterwards works because every value has already been
                    // copied into News objects.
                    return _result;
                } finally {
                    // The cursor is closed in the finally even when mapping a row throws, and
                    // _statement.release() follows on the same path.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }
}
