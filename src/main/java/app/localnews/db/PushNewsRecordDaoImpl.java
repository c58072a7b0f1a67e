/*
 * Reads and changes the push_news_record table, in places together with the news table. Suspending
 * methods wrap their work in a Callable that CoroutinesRoom.execute runs off the caller's
 * coroutine, while clearCache and flush block on the calling thread. Each write that uses a shared
 * statement acquires it, runs it inside a transaction, and releases it in finally once the
 * transaction has ended. All statement helpers are built once in the constructor against the same
 * database and are then reused on every call.
 */
package app.localnews.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.telrenia.android.localnews.model.PushNewsRecord;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class PushNewsRecordDaoImpl implements PushNewsRecordDao {
    public final PushNewsRecordInsertAdapter insertAdapter;
    public final RoomDatabase database;
    /**
     * clearCache and flush use these two deletes, which split the table on obj_type, so calling
     * both empties it of every row that has an obj_type value.
     */
    public final DeleteNonObjType3Statement deleteNonObjType3Statement;
    public final DeleteObjType3Statement deleteObjType3Statement;
    public final ResetBadgeShownStatement resetBadgeShownStatement;

    public PushNewsRecordDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new PushNewsRecordInsertAdapter(database);
        this.deleteNonObjType3Statement = new DeleteNonObjType3Statement(database);
        this.deleteObjType3Statement = new DeleteObjType3Statement(database);
        this.resetBadgeShownStatement = new ResetBadgeShownStatement(database);
    }

    @Override
    public final Object getPushNewsCount(String type, Continuation<? super Integer> continuation) {
        // The inner select keeps badge-shown records whose type differs from the argument. The
        // join keeps those whose news is unread, and GROUP BY counts each news item once. Example:
        // two badged records for news 7, which is unread, and one for news 9, which is read, give
        // a count of 1.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM (SELECT * FROM (SELECT * FROM push_news_record WHERE badge_shown = 1 AND type != ?) AS record INNER JOIN news WHERE news.news_id = record.news_id AND news.is_read = 0 group by news.news_id) as matchTb", 1);
        // Binding NULL makes type != NULL evaluate to NULL in SQL, so no record passes the filter
        // and the count is 0.
        if (type == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, type);
        }
        // The CancellationSignal lets Room tie the work to coroutine cancellation; inTransaction
        // is false because the count only reads.
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new Callable<Integer>() {
            @Override
            public final Integer call() throws Exception {
                Cursor cursor = DBUtil.query(PushNewsRecordDaoImpl.this.database, query, false, null);
                try {
                    // COUNT(*) returns a single row, so the first column of that row is the
                    // result.
                    return cursor.moveToFirst() && !cursor.isNull(0) ? Integer.valueOf(cursor.getInt(0)) : null;
                } finally {
                    cursor.close();
                    // The query is released inside the Callable, after the cursor closes, because
                    // the Callable is the last code that uses it.
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public final void clearCache() {
        // Room throws here if the call comes from inside a suspending transaction, where a
        // blocking write on this thread could deadlock.
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteNonObjType3Statement.acquire();
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            // Without this mark endTransaction rolls back, so an exception from the delete leaves
            // the table unchanged.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // The statement is released only after endTransaction so that it stays owned until the
            // transaction has closed.
            this.deleteNonObjType3Statement.release(statement);
        }
    }

    @Override
    public final void flush() {
        // Same guard and transaction pattern as clearCache, but this delete removes exactly the
        // rows that clearCache keeps.
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteObjType3Statement.acquire();
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteObjType3Statement.release(statement);
        }
    }

    @Override
    public final Object clearPushNewsRecords(Continuation<? super Unit> continuation) {
        // Resets every badge_shown flag rather than deleting rows, so the records remain but drop
        // out of getPushNewsCount.
        return CoroutinesRoom.execute(this.database, false, new Callable<Unit>() {
            @Override
            public final Unit call() throws Exception {
                SupportSQLiteStatement statement = PushNewsRecordDaoImpl.this.resetBadgeShownStatement.acquire();
                PushNewsRecordDaoImpl.this.database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    PushNewsRecordDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    PushNewsRecordDaoImpl.this.database.endTransaction();
                    PushNewsRecordDaoImpl.this.resetBadgeShownStatement.release(statement);
                }
            }
        }, continuation);
    }

    @Override
    public final Object insertPushNewsRecord(PushNewsRecord pushNewsRecord, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, false, new Callable<Unit>() {
            @Override
            public final Unit call() throws Exception {
                PushNewsRecordDaoImpl.this.database.beginTransaction();
                try {
                    // The insert adapter acquires and releases its own statement, so only the
                    // transaction is managed here.
                    PushNewsRecordDaoImpl.this.insertAdapter.insert(pushNewsRecord);
                    PushNewsRecordDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    PushNewsRecordDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }
}
