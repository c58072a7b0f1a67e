package app.localnews.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.fragment.app.z_2;

import com.telrenia.android.localnews.model.CommentRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.room.h0_2;
import app.room.j_2;
import app.room.l0_2;
import app.db.a_2;
import app.db.b_2;
import ko.c_2;
import kotlin.Unit;

/**
 * Reads and writes comment_record. The three queries map rows identically, so a column change to
 * CommentRecord has to be made in all three.
 */
public final class CommentRecordDaoImpl implements CommentRecordDao {
    public final h0_2 database;

    public final CommentRecordInsertAdapter insertAdapter;

    public CommentRecordDaoImpl(h0_2 __db) {
        this.database = __db;
        this.insertAdapter = new CommentRecordInsertAdapter(__db);
    }

    /**
     * Returns every record for the article, or an empty list for an unknown newsId. No ORDER BY is
     * given, so this query does not fix the row order.
     */
    @Override
    public final Object getComments(long newsId, c_2<? super List<CommentRecord>> $completion) {
        final String _sql = "SELECT * FROM comment_record WHERE news_id =?";
        final l0_2 _statement = l0_2.d(_sql, 1);
        int _argIndex = 1;
        // binds the last argument and creates the cancellation signal
        final CancellationSignal _cancellationSignal = z_2.a(_statement, _argIndex, newsId);
        return j_2.b(database, _cancellationSignal, new Callable<List<CommentRecord>>() {
            @Override
            public List<CommentRecord> call() throws Exception {
                final Cursor _cursor = b_2.b(database, _statement);
                try {
                    // Column positions are resolved by name once per query, before iterating.
                    final int _cursorIndexOfNewsId = a_2.a(_cursor, "news_id");
                    final int _cursorIndexOfRecommendId = a_2.a(_cursor, "recommend_id");
                    final int _cursorIndexOfReplyId = a_2.a(_cursor, "reply_id");
                    final int _cursorIndexOfShow = a_2.a(_cursor, "show");
                    final int _cursorIndexOfLike = a_2.a(_cursor, "like");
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
                        // Arguments are positional: news id, recommend id, reply id, show, like.
                        // Swapping two longs or two ints still compiles.
                        _item = new CommentRecord(_tmpNewsId,_tmpRecommendId,_tmpReplyId,_tmpShow,_tmpLike);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The finally block runs even if row mapping throws, so the cursor is always
                    // closed before e() is called on the statement.
                    _cursor.close();
                    _statement.e();
                }
            }
        }, $completion);
    }

    /**
     * Despite the name, this takes no page size or offset; it matches all three ids exactly.
     * Because (recommend_id, reply_id) is the table's primary key, the result holds at most one
     * record.
     */
    @Override
    public final Object getCommentsPaged(long newsId, long recommendId, long replyId,
                                         c_2<? super List<CommentRecord>> $completion) {
        final String _sql = "SELECT * FROM comment_record WHERE news_id =? and recommend_id=? and reply_id=?";
        // There are three placeholders, bound in SQL order: 1 newsId, 2 recommendId, 3 replyId.
        final l0_2 _statement = l0_2.d(_sql, 3);
        int _argIndex = 1;
        _statement.h0(_argIndex, newsId);
        _argIndex = 2;
        _statement.h0(_argIndex, recommendId);
        _argIndex = 3;
        final CancellationSignal _cancellationSignal = z_2.a(_statement, _argIndex, replyId);
        return j_2.b(database, _cancellationSignal, new Callable<List<CommentRecord>>() {
            @Override
            public List<CommentRecord> call() throws Exception {
                final Cursor _cursor = b_2.b(database, _statement);
                try {
                    final int _cursorIndexOfNewsId = a_2.a(_cursor, "news_id");
                    final int _cursorIndexOfRecommendId = a_2.a(_cursor, "recommend_id");
                    final int _cursorIndexOfReplyId = a_2.a(_cursor, "reply_id");
                    final int _cursorIndexOfShow = a_2.a(_cursor, "show");
                    final int _cursorIndexOfLike = a_2.a(_cursor, "like");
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
                    _statement.e();
                }
            }
        }, $completion);
    }

    /**
     * Matches on newsId and recommendId, so it returns every reply_id stored under that pair. If
     * none is found, the result is an empty list.
     */
    @Override
    public final Object getCommentsByUser(long newsId, long recommendId,
                                          c_2<? super List<CommentRecord>> $completion) {
        final String _sql = "SELECT * FROM comment_record WHERE news_id =? and recommend_id=?";
        final l0_2 _statement = l0_2.d(_sql, 2);
        int _argIndex = 1;
        _statement.h0(_argIndex, newsId);
        _argIndex = 2;
        final CancellationSignal _cancellationSignal = z_2.a(_statement, _argIndex, recommendId);
        return j_2.b(database, _cancellationSignal, new Callable<List<CommentRecord>>() {
            @Override
            public List<CommentRecord> call() throws Exception {
                final Cursor _cursor = b_2.b(database, _statement);
                try {
                    final int _cursorIndexOfNewsId = a_2.a(_cursor, "news_id");
                    final int _cursorIndexOfRecommendId = a_2.a(_cursor, "recommend_id");
                    final int _cursorIndexOfReplyId = a_2.a(_cursor, "reply_id");
                    final int _cursorIndexOfShow = a_2.a(_cursor, "show");
                    final int _cursorIndexOfLike = a_2.a(_cursor, "like");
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
                    _statement.e();
                }
            }
        }, $completion);
    }

    /**
     * A record whose (recommend_id, reply_id) already exists replaces the stored row, even when
     * its news_id differs. For example, saving like = 1 for an existing pair overwrites the row
     * that had like = 0 rather than adding a second row. n() runs in finally whether or not f()
     * throws, and r() runs only on success.
     */
    @Override
    public final Object insertComment(CommentRecord record, c_2<? super Unit> $completion) {
        return j_2.c(database, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                database.c();
                try {
                    insertAdapter.f(record);
                    database.r();
                    return Unit.INSTANCE;
                } finally {
                    database.n();
                }
            }
        }, $completion);
    }
}
