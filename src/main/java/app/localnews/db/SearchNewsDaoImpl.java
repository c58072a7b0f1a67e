/*
 * Writes the search_news table through suspending Room calls. insertAll adds rows with
 * SearchNewsInsertAdapter, and clearAll empties the table with SearchNewsClearQuery, each inside
 * its own transaction run by CoroutinesRoom.execute.
 */
package app.localnews.db;

import androidx.room.CoroutinesRoom;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telrenia.android.localnews.model.SearchNews;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class SearchNewsDaoImpl implements SearchNewsDao {
    public final RoomDatabase database;
    public final SearchNewsClearQuery clearQuery;
    public final SearchNewsInsertAdapter insertAdapter;

    /**
     * The helpers are built once here and bound to the same database, so each DAO instance reuses
     * their compiled statements.
     */
    public SearchNewsDaoImpl(RoomDatabase __db) {
        this.database = __db;
        insertAdapter = new SearchNewsInsertAdapter(__db);
        clearQuery = new SearchNewsClearQuery(__db);
        new SearchNewsDeleteByKeyQuery(__db);
    }

    @Override
    public Object insertAll(final List<SearchNews> searchNews, Continuation<? super Unit> completion) {
        // The true flag asks CoroutinesRoom to run the block on Room's transaction executor and
        // suspend the caller until it finishes; the Continuation then receives Unit.
        return CoroutinesRoom.execute(this.database, true, new Callable() {
            @Override
            public Object call() throws Exception {
                // One transaction around the whole list makes the insert all or nothing. If any
                // row throws, endTransaction runs without the success mark and every row from this
                // call is rolled back. Rows skipped by INSERT OR IGNORE do not count as failures.
                SearchNewsDaoImpl.this.database.beginTransaction();
                try {
                    SearchNewsDaoImpl.this.insertAdapter.insert(searchNews);
                    SearchNewsDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    SearchNewsDaoImpl.this.database.endTransaction();
                }
            }
        }, completion);
    }

    @Override
    public Object clearAll(Continuation<? super Unit> completion) {
        return CoroutinesRoom.execute(this.database, true, new Callable() {
            @Override
            public Object call() throws Exception {
                // The statement is acquired before the transaction and handed back in the finally,
                // after endTransaction, so it returns to the shared pool even when the delete
                // fails.
                SupportSQLiteStatement _stmt = clearQuery.acquire();
                SearchNewsDaoImpl.this.database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    SearchNewsDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    SearchNewsDaoImpl.this.database.endTransaction();
                    clearQuery.release(_stmt);
                }
            }
        }, completion);
    }
}
