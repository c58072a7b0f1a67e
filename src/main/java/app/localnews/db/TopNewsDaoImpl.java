/*
 * Writes the top_news table through three suspend calls. Each call is run by
 * CoroutinesRoom.execute as transactional work, with its own begin, commit on success, and end.
 * insertAll stores a list through the insert adapter and deleteAll empties the table. clearAll
 * only sets the table's sqlite_sequence counter to 0 and removes no rows. Because AUTOINCREMENT
 * keeps new ids above the largest one still present, new ids start from 1 again only if deleteAll
 * has run before clearAll.
 */
package app.localnews.db;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.telrenia.android.localnews.model.TopNews;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class TopNewsDaoImpl implements TopNewsDao {
  public final RoomDatabase __db;

  public final TopNewsInsertAdapter __insertionAdapterOfTopNews;

  /**
   * clearAll runs only this statement, so every row stays in place.
   */
  public final TopNewsResetAdapter __preparedStmtOfResetAdapter;

  public final TopNewsDeleteAdapter __preparedStmtOfDeleteAdapter;

  public TopNewsDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTopNews = new TopNewsInsertAdapter(__db);
    this.__preparedStmtOfResetAdapter = new TopNewsResetAdapter(__db);
    this.__preparedStmtOfDeleteAdapter = new TopNewsDeleteAdapter(__db);
  }

  @Override
  public Object insertAll(final List<TopNews> topNews,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The list is written inside one transaction, so a throw part way through leaves none of
          // its rows behind.
          __insertionAdapterOfTopNews.insert(topNews);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object clearAll(Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfResetAdapter.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Released after the transaction ends, so the pooled statement is returned even if the
          // update throws; deleteAll below follows the same pattern.
          __preparedStmtOfResetAdapter.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAll(Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAdapter.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAdapter.release(_stmt);
        }
      }
    }, continuation);
  }
}
