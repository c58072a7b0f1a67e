/*
 * Serves the local_push table as suspend-style calls: every method takes a Continuation and
 * returns what CoroutinesRoom.execute returns, with writes flagged as in-transaction and the read
 * not. The read builds a RoomSQLiteQuery for rows with push_shown = 0, walks the cursor and turns
 * each row into a LocalPush. Each write takes a statement from an adapter built in the
 * constructor, binds any argument, runs it between beginTransaction and endTransaction, then hands
 * it back with release. The RoomDatabase in db and those adapters are the state shared by all
 * calls on one instance.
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

import com.telrenia.android.localnews.model.LocalPush;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Reads go through CoroutinesRoom.execute with a cancellation signal, and writes go through
 * CoroutinesRoom.execute. Each statement adapter is created once per DAO and reused.
 */
public final class LocalPushDaoImpl implements LocalPushDao {

    /**
     * Runs every query and callable here, and its beginTransaction and endTransaction wrap each
     * write.
     */
    public final RoomDatabase db;
    /**
     * Binds a LocalPush into the INSERT OR REPLACE statement; insert calls it inside its own
     * transaction.
     */
    public final LocalPushInsertAdapter insertAdapter;
    public final DeleteAllQuery deleteAllAdapter;
    /**
     * Holds the UPDATE of sqlite_sequence that clearAll runs.
     */
    public final ResetSequenceQuery resetSequenceAdapter;
    /**
     * Holds the UPDATE that sets push_shown to 1 for one news_id; deleteById runs it.
     */
    public final MarkShownQuery markShownAdapter;

    /**
     * Every adapter gets the same database as db, so its statements run inside the transactions
     * that this class opens on it.
     */
    public LocalPushDaoImpl(RoomDatabase roomDatabase) {
        this.db = roomDatabase;
        this.insertAdapter = new LocalPushInsertAdapter(roomDatabase);
        new DeleteByNewsIdQuery(roomDatabase);
        this.deleteAllAdapter = new DeleteAllQuery(roomDatabase);
        this.resetSequenceAdapter = new ResetSequenceQuery(roomDatabase);
        this.markShownAdapter = new MarkShownQuery(roomDatabase);
        new MarkUnshownQuery(roomDatabase);
    }

    @Override
    public final Object queryAll(Continuation<? super List<LocalPush>> continuation) {
        // The 0 is the number of bind arguments, since the SQL has no placeholders; only rows with
        // push_shown = 0 come back.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * from local_push WHERE push_shown = 0", 0);
        // A new signal is created for every call and handed to CoroutinesRoom.execute along with the query.
        CancellationSignal cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(this.db, false, cancellationSignal, new Callable<List<LocalPush>>() {
            @Override
            public final List<LocalPush> call() throws Exception {
                Cursor cursor = DBUtil.query(LocalPushDaoImpl.this.db, query, false, null);
                try {
                    // Indexes are looked up by name once before the loop, so the column order of
                    // SELECT * does not matter; a missing column throws before any row is read.
                    int newsIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "news_id");
                    int pushTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "push_type");
                    int pushShownIndex = CursorUtil.getColumnIndexOrThrow(cursor, "push_shown");
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    // Sized to the row count; an empty result gives an empty list, not null.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // The constructor takes news_id, push_type and push_shown in that order;
                        // id is not a constructor argument and is set on the next line.
                        LocalPush localPush = new LocalPush(cursor.getLong(newsIdIndex), cursor.getInt(pushTypeIndex), cursor.getInt(pushShownIndex));
                        localPush.setId(cursor.getLong(idIndex));
                        arrayList.add(localPush);
                    }
                    return arrayList;
                } finally {
                    // query.release() also runs on every path here, even when mapping a row throws.
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    /**
     * Sets push_shown to 1 on every row whose news_id equals newsId; the rows stay in the table
     * but drop out of queryAll, which reads only push_shown = 0.
     */
    @Override
    public final Object deleteById(final long newsId, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.db, true, new Callable<Unit>() {
            @Override
            public final Unit call() throws Exception {
                SupportSQLiteStatement statement = LocalPushDaoImpl.this.markShownAdapter.acquire();
                // Index 1 is the only placeholder in the UPDATE; the bind happens before the
                // transaction starts.
                statement.bindLong(1, newsId);
                LocalPushDaoImpl.this.db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    LocalPushDaoImpl.this.db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    LocalPushDaoImpl.this.db.endTransaction();
                    // Runs after endTransaction so the statement goes back to the adapter for the
                    // next call, whether the update succeeded or threw.
                    LocalPushDaoImpl.this.markShownAdapter.release(statement);
                }
            }
        }, continuation);
    }

    /**
     * Changes no local_push rows: it only sets the seq counter stored in sqlite_sequence under the
     * name local_push to 0, and if no such row exists the UPDATE matches nothing.
     */
    @Override
    public final Object clearAll(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.db, true, new Callable<Unit>() {
            @Override
            public final Unit call() throws Exception {
                SupportSQLiteStatement statement = LocalPushDaoImpl.this.resetSequenceAdapter.acquire();
                LocalPushDaoImpl.this.db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    LocalPushDaoImpl.this.db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    LocalPushDaoImpl.this.db.endTransaction();
                    LocalPushDaoImpl.this.resetSequenceAdapter.release(statement);
                }
            }
        }, continuation);
    }

    /**
     * Removes every local_push row; the statement has no arguments to bind.
     */
    @Override
    public final Object deleteAll(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.db, true, new Callable<Unit>() {
            @Override
            public final Unit call() throws Exception {
                SupportSQLiteStatement statement = LocalPushDaoImpl.this.deleteAllAdapter.acquire();
                LocalPushDaoImpl.this.db.beginTransaction();
                try {
                    // setTransactionSuccessful() is reached only when executeUpdateDelete() returns
                    // normally. endTransaction() and the adapter's release(statement) run on every path.
                    statement.executeUpdateDelete();
                    LocalPushDaoImpl.this.db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    LocalPushDaoImpl.this.db.endTransaction();
                    LocalPushDaoImpl.this.deleteAllAdapter.release(statement);
                }
            }
        }, continuation);
    }

    /**
     * No statement is acquired here because the insertion adapter binds localPush through its bind
     * method and runs INSERT OR REPLACE itself.
     */
    @Override
    public final Object insert(final LocalPush localPush, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.db, true, new Callable<Unit>() {
            @Override
            public final Unit call() throws Exception {
                LocalPushDaoImpl.this.db.beginTransaction();
                try {
                    // If insert throws, setTransactionSuccessful() is skipped and only endTransaction() runs.
                    LocalPushDaoImpl.this.insertAdapter.insert(localPush);
                    LocalPushDaoImpl.this.db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    LocalPushDaoImpl.this.db.endTransaction();
                }
            }
        }, continuation);
    }
}
