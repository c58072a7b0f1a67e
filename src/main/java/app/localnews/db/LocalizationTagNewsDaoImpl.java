/*
 * Reads and writes the link table localization_tag_news, which ties news ids to a tag and a
 * recommend value, and reads the matching news rows back through a join. Every method hands a
 * Callable to CoroutinesRoom.execute, so each is a suspend call that finishes through the given
 * continuation. The two writes pass true, so Room runs them as transactional work, and each opens
 * its own transaction inside the Callable. The read passes false together with a
 * CancellationSignal. Writes go through the two adapters built in the constructor against the same
 * database, while the read builds its own one-shot query each time.
 */
package app.localnews.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.telrenia.android.localnews.model.LocalizationTagNews;
import com.telrenia.android.localnews.model.News;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class LocalizationTagNewsDaoImpl implements LocalizationTagNewsDao {
  /**
   * Every method uses this database: it opens and ends the transactions, owns the pooled
   * statements and runs the read query.
   */
  public final RoomDatabase __db;

  /**
   * Runs an INSERT OR REPLACE for each LocalizationTagNews, so a row that clashes with an existing
   * key replaces it instead of raising a conflict error.
   */
  public final LocalizationTagNewsInsertAdapter __insertionAdapterOfLocalizationTagNews;

  /**
   * A single pooled DELETE keyed by tag_id. acquire hands out the statement and release returns
   * it, so every acquire must be matched by a release.
   */
  public final LocalizationTagNewsDeleteAdapter __preparedStmtOfDeleteAdapter;

  public LocalizationTagNewsDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocalizationTagNews = new LocalizationTagNewsInsertAdapter(__db);
    this.__preparedStmtOfDeleteAdapter = new LocalizationTagNewsDeleteAdapter(__db);
    // The sequence reset statement is created but never kept or used.
    new LocalizationTagNewsResetAdapter(__db);
  }

  /**
   * Inserts the whole list as one unit: either every tag row is written or, if any insert throws,
   * none are. An empty list still opens and commits a transaction that changes nothing.
   */
  @Override
  public Object insertTags(final List<LocalizationTagNews> tags,
      Continuation<? super Unit> continuation) {
    // true tells Room this work is transactional, so it is dispatched as a write. The Callable
    // itself still begins and ends that transaction.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The adapter binds and executes its insert statement once per element of the list, all
          // inside the transaction opened above.
          __insertionAdapterOfLocalizationTagNews.insert(tags);
          // Success is marked only after the last insert. A failure part way through skips this
          // line, and endTransaction then rolls back the rows already written.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Sits in finally so the transaction is closed on both paths; it commits only when the
          // success flag was set above.
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Removes every link row for one tag and leaves the news rows themselves untouched. A null tag
   * binds SQL NULL, and because tag_id = NULL is never true in SQL, nothing is deleted in that
   * case.
   */
  @Override
  public Object deleteNewsByTag(final String tag, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is acquired and bound before the transaction starts. Parameter
        // positions start at 1, matching the single ? in the delete query.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAdapter.acquire();
        int _argIndex = 1;
        if (tag == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, tag);
        }
        __db.beginTransaction();
        try {
          // executeUpdateDelete returns the number of removed rows, but that count is dropped and
          // callers only receive Unit.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Released after the transaction ends, whether the delete succeeded or threw, so the
          // pooled statement is always handed back.
          __preparedStmtOfDeleteAdapter.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Returns the news linked to a tag with a given recommend value, one entry per news_id, skipping
   * news whose duplicate_show is not 0. When nothing matches, the result is an empty list, and
   * this includes the case where tag is null.
   */
  @Override
  public Object getNewsByTag(final String tag, final int recommend,
      Continuation<? super List<News>> continuation) {
    // The subquery picks link rows with the given recommend and tag. The inner join keeps only
    // those whose news_id exists in news with duplicate_show 0. GROUP BY news.news_id folds
    // several link rows for one news into a single result row, and ORDER BY baseNews.id sorts by
    // ascending link-row id. Example: link rows id 3 → news 10 and id 4 → news 11 give news 10,
    // then news 11. Only news.* is selected, so every column read below, id included, comes from
    // the news table.
    final String _sql = "SELECT news.* FROM (select * from localization_tag_news where recommend =? AND tag_id = ?) as baseNews  INNER JOIN news ON baseNews.news_id = news.news_id AND news.duplicate_show = 0 Group by news.news_id ORDER BY baseNews.id ASC";
    // The 2 is the number of bind arguments and must match the two ? placeholders in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Placeholders are numbered in the order they appear in the SQL. recommend is the first ?, so
    // it takes index 1, and tag takes index 2.
    _statement.bindLong(_argIndex, recommend);
    _argIndex = 2;
    // A null tag binds NULL, which tag_id = ? never matches, so the list comes back empty.
    if (tag == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tag);
    }
    // Passed to CoroutinesRoom.execute, so that cancelling the calling coroutine also cancels this
    // signal.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // false marks this as a read that runs without a transaction. The statement is already bound
    // when the Callable starts, so each call of getNewsByTag binds and uses its own query.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<News>>() {
      @Override
      public List<News> call() throws Exception {
        // The false argument tells DBUtil not to copy the cursor into memory, so rows are read
        // straight from the database cursor.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up once by name before the loop rather than once per row.
          // If the news table lacks any of these names, getColumnIndexOrThrow fails the whole read
          // before any row is built.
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
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          // Looked up by the exact name requestId, unlike the snake_case names above. Renaming
          // that column would make this lookup throw.
          final int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "requestId");
          // Sized from the cursor's row count, so the list does not need to grow while it is
          // filled.
          final List<News> _result = new ArrayList<News>(_cursor.getCount());
          // Each pass builds one News from the current row. Text columns get an isNull check and
          // become null, while numeric columns, except need_reporting, are read straight into
          // primitives.
          while(_cursor.moveToNext()) {
            final long _tmpNewsId;
            // news_id is read as a long without a null check, matching the primitive first
            // constructor argument.
            _tmpNewsId = _cursor.getLong(_cursorIndexOfNewsId);
            final String _tmpTitle;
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
            // Timestamps such as publish_time, create_time, update_time, last_read_time and
            // day_time use getLong to keep the full 64-bit value, while counts and flags use
            // getInt.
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
            // Flags such as followed, is_read and is_shown are read as plain ints and are not
            // converted to booleans here.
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
            // Always 0 in this query, because the join only admits news rows with duplicate_show =
            // 0.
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
            // Columns such as tags, cover_list and area_list are read as raw strings, with no
            // parsing in this method.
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
            // need_reporting is the one numeric column kept nullable: a SQL NULL becomes a null
            // Integer instead of a number.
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
            // iso is the last constructor column; id and requestId are filled in after
            // construction.
            final String _tmpIso;
            if (_cursor.isNull(_cursorIndexOfIso)) {
              _tmpIso = null;
            } else {
              _tmpIso = _cursor.getString(_cursorIndexOfIso);
            }
            // The arguments follow the constructor's parameter order and must stay in step with
            // it. Adding a News column means adding a cursor index, a read and an argument here.
            final News _item = new News(_tmpNewsId,_tmpTitle,_tmpOrgImgUrl,_tmpImgUrl,_tmpContent,_tmpLinkUrl,_tmpAuthor,_tmpType,_tmpNewsType,_tmpLikeCount,_tmpPublishTime,_tmpVideoId,_tmpMediaId,_tmpMediaName,_tmpMediaIconUrl,_tmpFollowed,_tmpCommentCount,_tmpIsRead,_tmpIsShown,_tmpMediaHomeUrl,_tmpContentTotalLength,_tmpFullContent,_tmpVoiceId,_tmpPushShown,_tmpThumbnailUrl,_tmpTopicId,_tmpDuplicateShow,_tmpHotWordFlag,_tmpShareCount,_tmpIsLiked,_tmpReadCount,_tmpCreateTime,_tmpUpdateTime,_tmpTags,_tmpCategoryId,_tmpAreaKeywords,_tmpImageSize,_tmpHotComment,_tmpIsWebView,_tmpArticleTags,_tmpCoverList,_tmpCustomInfo,_tmpHotTags,_tmpCategoryTags,_tmpPushGroup,_tmpCommentatorList,_tmpLastReadTime,_tmpContentType,_tmpResId,_tmpShowFragment,_tmpAreaList,_tmpSummary,_tmpObjType,_tmpUserContent,_tmpElectionContent,_tmpAiRewriteFlag,_tmpNewsSourceTitle,_tmpDayTime,_tmpDescription,_tmpSimilarityFlag,_tmpCollectionCount,_tmpNeedReporting,_tmpPushType,_tmpEventId,_tmpRecommendType,_tmpStateName,_tmpCityName,_tmpIso);
            // id and requestId are not constructor parameters, so they are set afterwards. This id
            // is news.id, not the link-row id used for ordering.
            _item.setId(_cursor.getLong(_cursorIndexOfId));
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfRequestId)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfRequestId);
            }
            _item.setRequestId(_tmp_1);
            _result.add(_item);
          }
          // Empty when the cursor had no rows, never null.
          return _result;
        } finally {
          // Both calls run whether reading succeeds or throws. The cursor is closed and the
          // acquired query is released back to Room's pool, so neither may be used after this.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
