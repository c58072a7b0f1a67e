/*
 * Stores and queries rows of the news_media table through Room. It offers one insert-or-replace,
 * one delete by media_id and two updates of the follow column, plus a set of filtered reads. Most
 * reads require show_flag = 1 and status = 1 and sort descending by order_num or
 * recommend_order_num. Each write runs between beginTransaction and endTransaction. Most reads
 * acquire a RoomSQLiteQuery, apply any arguments on the calling thread, and release it once their
 * cursor closes; observeMedia keeps its query until its Callable is finalized. The follow column
 * links the parts: insertNewsMedia and updateMediaFollowed write it, resetFollow clears it, and
 * four reads filter on it.
 */
package app.localnews.db;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import android.database.Cursor;
import android.os.CancellationSignal;

import com.telrenia.android.localnews.model.NewsMedia;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Data access for the news_media table. The writes and the suspend-style reads hand a Callable to
 * CoroutinesRoom together with __db and the continuation. observeMedia passes CoroutinesRoom.createFlow the table name as well.
 * getFollowedMediaIds alone queries on the calling thread and returns its list directly. Every
 * full-row read maps the same 23 columns into the NewsMedia constructor, in the same order.
 */
public final class NewsMediaDaoImpl implements NewsMediaDao {

    /**
     * Shared by every method here and by each statement holder built in the constructor.
     */
    public final RoomDatabase __db;

    /**
     * Backs insertNewsMedia. Its SQL is INSERT OR REPLACE, so a key collision replaces the
     * existing row instead of failing.
     */
    public final NewsMediaInsertAdapter __insertionAdapterOfNewsMedia;

    /**
     * Each call takes a statement with acquire() and gives it back with release(_stmt) in finally. Keep that
     * pairing when adding new uses.
     */
    public final DeleteMediaStatement __preparedStmtOfDeleteMedia;

    /**
     * Takes no arguments. The UPDATE has no ? marks.
     */
    public final ResetFollowStatement __preparedStmtOfResetFollow;

    /**
     * Its three arguments go in SQL order: follow, insert_time, media_id.
     */
    public final UpdateFollowStatement __preparedStmtOfUpdateFollow;

    /**
     * Builds every statement holder against the same database. The holders are given the
     * parameter, not the field, so the assignment order here does not affect them.
     */
    public NewsMediaDaoImpl(final RoomDatabase __db) {
        // Assigned before any holder is built. The anonymous Callables below read __db when they
        // run, on the thread CoroutinesRoom picks, not when their enclosing method is called, so
        // this field must be set before any method here is invoked.
        this.__db = __db;
        // The one holder used for inserts. insertNewsMedia calls insert(media) on it inside a
        // transaction it opens itself, so a single instance serves every insert made through this
        // object.
        this.__insertionAdapterOfNewsMedia = new NewsMediaInsertAdapter(__db);
        // Created but not kept; no method here uses them.
        new NewsMediaDeleteAdapter(__db);
        // No reference to this update adapter is stored either. updateMediaFollowed writes through
        // __preparedStmtOfUpdateFollow and never through this adapter, so changes to the adapter's
        // SQL have no effect on the follow update.
        new NewsMediaUpdateAdapter(__db);
        // Used only by deleteNewsMedia, with media_id as its single argument.
        this.__preparedStmtOfDeleteMedia = new DeleteMediaStatement(__db);
        // This holder and the one on the next line are built but not stored, so no method can
        // acquire a statement from them later. deleteNewsMedia, which removes one row by media_id,
        // is the only delete path this class offers.
        new DeleteAllMediaStatement(__db);
        new DeleteInactiveMediaStatement(__db);
        // Used only by resetFollow.
        this.__preparedStmtOfResetFollow = new ResetFollowStatement(__db);
        // Used only by updateMediaFollowed.
        this.__preparedStmtOfUpdateFollow = new UpdateFollowStatement(__db);
    }

    /**
     * Inserts or replaces one row, with every column taken from media. That includes follow and
     * insert_time, so replacing an existing row also overwrites its follow state with whatever
     * media carries. Resolves with Unit once the Callable finishes.
     */
    @Override
    public Object insertNewsMedia(final NewsMedia media, final Continuation<? super Unit> continuation) {
        // The returned Object is what a Kotlin suspend function hands back when called from Java:
        // either the finished Unit or the coroutine suspension marker, with the real outcome
        // delivered through continuation. The true flag is CoroutinesRoom's inTransaction
        // argument, which sends this Callable to Room's transaction dispatcher.
        return CoroutinesRoom.execute(__db, true, (Callable<Unit>)new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // beginTransaction() comes before the write and endTransaction() sits in finally, so
                // endTransaction() runs whether insert() returns or throws.
                __db.beginTransaction();
                try {
                    __insertionAdapterOfNewsMedia.insert(media);
                    // Reached only when insert() returns normally. If insert() throws,
                    // setTransactionSuccessful() is skipped and the exception leaves call() after
                    // endTransaction().
                    __db.setTransactionSuccessful();
                    // Unit.INSTANCE is what the continuation resumes with. No row id or change
                    // count reaches the caller, so success is signalled only by the absence of an
                    // exception.
                    return Unit.INSTANCE;
                } finally {
                    // endTransaction commits when setTransactionSuccessful ran on this path and
                    // rolls back otherwise. A failed insert therefore leaves the table exactly as
                    // it was before the call, with no half-written row.
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Deletes the row whose media_id equals mediaId. An id with no row deletes nothing and still
     * resolves with Unit.
     */
    @Override
    public Object deleteNewsMedia(final int mediaId, final Continuation<? super Unit> continuation) {
        // Dispatched like insertNewsMedia: the true inTransaction flag routes this Callable
        // through Room's transaction dispatcher, and the continuation receives either Unit or the
        // exception thrown inside call().
        return CoroutinesRoom.execute(__db, true, (Callable<Unit>)new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The statement is taken before beginTransaction() and outside the try. It is given back only in
                // the finally below.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMedia.acquire();
                // SQLite numbers its parameters from 1, so the first and only argument of the
                // delete uses index 1. Index 0 is not a valid position for any bind call.
                int _argIndex = 1;
                // Index 1 is the single ? in the WHERE media_id test.
                _stmt.bindLong(_argIndex, mediaId);
                // The transaction opens after the argument is applied, so the single
                // executeUpdateDelete call is the only database work inside it.
                __db.beginTransaction();
                try {
                    // setTransactionSuccessful() follows only if executeUpdateDelete() returns normally.
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    // The affected-row count from executeUpdateDelete is discarded. Example:
                    // deleteNewsMedia(7) resolves with Unit both when row 7 existed and was
                    // removed and when no row 7 was ever stored, so a caller cannot tell the two
                    // cases apart.
                    return Unit.INSTANCE;
                } finally {
                    // The transaction ends before the statement goes back to its holder, so the
                    // statement is never handed back while it is still part of an open
                    // transaction.
                    __db.endTransaction();
                    // Given back after endTransaction(), on both the success path and the exception path.
                    __preparedStmtOfDeleteMedia.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Sets follow = 0 on every row, with no WHERE clause and no arguments. On an empty table it
     * changes nothing. Afterwards getFollowedMediaList, getFollowedMediaIds and getAllMedia return
     * empty lists until follow is set to 1 again through updateMediaFollowed or insertNewsMedia.
     */
    @Override
    public Object resetFollow(final Continuation<? super Unit> continuation) {
        // Dispatched with the true inTransaction flag like the other writes, so the reset runs on
        // Room's transaction dispatcher and reports failure through the continuation.
        return CoroutinesRoom.execute(__db, true, (Callable<Unit>)new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // There is no argument step, because the statement has no ? marks.
                final SupportSQLiteStatement _stmt = __preparedStmtOfResetFollow.acquire();
                // One UPDATE touches every row inside one transaction. If it throws part way,
                // endTransaction rolls the whole statement back, so the table is never left with
                // some follow values cleared and others still set.
                __db.beginTransaction();
                try {
                    // The changed-row count is dropped. A caller learns nothing about how many
                    // rows existed or were followed before the reset, only that the call did not
                    // throw.
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    // Given back after endTransaction(), whether executeUpdateDelete() returned or threw.
                    __preparedStmtOfResetFollow.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Writes follow and insert_time on the row where media_id = mediaId. No matching row means no
     * change, and it still resolves with Unit. The parameter order (mediaId, follow, insertTime)
     * differs from the index order below, which follows the ? marks in UpdateFollowStatement.
     * Example: updateMediaFollowed(42, 1, t) passes 1 at index 1, t at index 2 and 42 at index 3.
     */
    @Override
    public Object updateMediaFollowed(final int mediaId, final int follow, final String insertTime,
            final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, (Callable<Unit>)new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFollow.acquire();
                // follow goes through bindLong as an int widened to long, and it is stored as
                // given. Values other than 0 and 1 are accepted, but the follow-based reads test
                // only follow = 1 or follow = 0. Example: follow 2 drops the row from
                // getFollowedMediaList, getAllMedia, getFollowedMediaIds and observeMedia alike.
                int _argIndex = 1;
                // Index 1 is follow = ?.
                _stmt.bindLong(_argIndex, follow);
                // insertTime is stored as text. A row later read through getMediaById carries it
                // back in its insert time field, and a null written here reads back as null,
                // because the String columns are tested with isNull before getString.
                _argIndex = 2;
                // A null insertTime takes the bindNull branch and a non-null one goes to bindString. follow and
                // mediaId are ints and have no null branch.
                if (insertTime == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, insertTime);
                }
                // Index 3 is the WHERE media_id = ?. Swapping it with index 1 would select rows by
                // the follow value instead of the id.
                _argIndex = 3;
                _stmt.bindLong(_argIndex, mediaId);
                // All three arguments are in place before the transaction opens, so the
                // transaction covers only the UPDATE itself.
                __db.beginTransaction();
                try {
                    // No matching row is not an error. Example: updateMediaFollowed(99, 1, t) with
                    // no row 99 changes nothing and does not create row 99. A media row must
                    // therefore exist, through insertNewsMedia, before its follow state can be set
                    // this way.
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    // Given back after endTransaction(), on both the success path and the exception path.
                    __preparedStmtOfUpdateFollow.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Returns rows where recommend equals the argument, show_flag = 1 and status = 1, highest
     * recommend_order_num first. Example: recommend_order_num values 7, 3, 9 come back as 9, 7, 3.
     */
    @Override
    public Object getRecommendedMedia(final int recommend,
            final Continuation<? super List<NewsMedia>> continuation) {
        // Filter and sort are fixed in the SQL. Example: with recommend 2 requested, take rows
        // (recommend 2, show 1, status 1), (2, 1, 0) and (3, 1, 1). Only the first comes back: the
        // second fails status = 1 and the third fails recommend. Rows that tie on
        // recommend_order_num come back in whatever order SQLite produces.
        final String _sql = "SELECT * FROM news_media WHERE recommend= ? and show_flag = 1 and status = 1 order by recommend_order_num desc";
        // Declared with one argument, matching the single ? in _sql.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // recommend goes to bindLong at index 1. The CancellationSignal that
        // DBUtil.createCancellationSignal returns is what reaches CoroutinesRoom.execute below.
        _statement.bindLong(1, recommend);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // The Callable captures _statement and releases it in its finally, so it is built for a
        // single run. CoroutinesRoom.execute calls it once, and running it a second time would
        // query through a RoomSQLiteQuery that has already gone back to the pool.
        final Callable<List<NewsMedia>> _callable = (Callable<List<NewsMedia>>)new Callable<List<NewsMedia>>() {
            @Override
            public List<NewsMedia> call() throws Exception {
                // The cursor is closed and _statement.release() is called in finally, so both happen
                // even if mapping a row throws.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                // Everything that can throw once the cursor exists sits inside this try, including
                // the column lookups, so a missing column still closes the cursor and releases the
                // query.
                try {
                    // Each index is looked up by column name, so the reads below do not depend on
                    // the order in which SELECT * returns columns. area1, area2 and area3 are read
                    // into the country, province and city slots.
                    final int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "media_id");
                    final int _cursorIndexOfMediaName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfCategoryTopId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_top_id");
                    final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
                    final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url");
                    final int _cursorIndexOfHomeUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "home_url");
                    final int _cursorIndexOfAbout = CursorUtil.getColumnIndexOrThrow(_cursor, "about");
                    final int _cursorIndexOfContact = CursorUtil.getColumnIndexOrThrow(_cursor, "contact");
                    final int _cursorIndexOfOrderNum = CursorUtil.getColumnIndexOrThrow(_cursor, "order_num");
                    final int _cursorIndexOfRecommend = CursorUtil.getColumnIndexOrThrow(_cursor, "recommend");
                    final int _cursorIndexOfRecommendOrderNum = CursorUtil.getColumnIndexOrThrow(_cursor, "recommend_order_num");
                    final int _cursorIndexOfShowFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "show_flag");
                    final int _cursorIndexOfFollow = CursorUtil.getColumnIndexOrThrow(_cursor, "follow");
                    final int _cursorIndexOfLocale = CursorUtil.getColumnIndexOrThrow(_cursor, "locale");
                    final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, "insert_time");
                    final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "area1");
                    final int _cursorIndexOfProvince = CursorUtil.getColumnIndexOrThrow(_cursor, "area2");
                    final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "area3");
                    final int _cursorIndexOfCategoryRecommend = CursorUtil.getColumnIndexOrThrow(_cursor, "category_recommend");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
                    final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
                    // getColumnIndexOrThrow throws IllegalArgumentException when a name is absent
                    // from the cursor. A renamed or dropped column therefore fails the whole read
                    // before any row is mapped, rather than leaving a single field empty.
                    final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "media_type");
                    // Sized from the row count up front. An empty result gives an empty list,
                    // never null.
                    final List<NewsMedia> _result = new ArrayList<NewsMedia>(_cursor.getCount());
                    // Produces one NewsMedia per row, in cursor order, which is the ORDER BY
                    // order.
                    while (_cursor.moveToNext()) {
                        final NewsMedia _item;
                        // Each of these locals is declared final and assigned exactly once, either
                        // directly or in one branch of an isNull test. Java's definite-assignment
                        // rule for final locals guarantees that no field reaches the constructor
                        // unset.
                        final int _tmpMediaId;
                        // int columns are read with getInt and no isNull check. Only the String
                        // columns can carry a null into NewsMedia.
                        _tmpMediaId = _cursor.getInt(_cursorIndexOfMediaId);
                        final String _tmpMediaName;
                        // Each String column is tested with isNull first, so a SQL NULL becomes a
                        // Java null instead of being read through getString.
                        if (_cursor.isNull(_cursorIndexOfMediaName)) {
                            _tmpMediaName = null;
                        } else {
                            _tmpMediaName = _cursor.getString(_cursorIndexOfMediaName);
                        }
                        final int _tmpCategoryTopId;
                        // category_top_id is only copied here. It is the column that
                        // getMediaByType, searchMedia, searchMediaByName and getMediaByCategory
                        // filter on, and that the two id-list reads group by.
                        _tmpCategoryTopId = _cursor.getInt(_cursorIndexOfCategoryTopId);
                        final int _tmpCategoryId;
                        _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
                        final String _tmpIconUrl;
                        if (_cursor.isNull(_cursorIndexOfIconUrl)) {
                            _tmpIconUrl = null;
                        } else {
                            _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
                        }
                        final String _tmpHomeUrl;
                        if (_cursor.isNull(_cursorIndexOfHomeUrl)) {
                            _tmpHomeUrl = null;
                        } else {
                            _tmpHomeUrl = _cursor.getString(_cursorIndexOfHomeUrl);
                        }
                        final String _tmpAbout;
                        if (_cursor.isNull(_cursorIndexOfAbout)) {
                            _tmpAbout = null;
                        } else {
                            _tmpAbout = _cursor.getString(_cursorIndexOfAbout);
                        }
                        final String _tmpContact;
                        if (_cursor.isNull(_cursorIndexOfContact)) {
                            _tmpContact = null;
                        } else {
                            _tmpContact = _cursor.getString(_cursorIndexOfContact);
                        }
                        final int _tmpOrderNum;
                        // order_num is carried into the result but does not affect this query's
                        // order, which comes from recommend_order_num.
                        _tmpOrderNum = _cursor.getInt(_cursorIndexOfOrderNum);
                        final int _tmpRecommend;
                        // Each row here has recommend equal to the requested value, because the
                        // WHERE clause matched on it, so this field repeats the method's argument.
                        _tmpRecommend = _cursor.getInt(_cursorIndexOfRecommend);
                        final int _tmpRecommendOrderNum;
                        _tmpRecommendOrderNum = _cursor.getInt(_cursorIndexOfRecommendOrderNum);
                        final int _tmpShowFlag;
                        // show_flag is 1 on every returned row, and so is status further down,
                        // since both are fixed in the WHERE clause. These two fields carry no
                        // information for callers of this read.
                        _tmpShowFlag = _cursor.getInt(_cursorIndexOfShowFlag);
                        final int _tmpFollow;
                        // follow is not part of this filter, so followed and unfollowed media both
                        // appear. A caller that needs only one kind has to check this field on
                        // each item.
                        _tmpFollow = _cursor.getInt(_cursorIndexOfFollow);
                        final String _tmpLocale;
                        if (_cursor.isNull(_cursorIndexOfLocale)) {
                            _tmpLocale = null;
                        } else {
                            _tmpLocale = _cursor.getString(_cursorIndexOfLocale);
                        }
                        final String _tmpInsertTime;
                        if (_cursor.isNull(_cursorIndexOfInsertTime)) {
                            _tmpInsertTime = null;
                        } else {
                            _tmpInsertTime = _cursor.getString(_cursorIndexOfInsertTime);
                        }
                        final String _tmpCountry;
                        if (_cursor.isNull(_cursorIndexOfCountry)) {
                            _tmpCountry = null;
                        } else {
                            _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
                        }
                        final String _tmpProvince;
                        if (_cursor.isNull(_cursorIndexOfProvince)) {
                            _tmpProvince = null;
                        } else {
                            _tmpProvince = _cursor.getString(_cursorIndexOfProvince);
                        }
                        final String _tmpCity;
                        if (_cursor.isNull(_cursorIndexOfCity)) {
                            _tmpCity = null;
                        } else {
                            _tmpCity = _cursor.getString(_cursorIndexOfCity);
                        }
                        final int _tmpCategoryRecommend;
                        // category_recommend is only copied here. observeMedia is the one read in
                        // this class that filters on it.
                        _tmpCategoryRecommend = _cursor.getInt(_cursorIndexOfCategoryRecommend);
                        final int _tmpStatus;
                        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                        final int _tmpSequence;
                        // sequence is copied into each NewsMedia, but no query in this class
                        // filters or sorts on it.
                        _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
                        final String _tmpLanguage;
                        if (_cursor.isNull(_cursorIndexOfLanguage)) {
                            _tmpLanguage = null;
                        } else {
                            _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
                        }
                        final int _tmpMediaType;
                        // media_type is likewise only copied. No query here filters or sorts on
                        // it, so any selection by media type has to happen after the list is
                        // returned.
                        _tmpMediaType = _cursor.getInt(_cursorIndexOfMediaType);
                        // Arguments follow the NewsMedia constructor order: 23 values, media_id
                        // through media_type. This matches the column list in
                        // NewsMediaInsertAdapter. Moving one argument changes which field receives
                        // which column.
                        _item = new NewsMedia(_tmpMediaId,_tmpMediaName,_tmpCategoryTopId,_tmpCategoryId,_tmpIconUrl,_tmpHomeUrl,_tmpAbout,_tmpContact,_tmpOrderNum,_tmpRecommend,_tmpRecommendOrderNum,_tmpShowFlag,_tmpFollow,_tmpLocale,_tmpInsertTime,_tmpCountry,_tmpProvince,_tmpCity,_tmpCategoryRecommend,_tmpStatus,_tmpSequence,_tmpLanguage,_tmpMediaType);
                        _result.add(_item);
                    }
                    // An empty result and a failed read stay distinct. The first resolves with an
                    // empty list; the second resumes the continuation with the exception thrown
                    // inside call(), and no partial list escapes.
                    return _result;
                } finally {
                    // The cursor is closed before release() because release() hands the query
                    // object back to Room's pool, where another call may take it and apply new
                    // arguments.
                    _cursor.close();
                    _statement.release();
                }
            }
        };
        // Unlike the methods that build a new CancellationSignal, this one passes the signal that
        // DBUtil.createCancellationSignal returned.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, _callable, continuation);
    }

    /**
     * Returns every row with follow = 1, sorted on insert_time descending. show_flag and status
     * are not checked, so followed rows that are hidden or inactive still appear. A NULL
     * insert_time sorts last here, because SQLite orders NULL below every other value.
     */
    @Override
    public Object getFollowedMediaList(final Continuation<? super List<NewsMedia>> continuation) {
        // Only follow is tested. Example: three followed rows whose insert_time values are t1, t2
        // and t3, with t3 the largest, come back as t3, t2, t1. A row with follow 0 is left out
        // whatever its show_flag or status.
        final String _sql = "SELECT * FROM news_media WHERE follow = 1 order by insert_time desc";
        // Declared with zero arguments, because the SQL has no ? marks.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // A new CancellationSignal is created here. No arguments are applied to _statement.
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        // Built once per call and run once. Its finally releases the zero-argument query acquired
        // above, so the Callable cannot be reused for a second read.
        final Callable<List<NewsMedia>> _callable = (Callable<List<NewsMedia>>)new Callable<List<NewsMedia>>() {
            @Override
            public List<NewsMedia> call() throws Exception {
                // The query sees the table as it is when the Callable runs. A follow change
                // committed after getFollowedMediaList was called but before this line runs is
                // already reflected in the list.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Uses the same 23-column lookup as getRecommendedMedia. Keep every copy in step
                    // when a column is added or renamed.
                    final int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "media_id");
                    final int _cursorIndexOfMediaName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfCategoryTopId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_top_id");
                    final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
                    final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url");
                    final int _cursorIndexOfHomeUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "home_url");
                    final int _cursorIndexOfAbout = CursorUtil.getColumnIndexOrThrow(_cursor, "about");
                    final int _cursorIndexOfContact = CursorUtil.getColumnIndexOrThrow(_cursor, "contact");
                    final int _cursorIndexOfOrderNum = CursorUtil.getColumnIndexOrThrow(_cursor, "order_num");
                    final int _cursorIndexOfRecommend = CursorUtil.getColumnIndexOrThrow(_cursor, "recommend");
                    final int _cursorIndexOfRecommendOrderNum = CursorUtil.getColumnIndexOrThrow(_cursor, "recommend_order_num");
                    final int _cursorIndexOfShowFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "show_flag");
                    final int _cursorIndexOfFollow = CursorUtil.getColumnIndexOrThrow(_cursor, "follow");
                    final int _cursorIndexOfLocale = CursorUtil.getColumnIndexOrThrow(_cursor, "locale");
                    final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, "insert_time");
                    final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "area1");
                    final int _cursorIndexOfProvince = CursorUtil.getColumnIndexOrThrow(_cursor, "area2");
                    final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "area3");
                    final int _cursorIndexOfCategoryRecommend = CursorUtil.getColumnIndexOrThrow(_cursor, "category_recommend");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
                    final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
                    final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "media_type");
                    // An empty list, not null, when nothing is followed.
                    final List<NewsMedia> _result = new ArrayList<NewsMedia>(_cursor.getCount());
                    // Rows arrive newest insert_time first, and each item is appended as it is
                    // read, so the list keeps that order.
                    while (_cursor.moveToNext()) {
                        final NewsMedia _item;
                        final int _tmpMediaId;
                        _tmpMediaId = _cursor.getInt(_cursorIndexOfMediaId);
                        final String _tmpMediaName;
                        if (_cursor.isNull(_cursorIndexOfMediaName)) {
                            _tmpMediaName = null;
                        } else {
                            _tmpMediaName = _cursor.getString(_cursorIndexOfMediaName);
                        }
                        final int _tmpCategoryTopId;
                        _tmpCategoryTopId = _cursor.getInt(_cursorIndexOfCategoryTopId);
                        final int _tmpCategoryId;
                        _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
                        final String _tmpIconUrl;
                        if (_cursor.isNull(_cursorIndexOfIconUrl)) {
                            _tmpIconUrl = null;
                        } else {
                            _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
                        }
                        final String _tmpHomeUrl;
                        if (_cursor.isNull(_cursorIndexOfHomeUrl)) {
                            _tmpHomeUrl = null;
                        } else {
                            _tmpHomeUrl = _cursor.getString(_cursorIndexOfHomeUrl);
                        }
                        final String _tmpAbout;
                        if (_cursor.isNull(_cursorIndexOfAbout)) {
                            _tmpAbout = null;
                        } else {
                            _tmpAbout = _cursor.getString(_cursorIndexOfAbout);
                        }
                        final String _tmpContact;
                        if (_cursor.isNull(_cursorIndexOfContact)) {
                            _tmpContact = null;
                        } else {
                            _tmpContact = _cursor.getString(_cursorIndexOfContact);
                        }
                        final int _tmpOrderNum;
                        _tmpOrderNum = _cursor.getInt(_cursorIndexOfOrderNum);
                        final int _tmpRecommend;
                        _tmpRecommend = _cursor.getInt(_cursorIndexOfRecommend);
                        final int _tmpRecommendOrderNum;
                        _tmpRecommendOrderNum = _cursor.getInt(_cursorIndexOfRecommendOrderNum);
                        final int _tmpShowFlag;
                        _tmpShowFlag = _cursor.getInt(_cursorIndexOfShowFlag);
                        final int _tmpFollow;
                        _tmpFollow = _cursor.getInt(_cursorIndexOfFollow);
                        final String _tmpLocale;
                        if (_cursor.isNull(_cursorIndexOfLocale)) {
                            _tmpLocale = null;
                        } else {
                            _tmpLocale = _cursor.getString(_cursorIndexOfLocale);
                        }
                        // The sort key is also returned. A row whose insert_time is NULL ends the
                        // list and carries a null insert time field, so code that formats this
                        // value must allow for null.
                        final String _tmpInsertTime;
                        if (_cursor.isNull(_cursorIndexOfInsertTime)) {
                            _tmpInsertTime = null;
                        } else {
                            _tmpInsertTime = _cursor.getString(_cursorIndexOfInsertTime);
                        }
                        final String _tmpCountry;
                        if (_cursor.isNull(_cursorIndexOfCountry)) {
                            _tmpCountry = null;
                        } else {
                            _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
                        }
                        final String _tmpProvince;
                        if (_cursor.isNull(_cursorIndexOfProvince)) {
                            _tmpProvince = null;
                        } else {
                            _tmpProvince = _cursor.getString(_cursorIndexOfProvince);
                        }
                        final String _tmpCity;
                        if (_cursor.isNull(_cursorIndexOfCity)) {
                            _tmpCity = null;
                        } else {
                            _tmpCity = _cursor.getString(_cursorIndexOfCity);
                        }
                        final int _tmpCategoryRecommend;
                        _tmpCategoryRecommend = _cursor.getInt(_cursorIndexOfCategoryRecommend);
                        final int _tmpStatus;
                        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                        final int _tmpSequence;
                        _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
                        final String _tmpLanguage;
                        if (_cursor.isNull(_cursorIndexOfLanguage)) {
                            _tmpLanguage = null;
                        } else {
                            _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
                        }
                        final int _tmpMediaType;
                        _tmpMediaType = _cursor.getInt(_cursorIndexOfMediaType);
                        // Same constructor order as the other full-row reads. The follow field
                        // here is always 1 by the WHERE clause.
                        _item = new NewsMedia(_tmpMediaId,_tmpMediaName,_tmpCategoryTopId,_tmpCategoryId,_tmpIconUrl,_tmpHomeUrl,_tmpAbout,_tmpContact,_tmpOrderNum,_tmpRecommend,_tmpRecommendOrderNum,_tmpShowFlag,_tmpFollow,_tmpLocale,_tmpInsertTime,_tmpCountry,_tmpProvince,_tmpCity,_tmpCategoryRecommend,_tmpStatus,_tmpSequence,_tmpLanguage,_tmpMediaType);
                        _result.add(_item);
                    }
                    // The finally below closes the cursor and releases the query before the
                    // continuation receives this list.
                    return _result;
                } finally {
                    // The cursor is closed before release(), on both the return path and the exception
                    // path.
                    _cursor.close();
                    _statement.release();
                }
            }
        };
        // The false flag marks this as a read that needs no transaction. The CancellationSignal
        // passed with it is the one CoroutinesRoom cancels when the calling coroutine is
        // cancelled.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, _callable, continuation);
    }

    /**
     * Synchronous: runs on the calling thread and returns the list directly, with no continuation
     * or CancellationSignal. Returns the media_id of every row with follow = 1. The order is
     * unspecified because the SQL has no ORDER BY. No followed rows gives an empty list.
     */
    @Override
    public List<Integer> getFollowedMediaIds() {
        // Selects a single column, so no NewsMedia is built and no name lookup is needed. The
        // value is read by position 0 further down.
        final String _sql = "SELECT media_id FROM news_media WHERE follow = 1";
        // Zero arguments, matching the SQL, which has no ? marks, so nothing is applied before the
        // query runs.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // __db.assertNotSuspendingTransaction() is called before the query. Unlike the other reads, this method does not go
        // through CoroutinesRoom.
        __db.assertNotSuspendingTransaction();
        // The query runs right here and blocks the calling thread until DBUtil returns the cursor.
        // Room's query path throws on the main thread unless the database was built to allow
        // main-thread queries, so this method needs a background caller.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Sized from the row count. Each row adds exactly one entry.
            final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
            // Rows come back in whatever order SQLite scans them. Example: followed ids 12 and 4
            // may arrive as [12, 4] or [4, 12], so a caller comparing two results has to sort
            // first or compare them as sets.
            while (_cursor.moveToNext()) {
                final Integer _item;
                // Column 0 is media_id, the only selected column. A NULL becomes a null Integer in
                // the list rather than being skipped.
                if (_cursor.isNull(0)) {
                    _item = null;
                } else {
                    _item = _cursor.getInt(0);
                }
                // Null values are kept rather than skipped, so the list length equals the number
                // of rows with follow = 1.
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and release() is called even if reading a row throws.
            _cursor.close();
            // Cleanup matches the suspend reads, but it runs on the caller's thread before the
            // list is returned.
            _statement.release();
        }
    }

    /**
     * Returns rows where category_top_id equals type, show_flag = 1 and status = 1, highest
     * order_num first. This sorts by order_num, not by recommend_order_num as the recommend-based
     * queries do.
     */
    @Override
    public Object getMediaByType(final int type, final Continuation<? super List<NewsMedia>> continuation) {
        // Example: getMediaByType(3) with rows (top 3, order 10), (top 3, order 40) and (top 4,
        // order 99), all shown and active, returns the order-40 row and then the order-10 row. The
        // top-4 row is excluded despite its larger order_num.
        final String _sql = "SELECT * FROM news_media WHERE category_top_id=? and show_flag = 1 and status = 1 order by order_num desc";
        // Declared with one argument, for category_top_id=?.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // type goes to bindLong at index 1. DBUtil.createCancellationSignal supplies the
        // CancellationSignal used below.
        _statement.bindLong(1, type);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        final Callable<List<NewsMedia>> _callable = (Callable<List<NewsMedia>>)new Callable<List<NewsMedia>>() {
            @Override
            public List<NewsMedia> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Same 23-column lookup as getRecommendedMedia. area1, area2 and area3 again feed
                    // the country, province and city slots.
                    final int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "media_id");
                    final int _cursorIndexOfMediaName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfCategoryTopId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_top_id");
                    final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
                    final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url");
                    final int _cursorIndexOfHomeUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "home_url");
                    final int _cursorIndexOfAbout = CursorUtil.getColumnIndexOrThrow(_cursor, "about");
                    final int _cursorIndexOfContact = CursorUtil.getColumnIndexOrThrow(_cursor, "contact");
                    final int _cursorIndexOfOrderNum = CursorUtil.getColumnIndexOrThrow(_cursor, "order_num");
                    final int _cursorIndexOfRecommend = CursorUtil.getColumnIndexOrThrow(_cursor, "recommend");
                    final int _cursorIndexOfRecommendOrderNum = CursorUtil.getColumnIndexOrThrow(_cursor, "recommend_order_num");
                    final int _cursorIndexOfShowFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "show_flag");
                    final int _cursorIndexOfFollow = CursorUtil.getColumnIndexOrThrow(_cursor, "follow");
                    final int _cursorIndexOfLocale = CursorUtil.getColumnIndexOrThrow(_cursor, "locale");
                    final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, "insert_time");
                    final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "area1");
                    final int _cursorIndexOfProvince = CursorUtil.getColumnIndexOrThrow(_cursor, "area2");
                    final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "area3");
                    final int _cursorIndexOfCategoryRecommend = CursorUtil.getColumnIndexOrThrow(_cursor, "category_recommend");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
                    final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
                    final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "media_type");
                    // An empty list when no row has this category_top_id.
                    final List<NewsMedia> _result = new ArrayList<NewsMedia>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final NewsMedia _item;
                        final int _tmpMediaId;
                        _tmpMediaId = _cursor.getInt(_cursorIndexOfMediaId);
                        final String _tmpMediaName;
                        if (_cursor.isNull(_cursorIndexOfMediaName)) {
                            _tmpMediaName = null;
                        } else {
                            _tmpMediaName = _cursor.getString(_cursorIndexOfMediaName);
                        }
                        final int _tmpCategoryTopId;
                        // Each returned row has category_top_id equal to type, because the filter
                        // matched it, so this field repeats the argument.
                        _tmpCategoryTopId = _cursor.getInt(_cursorIndexOfCategoryTopId);
                        final int _tmpCategoryId;
                        _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
                        final String _tmpIconUrl;
                        if (_cursor.isNull(_cursorIndexOfIconUrl)) {
                            _tmpIconUrl = null;
                        } else {
                            _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
                        }
                        final String _tmpHomeUrl;
                        if (_cursor.isNull(_cursorIndexOfHomeUrl)) {
                            _tmpHomeUrl = null;
                        } else {
                            _tmpHomeUrl = _cursor.getString(_cursorIndexOfHomeUrl);
                        }
                        final String _tmpAbout;
                        if (_cursor.isNull(_cursorIndexOfAbout)) {
                            _tmpAbout = null;
                        } else {
                            _tmpAbout = _cursor.getString(_cursorIndexOfAbout);
                        }
                        final String _tmpContact;
                        if (_cursor.isNull(_cursorIndexOfContact)) {
                            _tmpContact = null;
                        } else {
                            _tmpContact = _cursor.getString(_cursorIndexOfContact);
                        }
                        final int _tmpOrderNum;
                        // order_num is this query's sort key, so the first list item carries the
                        // largest order_num among the matches.
                        _tmpOrderNum = _cursor.getInt(_cursorIndexOfOrderNum);
                        final int _tmpRecommend;
                        _tmpRecommend = _cursor.getInt(_cursorIndexOfRecommend);
                        final int _tmpRecommendOrderNum;
                        // recommend_order_num is read but plays no part in this query, unlike the
                        // recommend-based reads, which sort on it.
                        _tmpRecommendOrderNum = _cursor.getInt(_cursorIndexOfRecommendOrderNum);
                        final int _tmpShowFlag;
                        _tmpShowFlag = _cursor.getInt(_cursorIndexOfShowFlag);
                        final int _tmpFollow;
                        _tmpFollow = _cursor.getInt(_cursorIndexOfFollow);
                        final String _tmpLocale;
                        if (_cursor.isNull(_cursorIndexOfLocale)) {
                            _tmpLocale = null;
                        } else {
                            _tmpLocale = _cursor.getString(_cursorIndexOfLocale);
                        }
                        final String _tmpInsertTime;
                        if (_cursor.isNull(_cursorIndexOfInsertTime)) {
                            _tmpInsertTime = null;
                        } else {
                            _tmpInsertTime = _cursor.getString(_cursorIndexOfInsertTime);
                        }
                        final String _tmpCountry;
                        if (_cursor.isNull(_cursorIndexOfCountry)) {
                            _tmpCountry = null;
                        } else {
                            _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
                        }
                        final String _tmpProvince;
                        if (_cursor.isNull(_cursorIndexOfProvince)) {
                            _tmpProvince = null;
                        } else {
                            _tmpProvince = _cursor.getString(_cursorIndexOfProvince);
                        }
                        final String _tmpCity;
                        if (_cursor.isNull(_cursorIndexOfCity)) {
                            _tmpCity = null;
                        } else {
                            _tmpCity = _cursor.getString(_cursorIndexOfCity);
                        }
                        final int _tmpCategoryRecommend;
                        _tmpCategoryRecommend = _cursor.getInt(_cursorIndexOfCategoryRecommend);
                        final int _tmpStatus;
                        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                        final int _tmpSequence;
                        _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
                        final String _tmpLanguage;
                        if (_cursor.isNull(_cursorIndexOfLanguage)) {
                            _tmpLanguage = null;
                        } else {
                            _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
                        }
                        final int _tmpMediaType;
                        _tmpMediaType = _cursor.getInt(_cursorIndexOfMediaType);
                        // Same constructor order as the other full-row reads.
                        _item = new NewsMedia(_tmpMediaId,_tmpMediaName,_tmpCategoryTopId,_tmpCategoryId,_tmpIconUrl,_tmpHomeUrl,_tmpAbout,_tmpContact,_tmpOrderNum,_tmpRecommend,_tmpRecommendOrderNum,_tmpShowFlag,_tmpFollow,_tmpLocale,_tmpInsertTime,_tmpCountry,_tmpProvince,_tmpCity,_tmpCategoryRecommend,_tmpStatus,_tmpSequence,_tmpLanguage,_tmpMediaType);
                        _result.add(_item);
                    }
                    // An empty list means no shown, active row has this category_top_id. A query
                    // failure does not reach this return.
                    return _result;
                } finally {
                    // Closing the cursor and calling release() both sit in finally.
                    _cursor.close();
                    _statement.release();
                }
            }
        };
        // Dispatched as a non-transactional read, with the signal DBUtil.createCancellationSignal
        // supplied above.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, _callable, continuation);
    }

    /**
     * Despite the name, there is no keyword matching. The filter is recommend = recommendType and
     * area1 = country, plus show_flag = 1 and status = 1, highest recommend_order_num first.
     */
    @Override
    public Object getMediaByKeyword(final int recommendType, final String country,
            final Continuation<? super List<NewsMedia>> continuation) {
        // Example: getMediaByKeyword(1, C) returns the rows of getRecommendedMedia(1) whose area1
        // equals C, in the same recommend_order_num order.
        final String _sql = "SELECT * FROM news_media WHERE recommend= ? and area1 =? and show_flag = 1 and status = 1 order by recommend_order_num desc";
        // Two arguments: recommend first, then area1.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // Arguments are applied here, on the calling thread, before the Callable is built. They
        // are fixed by the time this method returns.
        _statement.bindLong(_argIndex, recommendType);
        // Example: getMediaByKeyword(1, null) applies NULL to area1 =?. SQL equality with NULL is
        // never true, so the result is empty, even for rows whose area1 is NULL.
        _argIndex = 2;
        // A null country takes the bindNull branch instead of bindString.
        if (country == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, country);
        }
        // A new CancellationSignal, as in every method that applies its own arguments.
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        final Callable<List<NewsMedia>> _callable = (Callable<List<NewsMedia>>)new Callable<List<NewsMedia>>() {
            @Override
            public List<NewsMedia> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Same 23-column lookup as getRecommendedMedia. The country slot is read from
                    // area1, the column filtered on above.
                    final int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "media_id");
                    final int _cursorIndexOfMediaName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfCategoryTopId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_top_id");
                    final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
                    final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url");
                    final int _cursorIndexOfHomeUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "home_url");
                    final int _cursorIndexOfAbout = CursorUtil.getColumnIndexOrThrow(_cursor, "about");
                    final int _cursorIndexOfContact = CursorUtil.getColumnIndexOrThrow(_cursor, "contact");
                    final int _cursorIndexOfOrderNum = CursorUtil.getColumnIndexOrThrow(_cursor, "order_num");
                    final int _cursorIndexOfRecommend = CursorUtil.getColumnIndexOrThrow(_cursor, "recommend");
                    final int _cursorIndexOfRecommendOrderNum = CursorUtil.getColumnIndexOrThrow(_cursor, "recommend_order_num");
                    final int _cursorIndexOfShowFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "show_flag");
                    final int _cursorIndexOfFollow = CursorUtil.getColumnIndexOrThrow(_cursor, "follow");
                    final int _cursorIndexOfLocale = CursorUtil.getColumnIndexOrThrow(_cursor, "locale");
                    final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, "insert_time");
                    final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "area1");
                    final int _cursorIndexOfProvince = CursorUtil.getColumnIndexOrThrow(_cursor, "area2");
                    final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "area3");
                    final int _cursorIndexOfCategoryRecommend = CursorUtil.getColumnIndexOrThrow(_cursor, "category_recommend");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
                    final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
                    final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "media_type");
                    // Empty when no shown, active row matches both the recommend value and the
                    // country.
                    final List<NewsMedia> _result = new ArrayList<NewsMedia>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final NewsMedia _item;
                        final int _tmpMediaId;
                        _tmpMediaId = _cursor.getInt(_cursorIndexOfMediaId);
                        final String _tmpMediaName;
                        if (_cursor.isNull(_cursorIndexOfMediaName)) {
                            _tmpMediaName = null;
                        } else {
                            _tmpMediaName = _cursor.getString(_cursorIndexOfMediaName);
                        }
                        final int _tmpCategoryTopId;
                        _tmpCategoryTopId = _cursor.getInt(_cursorIndexOfCategoryTopId);
                        final int _tmpCategoryId;
                        _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
                        final String _tmpIconUrl;
                        if (_cursor.isNull(_cursorIndexOfIconUrl)) {
                            _tmpIconUrl = null;
                        } else {
                            _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
                        }
                        final String _tmpHomeUrl;
                        if (_cursor.isNull(_cursorIndexOfHomeUrl)) {
                            _tmpHomeUrl = null;
                        } else {
                            _tmpHomeUrl = _cursor.getString(_cursorIndexOfHomeUrl);
                        }
                        final String _tmpAbout;
                        if (_cursor.isNull(_cursorIndexOfAbout)) {
                            _tmpAbout = null;
                        } else {
                            _tmpAbout = _cursor.getString(_cursorIndexOfAbout);
                        }
                        final String _tmpContact;
                        if (_cursor.isNull(_cursorIndexOfContact)) {
                            _tmpContact = null;
                        } else {
                            _tmpContact = _cursor.getString(_cursorIndexOfContact);
                        }
                        final int _tmpOrderNum;
                        _tmpOrderNum = _cursor.getInt(_cursorIndexOfOrderNum);
                        final int _tmpRecommend;
                        // recommend equals recommendType on each returned row, since the WHERE
                        // clause fixed it.
                        _tmpRecommend = _cursor.getInt(_cursorIndexOfRecommend);
                        final int _tmpRecommendOrderNum;
                        _tmpRecommendOrderNum = _cursor.getInt(_cursorIndexOfRecommendOrderNum);
                        final int _tmpShowFlag;
                        _tmpShowFlag = _cursor.getInt(_cursorIndexOfShowFlag);
                        final int _tmpFollow;
                        _tmpFollow = _cursor.getInt(_cursorIndexOfFollow);
                        final String _tmpLocale;
                        if (_cursor.isNull(_cursorIndexOfLocale)) {
                            _tmpLocale = null;
                        } else {
                            _tmpLocale = _cursor.getString(_cursorIndexOfLocale);
                        }
                        final String _tmpInsertTime;
                        if (_cursor.isNull(_cursorIndexOfInsertTime)) {
                            _tmpInsertTime = null;
                        } else {
                            _tmpInsertTime = _cursor.getString(_cursorIndexOfInsertTime);
                        }
                        final String _tmpCountry;
                        if (_cursor.isNull(_cursorIndexOfCountry)) {
                            _tmpCountry = null;
                        } else {
                            _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
                        }
                        final String _tmpProvince;
                        if (_cursor.isNull(_cursorIndexOfProvince)) {
                            _tmpProvince = null;
                        } else {
                            _tmpProvince = _cursor.getString(_cursorIndexOfProvince);
                        }
                        final String _tmpCity;
                        if (_cursor.isNull(_cursorIndexOfCity)) {
                            _tmpCity = null;
                        } else {
                            _tmpCity = _cursor.getString(_cursorIndexOfCity);
                        }
                        final int _tmpCategoryRecommend;
                        _tmpCategoryRecommend = _cursor.getInt(_cursorIndexOfCategoryRecommend);
                        final int _tmpStatus;
                        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                        final int _tmpSequence;
                        _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
                        final String _tmpLanguage;
                        if (_cursor.isNull(_cursorIndexOfLanguage)) {
                            _tmpLanguage = null;
                        } else {
                            _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
                        }
                        final int _tmpMediaType;
                        _tmpMediaType = _cursor.getInt(_cursorIndexOfMediaType);
                        // The country field always carries the area1 value that matched the
                        // filter.
                        _item = new NewsMedia(_tmpMediaId,_tmpMediaName,_tmpCategoryTopId,_tmpCategoryId,_tmpIconUrl,_tmpHomeUrl,_tmpAbout,_tmpContact,_tmpOrderNum,_tmpRecommend,_tmpRecommendOrderNum,_tmpShowFlag,_tmpFollow,_tmpLocale,_tmpInsertTime,_tmpCountry,_tmpProvince,_tmpCity,_tmpCategoryRecommend,_tmpStatus,_tmpSequence,_tmpLanguage,_tmpMediaType);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closing the cursor and calling release() run on both paths.
                    _cursor.close();
                    _statement.release();
                }
            }
        };
        // Dispatched as a non-transactional read with the new CancellationSignal created above.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, _callable, continuation);
    }

    /**
     * Despite the parameter names, name is compared with area3 and language with area2; the
     * language column is not used. A row matches when area3 equals name or is the empty string, so
     * rows with an empty area3 come back for any name. A NULL area3 passes neither test. Unlike
     * most reads here, show_flag is not checked, only status = 1.
     */
    @Override
    public Object getMediaByNameAndLanguage(final String name, final String language,
            final Continuation<? super List<NewsMedia>> continuation) {
        // Example: with name N and language P, a row with area3 N, area2 P and status 1 matches,
        // and so does a row with area3 '' and area2 P. A row with area3 N but area2 Q does not.
        // Both kinds of match are ranked together by recommend_order_num.
        final String _sql = "SELECT * FROM news_media WHERE (area3= ? or area3 = '') and area2 =? and status = 1 order by recommend_order_num desc";
        // Two arguments, in SQL order: area3 first, then area2.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // Index 1 feeds area3= ?, the first ? in _sql.
        if (name == null) {
            // With a null name, area3 = NULL is never true, so only rows whose area3 is the empty
            // string can match.
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, name);
        }
        _argIndex = 2;
        // Index 2 feeds area2 =?, even though the parameter is named language.
        if (language == null) {
            // A null language makes area2 = NULL false for every row, so the result is empty
            // whatever name is.
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, language);
        }
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        final Callable<List<NewsMedia>> _callable = (Callable<List<NewsMedia>>)new Callable<List<NewsMedia>>() {
            @Override
            public List<NewsMedia> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Same 23-column lookup as getRecommendedMedia. area2 and area3 are read into the
                    // province and city slots.
                    final int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "media_id");
                    final int _cursorIndexOfMediaName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfCategoryTopId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_top_id");
                    final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
                    final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url");
                    final int _cursorIndexOfHomeUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "home_url");
                    final int _cursorIndexOfAbout = CursorUtil.getColumnIndexOrThrow(_cursor, "about");
                    final int _cursorIndexOfContact = CursorUtil.getColumnIndexOrThrow(_cursor, "contact");
                    final int _cursorIndexOfOrderNum = CursorUtil.getColumnIndexOrThrow(_cursor, "order_num");
                    final int _cursorIndexOfRecommend = CursorUtil.getColumnIndexOrThrow(_cursor, "recommend");
                    final int _cursorIndexOfRecommendOrderNum = CursorUtil.getColumnIndexOrThrow(_cursor, "recommend_order_num");
                    final int _cursorIndexOfShowFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "show_flag");
                    final int _cursorIndexOfFollow = CursorUtil.getColumnIndexOrThrow(_cursor, "follow");
                    final int _cursorIndexOfLocale = CursorUtil.getColumnIndexOrThrow(_cursor, "locale");
                    final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, "insert_time");
                    final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "area1");
                    final int _cursorIndexOfProvince = CursorUtil.getColumnIndexOrThrow(_cursor, "area2");
                    final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "area3");
                    final int _cursorIndexOfCategoryRecommend = CursorUtil.getColumnIndexOrThrow(_cursor, "category_recommend");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
                    final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
                    final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "media_type");
                    // Empty when no active row has the requested area2 together with a matching or
                    // empty area3.
                    final List<NewsMedia> _result = new ArrayList<NewsMedia>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final NewsMedia _item;
                        final int _tmpMediaId;
                        _tmpMediaId = _cursor.getInt(_cursorIndexOfMediaId);
                        final String _tmpMediaName;
                        if (_cursor.isNull(_cursorIndexOfMediaName)) {
                            _tmpMediaName = null;
                        } else {
                            _tmpMediaName = _cursor.getString(_cursorIndexOfMediaName);
                        }
                        final int _tmpCategoryTopId;
                        _tmpCategoryTopId = _cursor.getInt(_cursorIndexOfCategoryTopId);
                        final int _tmpCategoryId;
                        _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
                        final String _tmpIconUrl;
                        if (_cursor.isNull(_cursorIndexOfIconUrl)) {
                            _tmpIconUrl = null;
                        } else {
                            _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
                        }
                        final String _tmpHomeUrl;
                        if (_cursor.isNull(_cursorIndexOfHomeUrl)) {
                            _tmpHomeUrl = null;
                        } else {
                            _tmpHomeUrl = _cursor.getString(_cursorIndexOfHomeUrl);
                        }
                        final String _tmpAbout;
                        if (_cursor.isNull(_cursorIndexOfAbout)) {
                            _tmpAbout = null;
                        } else {
                            _tmpAbout = _cursor.getString(_cursorIndexOfAbout);
                        }
                        final String _tmpContact;
                        if (_cursor.isNull(_cursorIndexOfContact)) {
                            _tmpContact = null;
                        } else {
                            _tmpContact = _cursor.getString(_cursorIndexOfContact);
                        }
                        final int _tmpOrderNum;
                        _tmpOrderNum = _cursor.getInt(_cursorIndexOfOrderNum);
                        final int _tmpRecommend;
                        _tmpRecommend = _cursor.getInt(_cursorIndexOfRecommend);
                        final int _tmpRecommendOrderNum;
                        _tmpRecommendOrderNum = _cursor.getInt(_cursorIndexOfRecommendOrderNum);
                        final int _tmpShowFlag;
                        // show_flag is returned as stored and can be 0 here, because this query
                        // does not test it.
                        _tmpShowFlag = _cursor.getInt(_cursorIndexOfShowFlag);
                        final int _tmpFollow;
                        _tmpFollow = _cursor.getInt(_cursorIndexOfFollow);
                        final String _tmpLocale;
                        if (_cursor.isNull(_cursorIndexOfLocale)) {
                            _tmpLocale = null;
                        } else {
                            _tmpLocale = _cursor.getString(_cursorIndexOfLocale);
                        }
                        final String _tmpInsertTime;
                        if (_cursor.isNull(_cursorIndexOfInsertTime)) {
                            _tmpInsertTime = null;
                        } else {
                            _tmpInsertTime = _cursor.getString(_cursorIndexOfInsertTime);
                        }
                        final String _tmpCountry;
                        if (_cursor.isNull(_cursorIndexOfCountry)) {
                            _tmpCountry = null;
                        } else {
                            _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
                        }
                        final String _tmpProvince;
                        if (_cursor.isNull(_cursorIndexOfProvince)) {
                            _tmpProvince = null;
                        } else {
                            // _tmpProvince equals the language argument on each returned row,
                            // because area2 was matched against it.
                            _tmpProvince = _cursor.getString(_cursorIndexOfProvince);
                        }
                        final String _tmpCity;
                        if (_cursor.isNull(_cursorIndexOfCity)) {
                            _tmpCity = null;
                        } else {
                            // _tmpCity is either the requested name or the empty string, since
                            // area3 must equal one of the two to pass the filter.
                            _tmpCity = _cursor.getString(_cursorIndexOfCity);
                        }
                        final int _tmpCategoryRecommend;
                        _tmpCategoryRecommend = _cursor.getInt(_cursorIndexOfCategoryRecommend);
                        final int _tmpStatus;
                        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                        final int _tmpSequence;
                        _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
                        final String _tmpLanguage;
                        if (_cursor.isNull(_cursorIndexOfLanguage)) {
                            _tmpLanguage = null;
                        } else {
                            _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
                        }
                        final int _tmpMediaType;
                        _tmpMediaType = _cursor.getInt(_cursorIndexOfMediaType);
                        // Same constructor order as the other full-row reads.
                        _item = new NewsMedia(_tmpMediaId,_tmpMediaName,_tmpCategoryTopId,_tmpCategoryId,_tmpIconUrl,_tmpHomeUrl,_tmpAbout,_tmpContact,_tmpOrderNum,_tmpRecommend,_tmpRecommendOrderNum,_tmpShowFlag,_tmpFollow,_tmpLocale,_tmpInsertTime,_tmpCountry,_tmpProvince,_tmpCity,_tmpCategoryRecommend,_tmpStatus,_tmpSequence,_tmpLanguage,_tmpMediaType);
                        _result.add(_item);
                    }
                    // The list mixes exact area3 matches with empty-area3 rows in one ranking, so
                    // callers cannot tell the two kinds apart by position.
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        };
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, _callable, continuation);
    }

    /**
     * Returns rows with recommend = recommendType and language equal to the argument, plus
     * show_flag = 1 and status = 1, highest recommend_order_num first. This is getRecommendedMedia's
     * filter with a language test added.
     */
    @Override
    public Object getMediaByLanguage(final int recommendType, final String language,
            final Continuation<? super List<NewsMedia>> continuation) {
        // Example: getMediaByLanguage(1, L) returns the rows of getRecommendedMedia(1) minus those
        // whose language differs from L or is NULL, in the same order.
        final String _sql = "SELECT * FROM news_media WHERE recommend= ? and language =? and show_flag = 1 and status = 1 order by recommend_order_num desc";
        // Two arguments, matching the two ? marks. Adding a filter with another ? means raising
        // this count and applying the new argument at the next index.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // Index 1 is recommend= ?. Index 2 below is language =?.
        _statement.bindLong(_argIndex, recommendType);
        _argIndex = 2;
        // A null language takes the bindNull branch instead of bindString.
        if (language == null) {
            // A null language yields no rows, since language = NULL is never true in SQL.
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, language);
        }
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        final Callable<List<NewsMedia>> _callable = (Callable<List<NewsMedia>>)new Callable<List<NewsMedia>>() {
            @Override
            public List<NewsMedia> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Same 23-column lookup as getRecommendedMedia.
                    final int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "media_id");
                    final int _cursorIndexOfMediaName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfCategoryTopId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_top_id");
                    final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
                    final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url");
                    final int _cursorIndexOfHomeUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "home_url");
                    final int _cursorIndexOfAbout = CursorUtil.getColumnIndexOrThrow(_cursor, "about");
                    final int _cursorIndexOfContact = CursorUtil.getColumnIndexOrThrow(_cursor, "contact");
                    final int _cursorIndexOfOrderNum = CursorUtil.getColumnIndexOrThrow(_cursor, "order_num");
                    final int _cursorIndexOfRecommend = CursorUtil.getColumnIndexOrThrow(_cursor, "recommend");
                    final int _cursorIndexOfRecommendOrderNum = CursorUtil.getColumnIndexOrThrow(_cursor, "recommend_order_num");
                    final int _cursorIndexOfShowFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "show_flag");
                    final int _cursorIndexOfFollow = CursorUtil.getColumnIndexOrThrow(_cursor, "follow");
                    final int _cursorIndexOfLocale = CursorUtil.getColumnIndexOrThrow(_cursor, "locale");
                    final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, "insert_time");
                    final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "area1");
                    final int _cursorIndexOfProvince = CursorUtil.getColumnIndexOrThrow(_cursor, "area2");
                    final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "area3");
                    final int _cursorIndexOfCategoryRecommend = CursorUtil.getColumnIndexOrThrow(_cursor, "category_recommend");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
                    final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
                    final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "media_type");
                    final List<NewsMedia> _result = new ArrayList<NewsMedia>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final NewsMedia _item;
                        final int _tmpMediaId;
                        _tmpMediaId = _cursor.getInt(_cursorIndexOfMediaId);
                        final String _tmpMediaName;
                        if (_cursor.isNull(_cursorIndexOfMediaName)) {
                            _tmpMediaName = null;
                        } else {
                            _tmpMediaName = _cursor.getString(_cursorIndexOfMediaName);
                        }
                        final int _tmpCategoryTopId;
                        _tmpCategoryTopId = _cursor.getInt(_cursorIndexOfCategoryTopId);
                        final int _tmpCategoryId;
                        _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
                        final String _tmpIconUrl;
                        if (_cursor.isNull(_cursorIndexOfIconUrl)) {
                            _tmpIconUrl = null;
                        } else {
                            _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
                        }
                        final String _tmpHomeUrl;
                        if (_cursor.isNull(_cursorIndexOfHomeUrl)) {
                            _tmpHomeUrl = null;
                        } else {
                            _tmpHomeUrl = _cursor.getString(_cursorIndexOfHomeUrl);
                        }
                        final String _tmpAbout;
                        if (_cursor.isNull(_cursorIndexOfAbout)) {
                            _tmpAbout = null;
                        } else {
                            _tmpAbout = _cursor.getString(_cursorIndexOfAbout);
                        }
                        final String _tmpContact;
                        if (_cursor.isNull(_cursorIndexOfContact)) {
                            _tmpContact = null;
                        } else {
                            _tmpContact = _cursor.getString(_cursorIndexOfContact);
                        }
                        final int _tmpOrderNum;
                        _tmpOrderNum = _cursor.getInt(_cursorIndexOfOrderNum);
                        final int _tmpRecommend;
                        // recommend equals recommendType on each returned row, fixed by the WHERE
                        // clause.
                        _tmpRecommend = _cursor.getInt(_cursorIndexOfRecommend);
                        final int _tmpRecommendOrderNum;
                        _tmpRecommendOrderNum = _cursor.getInt(_cursorIndexOfRecommendOrderNum);
                        final int _tmpShowFlag;
                        _tmpShowFlag = _cursor.getInt(_cursorIndexOfShowFlag);
                        final int _tmpFollow;
                        _tmpFollow = _cursor.getInt(_cursorIndexOfFollow);
                        final String _tmpLocale;
                        if (_cursor.isNull(_cursorIndexOfLocale)) {
                            _tmpLocale = null;
                        } else {
                            _tmpLocale = _cursor.getString(_cursorIndexOfLocale);
                        }
                        final String _tmpInsertTime;
                        if (_cursor.isNull(_cursorIndexOfInsertTime)) {
                            _tmpInsertTime = null;
                        } else {
                            _tmpInsertTime = _cursor.getString(_cursorIndexOfInsertTime);
                        }
                        final String _tmpCountry;
                        if (_cursor.isNull(_cursorIndexOfCountry)) {
                            _tmpCountry = null;
                        } else {
                            _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
                        }
                        final String _tmpProvince;
                        if (_cursor.isNull(_cursorIndexOfProvince)) {
                            _tmpProvince = null;
                        } else {
                            _tmpProvince = _cursor.getString(_cursorIndexOfProvince);
                        }
                        final String _tmpCity;
                        if (_cursor.isNull(_cursorIndexOfCity)) {
                            _tmpCity = null;
                        } else {
                            _tmpCity = _cursor.getString(_cursorIndexOfCity);
                        }
                        final int _tmpCategoryRecommend;
                        _tmpCategoryRecommend = _cursor.getInt(_cursorIndexOfCategoryRecommend);
                        final int _tmpStatus;
                        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                        final int _tmpSequence;
                        _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
                        final String _tmpLanguage;
                        if (_cursor.isNull(_cursorIndexOfLanguage)) {
                            _tmpLanguage = null;
                        } else {
                            // language on each returned row equals the argument, because the
                            // filter matched it, so a null never appears in this field here.
                            _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
                        }
                        final int _tmpMediaType;
                        _tmpMediaType = _cursor.getInt(_cursorIndexOfMediaType);
                        // Same constructor order as the other full-row reads.
                        _item = new NewsMedia(_tmpMediaId,_tmpMediaName,_tmpCategoryTopId,_tmpCategoryId,_tmpIconUrl,_tmpHomeUrl,_tmpAbout,_tmpContact,_tmpOrderNum,_tmpRecommend,_tmpRecommendOrderNum,_tmpShowFlag,_tmpFollow,_tmpLocale,_tmpInsertTime,_tmpCountry,_tmpProvince,_tmpCity,_tmpCategoryRecommend,_tmpStatus,_tmpSequence,_tmpLanguage,_tmpMediaType);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        };
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, _callable, continuation);
    }

    /**
     * Despite the name, only rows with follow = 1 come back, highest order_num first. show_flag
     * and status are not checked. These are the same rows as getFollowedMediaList, sorted by
     * order_num instead of insert_time.
     */
    @Override
    public Object getAllMedia(final Continuation<? super List<NewsMedia>> continuation) {
        // Example: three followed rows with order_num 5, 20 and 12 come back as 20, 12, 5.
        // getFollowedMediaList would return the same three rows ordered by insert_time instead.
        final String _sql = "SELECT * FROM news_media WHERE follow = 1 order by order_num desc";
        // Declared with zero arguments, because the SQL has no ? marks.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        final Callable<List<NewsMedia>> _callable = (Callable<List<NewsMedia>>)new Callable<List<NewsMedia>>() {
            @Override
            public List<NewsMedia> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Same 23-column lookup as getRecommendedMedia.
                    final int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "media_id");
                    final int _cursorIndexOfMediaName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfCategoryTopId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_top_id");
                    final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
                    final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url");
                    final int _cursorIndexOfHomeUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "home_url");
                    final int _cursorIndexOfAbout = CursorUtil.getColumnIndexOrThrow(_cursor, "about");
                    final int _cursorIndexOfContact = CursorUtil.getColumnIndexOrThrow(_cursor, "contact");
                    final int _cursorIndexOfOrderNum = CursorUtil.getColumnIndexOrThrow(_cursor, "order_num");
                    final int _cursorIndexOfRecommend = CursorUtil.getColumnIndexOrThrow(_cursor, "recommend");
                    final int _cursorIndexOfRecommendOrderNum = CursorUtil.getColumnIndexOrThrow(_cursor, "recommend_order_num");
                    final int _cursorIndexOfShowFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "show_flag");
                    final int _cursorIndexOfFollow = CursorUtil.getColumnIndexOrThrow(_cursor, "follow");
                    final int _cursorIndexOfLocale = CursorUtil.getColumnIndexOrThrow(_cursor, "locale");
                    final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, "insert_time");
                    final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "area1");
                    final int _cursorIndexOfProvince = CursorUtil.getColumnIndexOrThrow(_cursor, "area2");
                    final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "area3");
                    final int _cursorIndexOfCategoryRecommend = CursorUtil.getColumnIndexOrThrow(_cursor, "category_recommend");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
                    final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
                    final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "media_type");
                    final List<NewsMedia> _result = new ArrayList<NewsMedia>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final NewsMedia _item;
                        final int _tmpMediaId;
                        _tmpMediaId = _cursor.getInt(_cursorIndexOfMediaId);
                        final String _tmpMediaName;
                        if (_cursor.isNull(_cursorIndexOfMediaName)) {
                            _tmpMediaName = null;
                        } else {
                            _tmpMediaName = _cursor.getString(_cursorIndexOfMediaName);
                        }
                        final int _tmpCategoryTopId;
                        _tmpCategoryTopId = _cursor.getInt(_cursorIndexOfCategoryTopId);
                        final int _tmpCategoryId;
                        _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
                        final String _tmpIconUrl;
                        if (_cursor.isNull(_cursorIndexOfIconUrl)) {
                            _tmpIconUrl = null;
                        } else {
                            _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
                        }
                        final String _tmpHomeUrl;
                        if (_cursor.isNull(_cursorIndexOfHomeUrl)) {
                            _tmpHomeUrl = null;
                        } else {
                            _tmpHomeUrl = _cursor.getString(_cursorIndexOfHomeUrl);
                        }
                        final String _tmpAbout;
                        if (_cursor.isNull(_cursorIndexOfAbout)) {
                            _tmpAbout = null;
                        } else {
                            _tmpAbout = _cursor.getString(_cursorIndexOfAbout);
                        }
                        final String _tmpContact;
                        if (_cursor.isNull(_cursorIndexOfContact)) {
                            _tmpContact = null;
                        } else {
                            _tmpContact = _cursor.getString(_cursorIndexOfContact);
                        }
                        final int _tmpOrderNum;
                        _tmpOrderNum = _cursor.getInt(_cursorIndexOfOrderNum);
                        final int _tmpRecommend;
                        _tmpRecommend = _cursor.getInt(_cursorIndexOfRecommend);
                        final int _tmpRecommendOrderNum;
                        _tmpRecommendOrderNum = _cursor.getInt(_cursorIndexOfRecommendOrderNum);
                        final int _tmpShowFlag;
                        // show_flag and status are returned as stored and may be 0. Callers that
                        // display only shown, active media have to test these two fields on each
                        // item.
                        _tmpShowFlag = _cursor.getInt(_cursorIndexOfShowFlag);
                        final int _tmpFollow;
                        _tmpFollow = _cursor.getInt(_cursorIndexOfFollow);
                        final String _tmpLocale;
                        if (_cursor.isNull(_cursorIndexOfLocale)) {
                            _tmpLocale = null;
                        } else {
                            _tmpLocale = _cursor.getString(_cursorIndexOfLocale);
                        }
                        final String _tmpInsertTime;
                        if (_cursor.isNull(_cursorIndexOfInsertTime)) {
                            _tmpInsertTime = null;
                        } else {
                            _tmpInsertTime = _cursor.getString(_cursorIndexOfInsertTime);
                        }
                        final String _tmpCountry;
                        if (_cursor.isNull(_cursorIndexOfCountry)) {
                            _tmpCountry = null;
                        } else {
                            _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
                        }
                        final String _tmpProvince;
                        if (_cursor.isNull(_cursorIndexOfProvince)) {
                            _tmpProvince = null;
                        } else {
                            _tmpProvince = _cursor.getString(_cursorIndexOfProvince);
                        }
                        final String _tmpCity;
                        if (_cursor.isNull(_cursorIndexOfCity)) {
                            _tmpCity = null;
                        } else {
                            _tmpCity = _cursor.getString(_cursorIndexOfCity);
                        }
                        final int _tmpCategoryRecommend;
                        _tmpCategoryRecommend = _cursor.getInt(_cursorIndexOfCategoryRecommend);
                        final int _tmpStatus;
                        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                        final int _tmpSequence;
                        _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
                        final String _tmpLanguage;
                        if (_cursor.isNull(_cursorIndexOfLanguage)) {
                            _tmpLanguage = null;
                        } else {
                            _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
                        }
                        final int _tmpMediaType;
                        _tmpMediaType = _cursor.getInt(_cursorIndexOfMediaType);
                        // Same constructor order as the other full-row reads. follow is always 1
                        // here.
                        _item = new NewsMedia(_tmpMediaId,_tmpMediaName,_tmpCategoryTopId,_tmpCategoryId,_tmpIconUrl,_tmpHomeUrl,_tmpAbout,_tmpContact,_tmpOrderNum,_tmpRecommend,_tmpRecommendOrderNum,_tmpShowFlag,_tmpFollow,_tmpLocale,_tmpInsertTime,_tmpCountry,_tmpProvince,_tmpCity,_tmpCategoryRecommend,_tmpStatus,_tmpSequence,_tmpLanguage,_tmpMediaType);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        };
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, _callable, continuation);
    }

    /**
     * Returns a Flow that CoroutinesRoom.createFlow builds from the table list and the Callable, rather than a
     * one-shot result. Rows: follow = 0, category_recommend = 1, status = 1, highest order_num
     * first. show_flag is not checked. Setting follow to 1 on a row removes it from this result.
     */
    @Override
    public Flow<List<NewsMedia>> observeMedia() {
        // Example: a row with follow 0, category_recommend 1 and status 1 is emitted. After
        // updateMediaFollowed sets its follow to 1, the table change makes the Flow run the query
        // again, and the next list omits that row.
        final String _sql = "SELECT * FROM news_media WHERE follow = 0 and category_recommend = 1 and status = 1 order by order_num desc";
        // Built once per observeMedia call and captured by the Callable below. Every call() reads
        // through this same statement.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The String array names news_media, the one table the SQL reads.
        return CoroutinesRoom.createFlow(__db, false, new String[]{"news_media"}, new Callable<List<NewsMedia>>() {
            // call() can run many times, once for the first emission and again after each change
            // to news_media. It reuses the same _statement each time, and because that query has
            // no arguments, nothing needs applying between runs.
            @Override
            public List<NewsMedia> call() throws Exception {
                // Each run opens its own cursor and closes it before returning, so emissions never
                // share cursor state; the query object is the only thing they share.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Same 23-column lookup as getRecommendedMedia.
                    final int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "media_id");
                    final int _cursorIndexOfMediaName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfCategoryTopId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_top_id");
                    final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
                    final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url");
                    final int _cursorIndexOfHomeUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "home_url");
                    final int _cursorIndexOfAbout = CursorUtil.getColumnIndexOrThrow(_cursor, "about");
                    final int _cursorIndexOfContact = CursorUtil.getColumnIndexOrThrow(_cursor, "contact");
                    final int _cursorIndexOfOrderNum = CursorUtil.getColumnIndexOrThrow(_cursor, "order_num");
                    final int _cursorIndexOfRecommend = CursorUtil.getColumnIndexOrThrow(_cursor, "recommend");
                    final int _cursorIndexOfRecommendOrderNum = CursorUtil.getColumnIndexOrThrow(_cursor, "recommend_order_num");
                    final int _cursorIndexOfShowFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "show_flag");
                    final int _cursorIndexOfFollow = CursorUtil.getColumnIndexOrThrow(_cursor, "follow");
                    final int _cursorIndexOfLocale = CursorUtil.getColumnIndexOrThrow(_cursor, "locale");
                    final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, "insert_time");
                    final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "area1");
                    final int _cursorIndexOfProvince = CursorUtil.getColumnIndexOrThrow(_cursor, "area2");
                    final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "area3");
                    final int _cursorIndexOfCategoryRecommend = CursorUtil.getColumnIndexOrThrow(_cursor, "category_recommend");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
                    final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
                    final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "media_type");
                    // An empty list, not null, when no row qualifies.
                    final List<NewsMedia> _result = new ArrayList<NewsMedia>(_cursor.getCount());
                    // Each emission is a new list built from scratch, so lists already handed to
                    // collectors are never modified by later runs.
                    while (_cursor.moveToNext()) {
                        final NewsMedia _item;
                        final int _tmpMediaId;
                        _tmpMediaId = _cursor.getInt(_cursorIndexOfMediaId);
                        final String _tmpMediaName;
                        if (_cursor.isNull(_cursorIndexOfMediaName)) {
                            _tmpMediaName = null;
                        } else {
                            _tmpMediaName = _cursor.getString(_cursorIndexOfMediaName);
                        }
                        final int _tmpCategoryTopId;
                        _tmpCategoryTopId = _cursor.getInt(_cursorIndexOfCategoryTopId);
                        final int _tmpCategoryId;
                        _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
                        final String _tmpIconUrl;
                        if (_cursor.isNull(_cursorIndexOfIconUrl)) {
                            _tmpIconUrl = null;
                        } else {
                            _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
                        }
                        final String _tmpHomeUrl;
                        if (_cursor.isNull(_cursorIndexOfHomeUrl)) {
                            _tmpHomeUrl = null;
                        } else {
                            _tmpHomeUrl = _cursor.getString(_cursorIndexOfHomeUrl);
                        }
                        final String _tmpAbout;
                        if (_cursor.isNull(_cursorIndexOfAbout)) {
                            _tmpAbout = null;
                        } else {
                            _tmpAbout = _cursor.getString(_cursorIndexOfAbout);
                        }
                        final String _tmpContact;
                        if (_cursor.isNull(_cursorIndexOfContact)) {
                            _tmpContact = null;
                        } else {
                            _tmpContact = _cursor.getString(_cursorIndexOfContact);
                        }
                        final int _tmpOrderNum;
                        _tmpOrderNum = _cursor.getInt(_cursorIndexOfOrderNum);
                        final int _tmpRecommend;
                        _tmpRecommend = _cursor.getInt(_cursorIndexOfRecommend);
                        final int _tmpRecommendOrderNum;
                        _tmpRecommendOrderNum = _cursor.getInt(_cursorIndexOfRecommendOrderNum);
                        final int _tmpShowFlag;
                        _tmpShowFlag = _cursor.getInt(_cursorIndexOfShowFlag);
                        final int _tmpFollow;
                        _tmpFollow = _cursor.getInt(_cursorIndexOfFollow);
                        final String _tmpLocale;
                        if (_cursor.isNull(_cursorIndexOfLocale)) {
                            _tmpLocale = null;
                        } else {
                            _tmpLocale = _cursor.getString(_cursorIndexOfLocale);
                        }
                        final String _tmpInsertTime;
                        if (_cursor.isNull(_cursorIndexOfInsertTime)) {
                            _tmpInsertTime = null;
                        } else {
                            _tmpInsertTime = _cursor.getString(_cursorIndexOfInsertTime);
                        }
                        final String _tmpCountry;
                        if (_cursor.isNull(_cursorIndexOfCountry)) {
                            _tmpCountry = null;
                        } else {
                            _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
                        }
                        final String _tmpProvince;
                        if (_cursor.isNull(_cursorIndexOfProvince)) {
                            _tmpProvince = null;
                        } else {
                            _tmpProvince = _cursor.getString(_cursorIndexOfProvince);
                        }
                        final String _tmpCity;
                        if (_cursor.isNull(_cursorIndexOfCity)) {
                            _tmpCity = null;
                        } else {
                            _tmpCity = _cursor.getString(_cursorIndexOfCity);
                        }
                        final int _tmpCategoryRecommend;
                        // category_recommend is 1 on every row here, fixed by the filter, just as
                        // status is.
                        _tmpCategoryRecommend = _cursor.getInt(_cursorIndexOfCategoryRecommend);
                        final int _tmpStatus;
                        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                        final int _tmpSequence;
                        _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
                        final String _tmpLanguage;
                        if (_cursor.isNull(_cursorIndexOfLanguage)) {
                            _tmpLanguage = null;
                        } else {
                            _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
                        }
                        final int _tmpMediaType;
                        _tmpMediaType = _cursor.getInt(_cursorIndexOfMediaType);
                        // Same constructor order as the other full-row reads. follow is always 0
                        // here.
                        _item = new NewsMedia(_tmpMediaId,_tmpMediaName,_tmpCategoryTopId,_tmpCategoryId,_tmpIconUrl,_tmpHomeUrl,_tmpAbout,_tmpContact,_tmpOrderNum,_tmpRecommend,_tmpRecommendOrderNum,_tmpShowFlag,_tmpFollow,_tmpLocale,_tmpInsertTime,_tmpCountry,_tmpProvince,_tmpCity,_tmpCategoryRecommend,_tmpStatus,_tmpSequence,_tmpLanguage,_tmpMediaType);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed in each call. Every call() reuses _statement, so
                    // release() is left to finalize below rather than this finally.
                    _cursor.close();
                }
            }

            // finalize runs only when the garbage collector reclaims this Callable, with no
            // guaranteed timing. It is the only place observeMedia calls _statement.release().
            @Override
            public final void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Returns the first row whose media_id equals id, or null when none matches. The continuation
     * can therefore receive null.
     */
    @Override
    public Object getMediaById(final int id, final Continuation<? super NewsMedia> continuation) {
        // media_id is matched exactly. Example: getMediaById(42) on a table holding ids 41 and 43
        // resolves with null; no neighbouring row is returned.
        final String _sql = "SELECT * FROM news_media WHERE media_id=?";
        // One argument for the single ? in media_id=?. The query object is taken from Room's pool
        // and goes back to it in the finally of the Callable.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // id goes to bindLong at index 1, the ? in media_id=?.
        _statement.bindLong(1, id);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // Unlike the list reads, this Callable returns a single NewsMedia or null, so the
        // continuation never receives an empty collection.
        final Callable<NewsMedia> _callable = (Callable<NewsMedia>)new Callable<NewsMedia>() {
            @Override
            public NewsMedia call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Same 23-column lookup as getRecommendedMedia.
                    final int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "media_id");
                    final int _cursorIndexOfMediaName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfCategoryTopId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_top_id");
                    final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
                    final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url");
                    final int _cursorIndexOfHomeUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "home_url");
                    final int _cursorIndexOfAbout = CursorUtil.getColumnIndexOrThrow(_cursor, "about");
                    final int _cursorIndexOfContact = CursorUtil.getColumnIndexOrThrow(_cursor, "contact");
                    final int _cursorIndexOfOrderNum = CursorUtil.getColumnIndexOrThrow(_cursor, "order_num");
                    final int _cursorIndexOfRecommend = CursorUtil.getColumnIndexOrThrow(_cursor, "recommend");
                    final int _cursorIndexOfRecommendOrderNum = CursorUtil.getColumnIndexOrThrow(_cursor, "recommend_order_num");
                    final int _cursorIndexOfShowFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "show_flag");
                    final int _cursorIndexOfFollow = CursorUtil.getColumnIndexOrThrow(_cursor, "follow");
                    final int _cursorIndexOfLocale = CursorUtil.getColumnIndexOrThrow(_cursor, "locale");
                    final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, "insert_time");
                    final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "area1");
                    final int _cursorIndexOfProvince = CursorUtil.getColumnIndexOrThrow(_cursor, "area2");
                    final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "area3");
                    final int _cursorIndexOfCategoryRecommend = CursorUtil.getColumnIndexOrThrow(_cursor, "category_recommend");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
                    final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
                    final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "media_type");
                    // Assigned exactly once: either the mapped row or null.
                    final NewsMedia _result;
                    // moveToFirst reads only the first row, and any further rows are ignored. An
                    // empty cursor gives null, not an exception.
                    if (_cursor.moveToFirst()) {
                        final int _tmpMediaId;
                        _tmpMediaId = _cursor.getInt(_cursorIndexOfMediaId);
                        final String _tmpMediaName;
                        if (_cursor.isNull(_cursorIndexOfMediaName)) {
                            _tmpMediaName = null;
                        } else {
                            _tmpMediaName = _cursor.getString(_cursorIndexOfMediaName);
                        }
                        final int _tmpCategoryTopId;
                        _tmpCategoryTopId = _cursor.getInt(_cursorIndexOfCategoryTopId);
                        final int _tmpCategoryId;
                        _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
                        final String _tmpIconUrl;
                        if (_cursor.isNull(_cursorIndexOfIconUrl)) {
                            _tmpIconUrl = null;
                        } else {
                            _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
                        }
                        final String _tmpHomeUrl;
                        if (_cursor.isNull(_cursorIndexOfHomeUrl)) {
                            _tmpHomeUrl = null;
                        } else {
                            _tmpHomeUrl = _cursor.getString(_cursorIndexOfHomeUrl);
                        }
                        final String _tmpAbout;
                        if (_cursor.isNull(_cursorIndexOfAbout)) {
                            _tmpAbout = null;
                        } else {
                            _tmpAbout = _cursor.getString(_cursorIndexOfAbout);
                        }
                        final String _tmpContact;
                        if (_cursor.isNull(_cursorIndexOfContact)) {
                            _tmpContact = null;
                        } else {
                            _tmpContact = _cursor.getString(_cursorIndexOfContact);
                        }
                        final int _tmpOrderNum;
                        _tmpOrderNum = _cursor.getInt(_cursorIndexOfOrderNum);
                        final int _tmpRecommend;
                        _tmpRecommend = _cursor.getInt(_cursorIndexOfRecommend);
                        final int _tmpRecommendOrderNum;
                        _tmpRecommendOrderNum = _cursor.getInt(_cursorIndexOfRecommendOrderNum);
                        final int _tmpShowFlag;
                        _tmpShowFlag = _cursor.getInt(_cursorIndexOfShowFlag);
                        final int _tmpFollow;
                        // follow reports the row's stored follow state as last written by
                        // insertNewsMedia, updateMediaFollowed or resetFollow.
                        _tmpFollow = _cursor.getInt(_cursorIndexOfFollow);
                        final String _tmpLocale;
                        if (_cursor.isNull(_cursorIndexOfLocale)) {
                            _tmpLocale = null;
                        } else {
                            _tmpLocale = _cursor.getString(_cursorIndexOfLocale);
                        }
                        final String _tmpInsertTime;
                        if (_cursor.isNull(_cursorIndexOfInsertTime)) {
                            _tmpInsertTime = null;
                        } else {
                            _tmpInsertTime = _cursor.getString(_cursorIndexOfInsertTime);
                        }
                        final String _tmpCountry;
                        if (_cursor.isNull(_cursorIndexOfCountry)) {
                            _tmpCountry = null;
                        } else {
                            _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
                        }
                        final String _tmpProvince;
                        if (_cursor.isNull(_cursorIndexOfProvince)) {
                            _tmpProvince = null;
                        } else {
                            _tmpProvince = _cursor.getString(_cursorIndexOfProvince);
                        }
                        final String _tmpCity;
                        if (_cursor.isNull(_cursorIndexOfCity)) {
                            _tmpCity = null;
                        } else {
                            _tmpCity = _cursor.getString(_cursorIndexOfCity);
                        }
                        final int _tmpCategoryRecommend;
                        _tmpCategoryRecommend = _cursor.getInt(_cursorIndexOfCategoryRecommend);
                        final int _tmpStatus;
                        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                        final int _tmpSequence;
                        _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
                        final String _tmpLanguage;
                        if (_cursor.isNull(_cursorIndexOfLanguage)) {
                            _tmpLanguage = null;
                        } else {
                            _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
                        }
                        final int _tmpMediaType;
                        _tmpMediaType = _cursor.getInt(_cursorIndexOfMediaType);
                        // Same constructor order as the list reads.
                        _result = new NewsMedia(_tmpMediaId,_tmpMediaName,_tmpCategoryTopId,_tmpCategoryId,_tmpIconUrl,_tmpHomeUrl,_tmpAbout,_tmpContact,_tmpOrderNum,_tmpRecommend,_tmpRecommendOrderNum,_tmpShowFlag,_tmpFollow,_tmpLocale,_tmpInsertTime,_tmpCountry,_tmpProvince,_tmpCity,_tmpCategoryRecommend,_tmpStatus,_tmpSequence,_tmpLanguage,_tmpMediaType);
                    } else {
                        // The no-row branch. _result must be assigned here as well, because it is
                        // final and returned unconditionally below.
                        _result = null;
                    }
                    return _result;
                } finally {
                    // The cursor is closed and release() is called whether a row was found or not.
                    _cursor.close();
                    _statement.release();
                }
            }
        };
        // Same read dispatch as getRecommendedMedia, including the signal from
        // DBUtil.createCancellationSignal.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, _callable, continuation);
    }

    /**
     * Filter: category_top_id = type, language equal to the argument, and area1 = countryName,
     * plus show_flag = 1 and status = 1, highest order_num first. Arguments reach the SQL in that
     * order, which differs from the parameter order (type, countryName, language).
     */
    @Override
    public Object searchMedia(final int type, final String countryName, final String language,
            final Continuation<? super List<NewsMedia>> continuation) {
        // Example: searchMedia(2, C, L) keeps a shown, active row only if its category_top_id is
        // 2, its language is L and its area1 is C. Dropping the language test gives
        // searchMediaByName(2, C).
        final String _sql = "SELECT * FROM news_media WHERE category_top_id=? and language = ? and area1 =? and show_flag = 1 and status = 1 order by order_num desc";
        // Three arguments: category_top_id, language, area1.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        // Index 1 is category_top_id=?.
        _statement.bindLong(_argIndex, type);
        // Index 2 is language = ?. language is the third parameter but the second ? in _sql.
        _argIndex = 2;
        if (language == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, language);
        }
        // If either String argument is null, the equality it feeds is never true in SQL, and the
        // list comes back empty. The int argument has no null case.
        _argIndex = 3;
        // Index 3 is area1 =?. countryName is the second parameter but is applied last.
        if (countryName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, countryName);
        }
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        final Callable<List<NewsMedia>> _callable = (Callable<List<NewsMedia>>)new Callable<List<NewsMedia>>() {
            @Override
            public List<NewsMedia> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Same 23-column lookup as getRecommendedMedia.
                    final int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "media_id");
                    final int _cursorIndexOfMediaName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfCategoryTopId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_top_id");
                    final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
                    final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url");
                    final int _cursorIndexOfHomeUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "home_url");
                    final int _cursorIndexOfAbout = CursorUtil.getColumnIndexOrThrow(_cursor, "about");
                    final int _cursorIndexOfContact = CursorUtil.getColumnIndexOrThrow(_cursor, "contact");
                    final int _cursorIndexOfOrderNum = CursorUtil.getColumnIndexOrThrow(_cursor, "order_num");
                    final int _cursorIndexOfRecommend = CursorUtil.getColumnIndexOrThrow(_cursor, "recommend");
                    final int _cursorIndexOfRecommendOrderNum = CursorUtil.getColumnIndexOrThrow(_cursor, "recommend_order_num");
                    final int _cursorIndexOfShowFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "show_flag");
                    final int _cursorIndexOfFollow = CursorUtil.getColumnIndexOrThrow(_cursor, "follow");
                    final int _cursorIndexOfLocale = CursorUtil.getColumnIndexOrThrow(_cursor, "locale");
                    final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, "insert_time");
                    final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "area1");
                    final int _cursorIndexOfProvince = CursorUtil.getColumnIndexOrThrow(_cursor, "area2");
                    final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "area3");
                    final int _cursorIndexOfCategoryRecommend = CursorUtil.getColumnIndexOrThrow(_cursor, "category_recommend");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
                    final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
                    final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "media_type");
                    final List<NewsMedia> _result = new ArrayList<NewsMedia>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final NewsMedia _item;
                        final int _tmpMediaId;
                        _tmpMediaId = _cursor.getInt(_cursorIndexOfMediaId);
                        final String _tmpMediaName;
                        if (_cursor.isNull(_cursorIndexOfMediaName)) {
                            _tmpMediaName = null;
                        } else {
                            _tmpMediaName = _cursor.getString(_cursorIndexOfMediaName);
                        }
                        final int _tmpCategoryTopId;
                        _tmpCategoryTopId = _cursor.getInt(_cursorIndexOfCategoryTopId);
                        final int _tmpCategoryId;
                        _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
                        final String _tmpIconUrl;
                        if (_cursor.isNull(_cursorIndexOfIconUrl)) {
                            _tmpIconUrl = null;
                        } else {
                            _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
                        }
                        final String _tmpHomeUrl;
                        if (_cursor.isNull(_cursorIndexOfHomeUrl)) {
                            _tmpHomeUrl = null;
                        } else {
                            _tmpHomeUrl = _cursor.getString(_cursorIndexOfHomeUrl);
                        }
                        final String _tmpAbout;
                        if (_cursor.isNull(_cursorIndexOfAbout)) {
                            _tmpAbout = null;
                        } else {
                            _tmpAbout = _cursor.getString(_cursorIndexOfAbout);
                        }
                        final String _tmpContact;
                        if (_cursor.isNull(_cursorIndexOfContact)) {
                            _tmpContact = null;
                        } else {
                            _tmpContact = _cursor.getString(_cursorIndexOfContact);
                        }
                        final int _tmpOrderNum;
                        // order_num is the sort key, so the first item has the largest order_num
                        // among the matches.
                        _tmpOrderNum = _cursor.getInt(_cursorIndexOfOrderNum);
                        final int _tmpRecommend;
                        _tmpRecommend = _cursor.getInt(_cursorIndexOfRecommend);
                        final int _tmpRecommendOrderNum;
                        _tmpRecommendOrderNum = _cursor.getInt(_cursorIndexOfRecommendOrderNum);
                        final int _tmpShowFlag;
                        _tmpShowFlag = _cursor.getInt(_cursorIndexOfShowFlag);
                        final int _tmpFollow;
                        _tmpFollow = _cursor.getInt(_cursorIndexOfFollow);
                        final String _tmpLocale;
                        if (_cursor.isNull(_cursorIndexOfLocale)) {
                            _tmpLocale = null;
                        } else {
                            _tmpLocale = _cursor.getString(_cursorIndexOfLocale);
                        }
                        final String _tmpInsertTime;
                        if (_cursor.isNull(_cursorIndexOfInsertTime)) {
                            _tmpInsertTime = null;
                        } else {
                            _tmpInsertTime = _cursor.getString(_cursorIndexOfInsertTime);
                        }
                        final String _tmpCountry;
                        if (_cursor.isNull(_cursorIndexOfCountry)) {
                            _tmpCountry = null;
                        } else {
                            _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
                        }
                        final String _tmpProvince;
                        if (_cursor.isNull(_cursorIndexOfProvince)) {
                            _tmpProvince = null;
                        } else {
                            _tmpProvince = _cursor.getString(_cursorIndexOfProvince);
                        }
                        final String _tmpCity;
                        if (_cursor.isNull(_cursorIndexOfCity)) {
                            _tmpCity = null;
                        } else {
                            _tmpCity = _cursor.getString(_cursorIndexOfCity);
                        }
                        final int _tmpCategoryRecommend;
                        _tmpCategoryRecommend = _cursor.getInt(_cursorIndexOfCategoryRecommend);
                        final int _tmpStatus;
                        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                        final int _tmpSequence;
                        _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
                        final String _tmpLanguage;
                        if (_cursor.isNull(_cursorIndexOfLanguage)) {
                            _tmpLanguage = null;
                        } else {
                            _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
                        }
                        final int _tmpMediaType;
                        _tmpMediaType = _cursor.getInt(_cursorIndexOfMediaType);
                        // Same constructor order as the other full-row reads.
                        _item = new NewsMedia(_tmpMediaId,_tmpMediaName,_tmpCategoryTopId,_tmpCategoryId,_tmpIconUrl,_tmpHomeUrl,_tmpAbout,_tmpContact,_tmpOrderNum,_tmpRecommend,_tmpRecommendOrderNum,_tmpShowFlag,_tmpFollow,_tmpLocale,_tmpInsertTime,_tmpCountry,_tmpProvince,_tmpCity,_tmpCategoryRecommend,_tmpStatus,_tmpSequence,_tmpLanguage,_tmpMediaType);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        };
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, _callable, continuation);
    }

    /**
     * Despite the name, there is no name matching. The filter is category_top_id = type and area1
     * = countryName, with show_flag = 1 and status = 1, highest order_num first. This is
     * searchMedia without the language test.
     */
    @Override
    public Object searchMediaByName(final int type, final String countryName,
            final Continuation<? super List<NewsMedia>> continuation) {
        // Example: searchMediaByName(2, C) returns the rows of searchMedia(2, C, L) for every
        // language L at once, plus rows whose language is NULL, all in one order_num ranking.
        final String _sql = "SELECT * FROM news_media WHERE category_top_id=? and area1 =? and show_flag = 1 and status = 1 order by order_num desc";
        // Two arguments, matching the two ? marks in _sql, for category_top_id and area1 in that
        // order.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // Index 1 is category_top_id=? and index 2 is area1 =?.
        _statement.bindLong(_argIndex, type);
        _argIndex = 2;
        // A null countryName takes the bindNull branch instead of bindString.
        if (countryName == null) {
            // With a null countryName, area1 = NULL is never true, so the list is empty.
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, countryName);
        }
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        final Callable<List<NewsMedia>> _callable = (Callable<List<NewsMedia>>)new Callable<List<NewsMedia>>() {
            @Override
            public List<NewsMedia> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Same 23-column lookup as getRecommendedMedia.
                    final int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "media_id");
                    final int _cursorIndexOfMediaName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfCategoryTopId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_top_id");
                    final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
                    final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url");
                    final int _cursorIndexOfHomeUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "home_url");
                    final int _cursorIndexOfAbout = CursorUtil.getColumnIndexOrThrow(_cursor, "about");
                    final int _cursorIndexOfContact = CursorUtil.getColumnIndexOrThrow(_cursor, "contact");
                    final int _cursorIndexOfOrderNum = CursorUtil.getColumnIndexOrThrow(_cursor, "order_num");
                    final int _cursorIndexOfRecommend = CursorUtil.getColumnIndexOrThrow(_cursor, "recommend");
                    final int _cursorIndexOfRecommendOrderNum = CursorUtil.getColumnIndexOrThrow(_cursor, "recommend_order_num");
                    final int _cursorIndexOfShowFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "show_flag");
                    final int _cursorIndexOfFollow = CursorUtil.getColumnIndexOrThrow(_cursor, "follow");
                    final int _cursorIndexOfLocale = CursorUtil.getColumnIndexOrThrow(_cursor, "locale");
                    final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, "insert_time");
                    final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "area1");
                    final int _cursorIndexOfProvince = CursorUtil.getColumnIndexOrThrow(_cursor, "area2");
                    final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "area3");
                    final int _cursorIndexOfCategoryRecommend = CursorUtil.getColumnIndexOrThrow(_cursor, "category_recommend");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
                    final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
                    final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "media_type");
                    final List<NewsMedia> _result = new ArrayList<NewsMedia>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final NewsMedia _item;
                        final int _tmpMediaId;
                        _tmpMediaId = _cursor.getInt(_cursorIndexOfMediaId);
                        final String _tmpMediaName;
                        if (_cursor.isNull(_cursorIndexOfMediaName)) {
                            _tmpMediaName = null;
                        } else {
                            _tmpMediaName = _cursor.getString(_cursorIndexOfMediaName);
                        }
                        final int _tmpCategoryTopId;
                        _tmpCategoryTopId = _cursor.getInt(_cursorIndexOfCategoryTopId);
                        final int _tmpCategoryId;
                        _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
                        final String _tmpIconUrl;
                        if (_cursor.isNull(_cursorIndexOfIconUrl)) {
                            _tmpIconUrl = null;
                        } else {
                            _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
                        }
                        final String _tmpHomeUrl;
                        if (_cursor.isNull(_cursorIndexOfHomeUrl)) {
                            _tmpHomeUrl = null;
                        } else {
                            _tmpHomeUrl = _cursor.getString(_cursorIndexOfHomeUrl);
                        }
                        final String _tmpAbout;
                        if (_cursor.isNull(_cursorIndexOfAbout)) {
                            _tmpAbout = null;
                        } else {
                            _tmpAbout = _cursor.getString(_cursorIndexOfAbout);
                        }
                        final String _tmpContact;
                        if (_cursor.isNull(_cursorIndexOfContact)) {
                            _tmpContact = null;
                        } else {
                            _tmpContact = _cursor.getString(_cursorIndexOfContact);
                        }
                        final int _tmpOrderNum;
                        _tmpOrderNum = _cursor.getInt(_cursorIndexOfOrderNum);
                        final int _tmpRecommend;
                        _tmpRecommend = _cursor.getInt(_cursorIndexOfRecommend);
                        final int _tmpRecommendOrderNum;
                        _tmpRecommendOrderNum = _cursor.getInt(_cursorIndexOfRecommendOrderNum);
                        final int _tmpShowFlag;
                        _tmpShowFlag = _cursor.getInt(_cursorIndexOfShowFlag);
                        final int _tmpFollow;
                        _tmpFollow = _cursor.getInt(_cursorIndexOfFollow);
                        final String _tmpLocale;
                        if (_cursor.isNull(_cursorIndexOfLocale)) {
                            _tmpLocale = null;
                        } else {
                            _tmpLocale = _cursor.getString(_cursorIndexOfLocale);
                        }
                        final String _tmpInsertTime;
                        if (_cursor.isNull(_cursorIndexOfInsertTime)) {
                            _tmpInsertTime = null;
                        } else {
                            _tmpInsertTime = _cursor.getString(_cursorIndexOfInsertTime);
                        }
                        final String _tmpCountry;
                        if (_cursor.isNull(_cursorIndexOfCountry)) {
                            _tmpCountry = null;
                        } else {
                            // _tmpCountry equals countryName on each returned row, since area1 was
                            // matched against it.
                            _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
                        }
                        final String _tmpProvince;
                        if (_cursor.isNull(_cursorIndexOfProvince)) {
                            _tmpProvince = null;
                        } else {
                            _tmpProvince = _cursor.getString(_cursorIndexOfProvince);
                        }
                        final String _tmpCity;
                        if (_cursor.isNull(_cursorIndexOfCity)) {
                            _tmpCity = null;
                        } else {
                            _tmpCity = _cursor.getString(_cursorIndexOfCity);
                        }
                        final int _tmpCategoryRecommend;
                        _tmpCategoryRecommend = _cursor.getInt(_cursorIndexOfCategoryRecommend);
                        final int _tmpStatus;
                        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                        final int _tmpSequence;
                        _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
                        final String _tmpLanguage;
                        if (_cursor.isNull(_cursorIndexOfLanguage)) {
                            _tmpLanguage = null;
                        } else {
                            _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
                        }
                        final int _tmpMediaType;
                        _tmpMediaType = _cursor.getInt(_cursorIndexOfMediaType);
                        // Same constructor order as the other full-row reads.
                        _item = new NewsMedia(_tmpMediaId,_tmpMediaName,_tmpCategoryTopId,_tmpCategoryId,_tmpIconUrl,_tmpHomeUrl,_tmpAbout,_tmpContact,_tmpOrderNum,_tmpRecommend,_tmpRecommendOrderNum,_tmpShowFlag,_tmpFollow,_tmpLocale,_tmpInsertTime,_tmpCountry,_tmpProvince,_tmpCity,_tmpCategoryRecommend,_tmpStatus,_tmpSequence,_tmpLanguage,_tmpMediaType);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        };
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, _callable, continuation);
    }

    /**
     * Returns distinct category_top_id values, not media ids, among rows with show_flag = 1,
     * status = 1 and area1 equal to country. The language column is not consulted. Example:
     * matching rows with category_top_id 2, 2, 5 give [2, 5]. The order is unspecified because
     * there is no ORDER BY.
     */
    @Override
    public Object getMediaIdsByLanguage(final String country,
            final Continuation<? super List<Integer>> continuation) {
        // GROUP BY yields one row per distinct category_top_id. That single column is read at
        // index 0 below.
        final String _sql = "SELECT category_top_id from news_media where show_flag = 1 and area1 =? and status = 1 group by category_top_id";
        // Example: shown, active rows in country C with category_top_id values 4, 1, 4 and NULL
        // yield three entries, 4, 1 and null, in an order SQLite picks.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null country takes the bindNull branch instead of bindString.
        if (country == null) {
            // A null country returns an empty list, since area1 = NULL never holds.
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, country);
        }
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        final Callable<List<Integer>> _callable = (Callable<List<Integer>>)new Callable<List<Integer>>() {
            @Override
            public List<Integer> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // No matching rows give an empty list.
                    final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Integer _item;
                        // All rows with a NULL category_top_id form one group, which comes back as
                        // a single null entry.
                        if (_cursor.isNull(0)) {
                            _item = null;
                        } else {
                            _item = _cursor.getInt(0);
                        }
                        // Each group adds exactly one entry, so the list has no repeated values
                        // and holds at most one null.
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed and release() is called on both paths.
                    _cursor.close();
                    _statement.release();
                }
            }
        };
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, _callable, continuation);
    }

    /**
     * Returns rows where category_top_id = type and language equals the argument, with show_flag =
     * 1 and status = 1, highest order_num first. This is searchMedia without the area1 test.
     */
    @Override
    public Object getMediaByCategory(final int type, final String language,
            final Continuation<? super List<NewsMedia>> continuation) {
        // Example: getMediaByCategory(2, L) equals searchMedia(2, C, L) over every country C at
        // once, plus rows with a NULL area1, ranked together by order_num.
        final String _sql = "SELECT * FROM news_media WHERE category_top_id=? and language =? and show_flag = 1 and status = 1 order by order_num desc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // Index 1 is category_top_id=? and index 2 is language =?.
        _statement.bindLong(_argIndex, type);
        // A null language yields an empty list, since language = NULL is false for every row.
        _argIndex = 2;
        // A null language takes the bindNull branch instead of bindString.
        if (language == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, language);
        }
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        final Callable<List<NewsMedia>> _callable = (Callable<List<NewsMedia>>)new Callable<List<NewsMedia>>() {
            @Override
            public List<NewsMedia> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Same 23-column lookup as getRecommendedMedia.
                    final int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "media_id");
                    final int _cursorIndexOfMediaName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfCategoryTopId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_top_id");
                    final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
                    final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url");
                    final int _cursorIndexOfHomeUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "home_url");
                    final int _cursorIndexOfAbout = CursorUtil.getColumnIndexOrThrow(_cursor, "about");
                    final int _cursorIndexOfContact = CursorUtil.getColumnIndexOrThrow(_cursor, "contact");
                    final int _cursorIndexOfOrderNum = CursorUtil.getColumnIndexOrThrow(_cursor, "order_num");
                    final int _cursorIndexOfRecommend = CursorUtil.getColumnIndexOrThrow(_cursor, "recommend");
                    final int _cursorIndexOfRecommendOrderNum = CursorUtil.getColumnIndexOrThrow(_cursor, "recommend_order_num");
                    final int _cursorIndexOfShowFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "show_flag");
                    final int _cursorIndexOfFollow = CursorUtil.getColumnIndexOrThrow(_cursor, "follow");
                    final int _cursorIndexOfLocale = CursorUtil.getColumnIndexOrThrow(_cursor, "locale");
                    final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, "insert_time");
                    final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "area1");
                    final int _cursorIndexOfProvince = CursorUtil.getColumnIndexOrThrow(_cursor, "area2");
                    final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "area3");
                    final int _cursorIndexOfCategoryRecommend = CursorUtil.getColumnIndexOrThrow(_cursor, "category_recommend");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
                    final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
                    final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "media_type");
                    final List<NewsMedia> _result = new ArrayList<NewsMedia>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final NewsMedia _item;
                        final int _tmpMediaId;
                        _tmpMediaId = _cursor.getInt(_cursorIndexOfMediaId);
                        final String _tmpMediaName;
                        if (_cursor.isNull(_cursorIndexOfMediaName)) {
                            _tmpMediaName = null;
                        } else {
                            _tmpMediaName = _cursor.getString(_cursorIndexOfMediaName);
                        }
                        final int _tmpCategoryTopId;
                        _tmpCategoryTopId = _cursor.getInt(_cursorIndexOfCategoryTopId);
                        final int _tmpCategoryId;
                        _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
                        final String _tmpIconUrl;
                        if (_cursor.isNull(_cursorIndexOfIconUrl)) {
                            _tmpIconUrl = null;
                        } else {
                            _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
                        }
                        final String _tmpHomeUrl;
                        if (_cursor.isNull(_cursorIndexOfHomeUrl)) {
                            _tmpHomeUrl = null;
                        } else {
                            _tmpHomeUrl = _cursor.getString(_cursorIndexOfHomeUrl);
                        }
                        final String _tmpAbout;
                        if (_cursor.isNull(_cursorIndexOfAbout)) {
                            _tmpAbout = null;
                        } else {
                            _tmpAbout = _cursor.getString(_cursorIndexOfAbout);
                        }
                        final String _tmpContact;
                        if (_cursor.isNull(_cursorIndexOfContact)) {
                            _tmpContact = null;
                        } else {
                            _tmpContact = _cursor.getString(_cursorIndexOfContact);
                        }
                        final int _tmpOrderNum;
                        // order_num is the sort key here as well, so items run from the largest
                        // order_num down.
                        _tmpOrderNum = _cursor.getInt(_cursorIndexOfOrderNum);
                        final int _tmpRecommend;
                        _tmpRecommend = _cursor.getInt(_cursorIndexOfRecommend);
                        final int _tmpRecommendOrderNum;
                        _tmpRecommendOrderNum = _cursor.getInt(_cursorIndexOfRecommendOrderNum);
                        final int _tmpShowFlag;
                        _tmpShowFlag = _cursor.getInt(_cursorIndexOfShowFlag);
                        final int _tmpFollow;
                        _tmpFollow = _cursor.getInt(_cursorIndexOfFollow);
                        final String _tmpLocale;
                        if (_cursor.isNull(_cursorIndexOfLocale)) {
                            _tmpLocale = null;
                        } else {
                            _tmpLocale = _cursor.getString(_cursorIndexOfLocale);
                        }
                        final String _tmpInsertTime;
                        if (_cursor.isNull(_cursorIndexOfInsertTime)) {
                            _tmpInsertTime = null;
                        } else {
                            _tmpInsertTime = _cursor.getString(_cursorIndexOfInsertTime);
                        }
                        final String _tmpCountry;
                        if (_cursor.isNull(_cursorIndexOfCountry)) {
                            _tmpCountry = null;
                        } else {
                            _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
                        }
                        final String _tmpProvince;
                        if (_cursor.isNull(_cursorIndexOfProvince)) {
                            _tmpProvince = null;
                        } else {
                            _tmpProvince = _cursor.getString(_cursorIndexOfProvince);
                        }
                        final String _tmpCity;
                        if (_cursor.isNull(_cursorIndexOfCity)) {
                            _tmpCity = null;
                        } else {
                            _tmpCity = _cursor.getString(_cursorIndexOfCity);
                        }
                        final int _tmpCategoryRecommend;
                        _tmpCategoryRecommend = _cursor.getInt(_cursorIndexOfCategoryRecommend);
                        final int _tmpStatus;
                        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                        final int _tmpSequence;
                        _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
                        final String _tmpLanguage;
                        if (_cursor.isNull(_cursorIndexOfLanguage)) {
                            _tmpLanguage = null;
                        } else {
                            _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
                        }
                        final int _tmpMediaType;
                        _tmpMediaType = _cursor.getInt(_cursorIndexOfMediaType);
                        // Same constructor order as the other full-row reads.
                        _item = new NewsMedia(_tmpMediaId,_tmpMediaName,_tmpCategoryTopId,_tmpCategoryId,_tmpIconUrl,_tmpHomeUrl,_tmpAbout,_tmpContact,_tmpOrderNum,_tmpRecommend,_tmpRecommendOrderNum,_tmpShowFlag,_tmpFollow,_tmpLocale,_tmpInsertTime,_tmpCountry,_tmpProvince,_tmpCity,_tmpCategoryRecommend,_tmpStatus,_tmpSequence,_tmpLanguage,_tmpMediaType);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        };
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, _callable, continuation);
    }

    /**
     * Despite the names, type is matched against recommend, not category_top_id, and name against
     * area1. Filter: recommend = type, language equal to the argument, and area1 = name, with
     * show_flag = 1 and status = 1, highest recommend_order_num first. This is getMediaByLanguage
     * with an area1 test added.
     */
    @Override
    public Object getMediaByCategoryAndLanguage(final int type, final String name,
            final String language, final Continuation<? super List<NewsMedia>> continuation) {
        // Example: getMediaByCategoryAndLanguage(1, C, L) returns the rows of
        // getMediaByLanguage(1, L) whose area1 is C, in the same recommend_order_num order.
        final String _sql = "SELECT * FROM news_media WHERE recommend= ? and language =? and area1 =? and show_flag = 1 and status = 1 order by recommend_order_num desc";
        // Three arguments: recommend, language, area1.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        // Index 1 is recommend= ?.
        _statement.bindLong(_argIndex, type);
        // Index 2 is language =?. language is the third parameter but the second ? in _sql.
        _argIndex = 2;
        if (language == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, language);
        }
        // If name or language is null, the equality it feeds is never true in SQL, so the list is
        // empty.
        _argIndex = 3;
        // Index 3 is area1 =?. name, the second parameter, is applied last.
        if (name == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, name);
        }
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        final Callable<List<NewsMedia>> _callable = (Callable<List<NewsMedia>>)new Callable<List<NewsMedia>>() {
            @Override
            public List<NewsMedia> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Same 23-column lookup as getRecommendedMedia.
                    final int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "media_id");
                    final int _cursorIndexOfMediaName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfCategoryTopId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_top_id");
                    final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
                    final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url");
                    final int _cursorIndexOfHomeUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "home_url");
                    final int _cursorIndexOfAbout = CursorUtil.getColumnIndexOrThrow(_cursor, "about");
                    final int _cursorIndexOfContact = CursorUtil.getColumnIndexOrThrow(_cursor, "contact");
                    final int _cursorIndexOfOrderNum = CursorUtil.getColumnIndexOrThrow(_cursor, "order_num");
                    final int _cursorIndexOfRecommend = CursorUtil.getColumnIndexOrThrow(_cursor, "recommend");
                    final int _cursorIndexOfRecommendOrderNum = CursorUtil.getColumnIndexOrThrow(_cursor, "recommend_order_num");
                    final int _cursorIndexOfShowFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "show_flag");
                    final int _cursorIndexOfFollow = CursorUtil.getColumnIndexOrThrow(_cursor, "follow");
                    final int _cursorIndexOfLocale = CursorUtil.getColumnIndexOrThrow(_cursor, "locale");
                    final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, "insert_time");
                    final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "area1");
                    final int _cursorIndexOfProvince = CursorUtil.getColumnIndexOrThrow(_cursor, "area2");
                    final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "area3");
                    final int _cursorIndexOfCategoryRecommend = CursorUtil.getColumnIndexOrThrow(_cursor, "category_recommend");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
                    final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
                    final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "media_type");
                    final List<NewsMedia> _result = new ArrayList<NewsMedia>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final NewsMedia _item;
                        final int _tmpMediaId;
                        _tmpMediaId = _cursor.getInt(_cursorIndexOfMediaId);
                        final String _tmpMediaName;
                        if (_cursor.isNull(_cursorIndexOfMediaName)) {
                            _tmpMediaName = null;
                        } else {
                            _tmpMediaName = _cursor.getString(_cursorIndexOfMediaName);
                        }
                        final int _tmpCategoryTopId;
                        _tmpCategoryTopId = _cursor.getInt(_cursorIndexOfCategoryTopId);
                        final int _tmpCategoryId;
                        _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
                        final String _tmpIconUrl;
                        if (_cursor.isNull(_cursorIndexOfIconUrl)) {
                            _tmpIconUrl = null;
                        } else {
                            _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
                        }
                        final String _tmpHomeUrl;
                        if (_cursor.isNull(_cursorIndexOfHomeUrl)) {
                            _tmpHomeUrl = null;
                        } else {
                            _tmpHomeUrl = _cursor.getString(_cursorIndexOfHomeUrl);
                        }
                        final String _tmpAbout;
                        if (_cursor.isNull(_cursorIndexOfAbout)) {
                            _tmpAbout = null;
                        } else {
                            _tmpAbout = _cursor.getString(_cursorIndexOfAbout);
                        }
                        final String _tmpContact;
                        if (_cursor.isNull(_cursorIndexOfContact)) {
                            _tmpContact = null;
                        } else {
                            _tmpContact = _cursor.getString(_cursorIndexOfContact);
                        }
                        final int _tmpOrderNum;
                        _tmpOrderNum = _cursor.getInt(_cursorIndexOfOrderNum);
                        final int _tmpRecommend;
                        // recommend equals type on each returned row, fixed by the WHERE clause.
                        _tmpRecommend = _cursor.getInt(_cursorIndexOfRecommend);
                        final int _tmpRecommendOrderNum;
                        _tmpRecommendOrderNum = _cursor.getInt(_cursorIndexOfRecommendOrderNum);
                        final int _tmpShowFlag;
                        _tmpShowFlag = _cursor.getInt(_cursorIndexOfShowFlag);
                        final int _tmpFollow;
                        _tmpFollow = _cursor.getInt(_cursorIndexOfFollow);
                        final String _tmpLocale;
                        if (_cursor.isNull(_cursorIndexOfLocale)) {
                            _tmpLocale = null;
                        } else {
                            _tmpLocale = _cursor.getString(_cursorIndexOfLocale);
                        }
                        final String _tmpInsertTime;
                        if (_cursor.isNull(_cursorIndexOfInsertTime)) {
                            _tmpInsertTime = null;
                        } else {
                            _tmpInsertTime = _cursor.getString(_cursorIndexOfInsertTime);
                        }
                        final String _tmpCountry;
                        if (_cursor.isNull(_cursorIndexOfCountry)) {
                            _tmpCountry = null;
                        } else {
                            // _tmpCountry equals the name argument on each returned row, since
                            // area1 was matched against it.
                            _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
                        }
                        final String _tmpProvince;
                        if (_cursor.isNull(_cursorIndexOfProvince)) {
                            _tmpProvince = null;
                        } else {
                            _tmpProvince = _cursor.getString(_cursorIndexOfProvince);
                        }
                        final String _tmpCity;
                        if (_cursor.isNull(_cursorIndexOfCity)) {
                            _tmpCity = null;
                        } else {
                            _tmpCity = _cursor.getString(_cursorIndexOfCity);
                        }
                        final int _tmpCategoryRecommend;
                        _tmpCategoryRecommend = _cursor.getInt(_cursorIndexOfCategoryRecommend);
                        final int _tmpStatus;
                        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                        final int _tmpSequence;
                        _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
                        final String _tmpLanguage;
                        if (_cursor.isNull(_cursorIndexOfLanguage)) {
                            _tmpLanguage = null;
                        } else {
                            _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
                        }
                        final int _tmpMediaType;
                        _tmpMediaType = _cursor.getInt(_cursorIndexOfMediaType);
                        // Same constructor order as the other full-row reads.
                        _item = new NewsMedia(_tmpMediaId,_tmpMediaName,_tmpCategoryTopId,_tmpCategoryId,_tmpIconUrl,_tmpHomeUrl,_tmpAbout,_tmpContact,_tmpOrderNum,_tmpRecommend,_tmpRecommendOrderNum,_tmpShowFlag,_tmpFollow,_tmpLocale,_tmpInsertTime,_tmpCountry,_tmpProvince,_tmpCity,_tmpCategoryRecommend,_tmpStatus,_tmpSequence,_tmpLanguage,_tmpMediaType);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        };
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, _callable, continuation);
    }

    /**
     * Returns distinct category_top_id values over all rows with show_flag = 1 and status = 1, for
     * any area1. This is getMediaIdsByLanguage without the area1 test.
     */
    @Override
    public Object getAllMediaIds(final Continuation<? super List<Integer>> continuation) {
        // Example: shown, active rows with category_top_id 3, 3 and 7 across any countries give
        // [3, 7] in SQLite's order. Adding a hidden row with 9 changes nothing, because show_flag
        // = 1 excludes it.
        final String _sql = "SELECT category_top_id from news_media where show_flag = 1 and status = 1 group by category_top_id";
        // Declared with zero arguments, because the SQL has no ? marks.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        final Callable<List<Integer>> _callable = (Callable<List<Integer>>)new Callable<List<Integer>>() {
            @Override
            public List<Integer> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // An empty table gives an empty list.
                    final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Integer _item;
                        // A NULL category_top_id group comes back as one null entry. The order is
                        // unspecified without ORDER BY.
                        if (_cursor.isNull(0)) {
                            _item = null;
                        } else {
                            _item = _cursor.getInt(0);
                        }
                        // One entry per distinct value, so the list size equals the number of
                        // distinct category_top_id values among shown, active rows, with NULL
                        // counted as one.
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed and release() is called on both paths.
                    _cursor.close();
                    _statement.release();
                }
            }
        };
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, _callable, continuation);
    }
}
