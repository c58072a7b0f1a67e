/*
 * Reads and writes rows of the comment_record table as CommentRecord objects for coroutine
 * callers. Each read binds its arguments into a pooled RoomSQLiteQuery on the calling thread. It
 * then hands a Callable to CoroutinesRoom.execute, which runs the query, maps each cursor row into
 * a CommentRecord, and closes the cursor and releases the statement in a finally block. The three
 * list queries differ only in which of news_id, recommend_id and reply_id they filter on, while
 * getComment returns one record or null. The single write goes through the shared
 * CommentRecordInsertAdapter inside an explicit transaction.
 */
package app.localnews.db;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import kotlin.coroutines.Continuation;

import android.database.Cursor;
import android.os.CancellationSignal;

import com.telrenia.android.localnews.model.CommentRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Each method is the Java form of a Kotlin suspend function: it returns Object and delivers its
 * result through the Continuation passed as the last argument.
 */
public final class CommentRecordDaoImpl implements CommentRecordDao {
    public final RoomDatabase database;

    /**
     * Built once from the same database in the constructor, so every insertComment call reuses
     * this adapter and its shared statement.
     */
    public final CommentRecordInsertAdapter insertAdapter;

    public CommentRecordDaoImpl(RoomDatabase __db) {
        this.database = __db;
        this.insertAdapter = new CommentRecordInsertAdapter(__db);
    }

    /**
     * Returns every record with the given news_id. These may differ in recommend_id or reply_id.
     * An id with no rows yields an empty list, not null.
     */
    @Override
    public final Object getComments(long newsId, Continuation<? super List<CommentRecord>> $completion) {
        final String _sql = "SELECT * FROM comment_record WHERE news_id =?";
        // acquire takes a statement from Room's pool sized for one argument. It must be released
        // exactly once, which the callable's finally block does after the rows are read, so the
        // statement is not touched after the callable ends.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // binds the last argument and creates the cancellation signal
        _statement.bindLong(_argIndex, newsId);
        // The signal is handed to CoroutinesRoom.execute so the read is tied to the calling
        // coroutine's cancellation.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // false means no transaction is opened for this read. The callable's list, or the
        // exception it throws, resumes $completion.
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<CommentRecord>>() {
            @Override
            public List<CommentRecord> call() throws Exception {
                // The third argument false tells DBUtil not to copy the cursor, so rows are read
                // directly from it while it is open, and the finally block must close it.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Column indexes are looked up once by name, so the mapping does not depend on
                    // the column order of SELECT *. An absent column makes getColumnIndexOrThrow
                    // throw before any row is read.
                    final int _cursorIndexOfNewsId = CursorUtil.getColumnIndexOrThrow(_cursor, "news_id");
                    final int _cursorIndexOfRecommendId = CursorUtil.getColumnIndexOrThrow(_cursor, "recommend_id");
                    final int _cursorIndexOfReplyId = CursorUtil.getColumnIndexOrThrow(_cursor, "reply_id");
                    final int _cursorIndexOfShow = CursorUtil.getColumnIndexOrThrow(_cursor, "show");
                    final int _cursorIndexOfLike = CursorUtil.getColumnIndexOrThrow(_cursor, "like");
                    // Presized to the row count. Zero matching rows give an empty list.
                    final List<CommentRecord> _result = new ArrayList<CommentRecord>(_cursor.getCount());
                    // The cursor starts before the first row, so moveToNext visits each row once.
                    // For example, three matching rows give a list of three records in cursor
                    // order.
                    while (_cursor.moveToNext()) {
                        final CommentRecord _item;
                        final long _tmpNewsId;
                        _tmpNewsId = _cursor.getLong(_cursorIndexOfNewsId);
                        final long _tmpRecommendId;
                        _tmpRecommendId = _cursor.getLong(_cursorIndexOfRecommendId);
                        final long _tmpReplyId;
                        _tmpReplyId = _cursor.getLong(_cursorIndexOfReplyId);
                        final int _tmpShow;
                        _tmpShow = _cursor.getInt(_cursorIndexOfShow);
                        final int _tmpLike;
                        _tmpLike = _cursor.getInt(_cursorIndexOfLike);
                        // Arguments are positional in the order news_id, recommend_id, reply_id,
                        // show, like, which is also the order in which the insert adapter binds
                        // them.
                        _item = new CommentRecord(_tmpNewsId,_tmpRecommendId,_tmpReplyId,_tmpShow,_tmpLike);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The finally block runs even if row mapping throws, so the cursor is always
                    // closed before release() is called on the statement.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Filters on all three ids. Migration16To17 makes (recommend_id, reply_id) the primary key, so
     * the list holds at most one record. For example, arguments (5, 9, 0) return the row keyed (9,
     * 0) only if its news_id is 5, and otherwise an empty list.
     */
    @Override
    public final Object getCommentsPaged(long newsId, long recommendId, long replyId,
                                         Continuation<? super List<CommentRecord>> $completion) {
        final String _sql = "SELECT * FROM comment_record WHERE news_id =? and recommend_id=? and reply_id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        // Arguments bind by position 1 to 3 in the order of the placeholders: news_id, then
        // recommend_id, then reply_id.
        int _argIndex = 1;
        _statement.bindLong(_argIndex, newsId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, recommendId);
        _argIndex = 3;
        _statement.bindLong(_argIndex, replyId);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<CommentRecord>>() {
            @Override
            public List<CommentRecord> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfNewsId = CursorUtil.getColumnIndexOrThrow(_cursor, "news_id");
                    final int _cursorIndexOfRecommendId = CursorUtil.getColumnIndexOrThrow(_cursor, "recommend_id");
                    final int _cursorIndexOfReplyId = CursorUtil.getColumnIndexOrThrow(_cursor, "reply_id");
                    final int _cursorIndexOfShow = CursorUtil.getColumnIndexOrThrow(_cursor, "show");
                    final int _cursorIndexOfLike = CursorUtil.getColumnIndexOrThrow(_cursor, "like");
                    final List<CommentRecord> _result = new ArrayList<CommentRecord>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final CommentRecord _item;
                        final long _tmpNewsId;
                        _tmpNewsId = _cursor.getLong(_cursorIndexOfNewsId);
                        final long _tmpRecommendId;
                        _tmpRecommendId = _cursor.getLong(_cursorIndexOfRecommendId);
                        final long _tmpReplyId;
                        _tmpReplyId = _cursor.getLong(_cursorIndexOfReplyId);
                        final int _tmpShow;
                        _tmpShow = _cursor.getInt(_cursorIndexOfShow);
                        final int _tmpLike;
                        _tmpLike = _cursor.getInt(_cursorIndexOfLike);
                        _item = new CommentRecord(_tmpNewsId,_tmpRecommendId,_tmpReplyId,_tmpShow,_tmpLike);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Returns records matching both news_id and recommend_id. With the key (recommend_id,
     * reply_id), such rows differ only in reply_id, so the list can hold one record per reply_id.
     */
    @Override
    public final Object getCommentsByUser(long newsId, long recommendId,
                                          Continuation<? super List<CommentRecord>> $completion) {
        final String _sql = "SELECT * FROM comment_record WHERE news_id =? and recommend_id=?";
        // Two placeholders, bound at positions 1 and 2 below in the order they appear in the SQL.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, newsId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, recommendId);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<CommentRecord>>() {
            @Override
            public List<CommentRecord> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfNewsId = CursorUtil.getColumnIndexOrThrow(_cursor, "news_id");
                    final int _cursorIndexOfRecommendId = CursorUtil.getColumnIndexOrThrow(_cursor, "recommend_id");
                    final int _cursorIndexOfReplyId = CursorUtil.getColumnIndexOrThrow(_cursor, "reply_id");
                    final int _cursorIndexOfShow = CursorUtil.getColumnIndexOrThrow(_cursor, "show");
                    final int _cursorIndexOfLike = CursorUtil.getColumnIndexOrThrow(_cursor, "like");
                    final List<CommentRecord> _result = new ArrayList<CommentRecord>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final CommentRecord _item;
                        final long _tmpNewsId;
                        _tmpNewsId = _cursor.getLong(_cursorIndexOfNewsId);
                        final long _tmpRecommendId;
                        _tmpRecommendId = _cursor.getLong(_cursorIndexOfRecommendId);
                        final long _tmpReplyId;
                        _tmpReplyId = _cursor.getLong(_cursorIndexOfReplyId);
                        final int _tmpShow;
                        _tmpShow = _cursor.getInt(_cursorIndexOfShow);
                        final int _tmpLike;
                        _tmpLike = _cursor.getInt(_cursorIndexOfLike);
                        _item = new CommentRecord(_tmpNewsId,_tmpRecommendId,_tmpReplyId,_tmpShow,_tmpLike);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * A record whose (recommend_id, reply_id) already exists replaces the stored row, even when
     * its news_id differs. For example, saving like = 1 for an existing pair overwrites the row
     * that had like = 0 rather than adding a second row. endTransaction() runs in finally whether
     * or not insert() throws, and setTransactionSuccessful() runs only on success.
     */
    @Override
    public final Object getComment(long recommendId, Continuation<? super CommentRecord> $completion) {
        // LIMIT 1 has no ORDER BY. When several rows share recommend_id with different reply_id
        // values, the query does not fix which of them is returned.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM comment_record WHERE recommend_id =? LIMIT 1", 1);
        _statement.bindLong(1, recommendId);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<CommentRecord>() {
            @Override
            public CommentRecord call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // moveToFirst returns false on an empty cursor, so an unknown recommend_id
                    // resumes the caller with null. The finally block still closes the cursor and
                    // releases the statement.
                    if (!_cursor.moveToFirst()) {
                        return null;
                    }
                    // Only one row is mapped, so each column index is looked up inline. The
                    // constructor argument order matches the list queries.
                    return new CommentRecord(
                            _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "news_id")),
                            _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "recommend_id")),
                            _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "reply_id")),
                            _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "show")),
                            _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "like")));
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Writes one record through the shared adapter. How a clash on the key is settled is decided
     * by the adapter's SQL, not here.
     */
    @Override
    public final Object insertComment(CommentRecord record, Continuation<? super Unit> $completion) {
        // true asks CoroutinesRoom to run this callable as a write in a transaction. This overload
        // takes no cancellation signal.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Without the success mark, endTransaction rolls the work back. A failed insert
                // therefore leaves comment_record as it was, and its exception reaches
                // $completion.
                database.beginTransaction();
                try {
                    // EntityInsertionAdapter.insert acquires the adapter's shared statement, fills
                    // it through bind, executes it and releases it.
                    insertAdapter.insert(record);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }
}
