/*
 * Writes to the comics_news table through three statement holders that the constructor builds once
 * over the same RoomDatabase: a batch insert, a DELETE of every row, and a reset of the table's
 * sqlite_sequence counter. Each public method wraps its work in a Callable and returns whatever
 * CoroutinesRoom.execute returns for the caller's continuation, so the caller suspends until the
 * write finishes.
 */
package app.localnews.db;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.coroutines.Continuation;

import com.telrenia.android.localnews.model.ComicsNews;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * DAO for comics_news. Each method runs its statement inside one
 * beginTransaction()/setTransactionSuccessful()/endTransaction() bracket.
 */
public final class ComicsNewsDaoImpl implements ComicsNewsDao {
    public final RoomDatabase database;

    public final ComicsNewsInsertAdapter insertAdapter;

    public final ComicsNewsDeleteAllQuery deleteAllQuery;

    public final ComicsSequenceResetQuery resetSequenceQuery;

    public ComicsNewsDaoImpl(RoomDatabase __db) {
        this.database = __db;
        this.insertAdapter = new ComicsNewsInsertAdapter(__db);
        this.deleteAllQuery = new ComicsNewsDeleteAllQuery(__db);
        this.resetSequenceQuery = new ComicsSequenceResetQuery(__db);
    }

    @Override
    public final Object insertComicsNews(final List<ComicsNews> news, Continuation<? super Unit> continuation) {
        // Passing true selects Room's transaction dispatcher. The whole list goes through
        // insertAdapter.insert(news) before setTransactionSuccessful(), so if any entity fails,
        // endTransaction() rolls back every row from this call.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                database.beginTransaction();
                try {
                    insertAdapter.insert(news);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public final Object deleteAllComicsNews(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // This method runs only the sqlite_sequence reset and deletes no comics_news rows.
                // If clearComicsNews has already emptied the table, the next generated id is 1
                // again.
                final SupportSQLiteStatement _stmt = resetSequenceQuery.acquire();
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    // The statement is handed back after endTransaction(), even when executeUpdateDelete() throws.
                    resetSequenceQuery.release(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public final Object clearComicsNews(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Deletes every comics_news row but leaves sqlite_sequence unchanged. Unless
                // deleteAllComicsNews also runs, new ids continue past the largest one used
                // before; for example, after ids up to 42 the next insert gets 43.
                final SupportSQLiteStatement _stmt = deleteAllQuery.acquire();
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    deleteAllQuery.release(_stmt);
                }
            }
        }, continuation);
    }
}
