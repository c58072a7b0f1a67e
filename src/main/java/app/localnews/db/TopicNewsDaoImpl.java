/*
 * Keeps the topic_news table, a list of news ids, through Room with suspend-style methods that
 * take a Continuation. getAll maps every row of a pooled query into TopicNews objects off the
 * caller's thread. insert, resetSequence and deleteAll run on Room's transaction path, each inside
 * an explicit transaction that commits only when its work finishes without throwing. The insertion
 * adapter and the two shared statements are created once in the constructor against the same
 * database and reused by every call.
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

import com.telrenia.android.localnews.model.TopicNews;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class TopicNewsDaoImpl implements TopicNewsDao {
    public final RoomDatabase database;

    public final TopicNewsInsertAdapter insertionAdapter;

    public final TopicNewsDeleteAllAdapter deleteAllStatement;

    public final TopicNewsResetSequenceAdapter resetSequenceStatement;

    public TopicNewsDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new TopicNewsInsertAdapter(roomDatabase);
        this.deleteAllStatement = new TopicNewsDeleteAllAdapter(roomDatabase);
        this.resetSequenceStatement = new TopicNewsResetSequenceAdapter(roomDatabase);
    }

    @Override
    public Object getAll(Continuation<? super List<TopicNews>> continuation) {
        // There are no arguments, so the pooled query is acquired with 0 bind slots; it reads the
        // whole table with no limit.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM topic_news", 0);
        // false opens no transaction for this read, and the CancellationSignal lets a cancelled
        // coroutine stop the query.
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new Callable<List<TopicNews>>() {
            public List<TopicNews> call() throws Exception {
                Cursor cursor = DBUtil.query(TopicNewsDaoImpl.this.database, query, false, null);
                try {
                    // Columns are looked up by name, so SELECT * does not depend on column order;
                    // a missing column throws.
                    int newsIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "news_id");
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // id is not a constructor argument and is set after construction.
                        TopicNews topicNews = new TopicNews(cursor.getLong(newsIdIndex));
                        topicNews.setId(cursor.getLong(idIndex));
                        arrayList.add(topicNews);
                    }
                    return arrayList;
                } finally {
                    // Runs on both success and failure, so the cursor is closed and the query
                    // returned to the pool either way.
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object insert(final List<TopicNews> list, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            public Unit call() throws Exception {
                TopicNewsDaoImpl.this.database.beginTransaction();
                try {
                    // If any item fails, the exception skips setTransactionSuccessful and
                    // endTransaction rolls back the whole list, for example all 3 of 3 items.
                    TopicNewsDaoImpl.this.insertionAdapter.insert(list);
                    TopicNewsDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    TopicNewsDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object resetSequence(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            public Unit call() throws Exception {
                // The shared statement is acquired before the transaction and released after
                // endTransaction, even when execution throws.
                SupportSQLiteStatement statement = TopicNewsDaoImpl.this.resetSequenceStatement.acquire();
                TopicNewsDaoImpl.this.database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    TopicNewsDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    TopicNewsDaoImpl.this.database.endTransaction();
                    TopicNewsDaoImpl.this.resetSequenceStatement.release(statement);
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteAll(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            public Unit call() throws Exception {
                // Removes rows only and leaves any sqlite_sequence counter in place; resetSequence
                // is the separate call that sets it to 0.
                SupportSQLiteStatement statement = TopicNewsDaoImpl.this.deleteAllStatement.acquire();
                TopicNewsDaoImpl.this.database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    TopicNewsDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    TopicNewsDaoImpl.this.database.endTransaction();
                    TopicNewsDaoImpl.this.deleteAllStatement.release(statement);
                }
            }
        }, continuation);
    }
}
