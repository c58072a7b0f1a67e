package app.localnews.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telrenia.android.localnews.model.CityNews;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO for the city_news table. Each method hands its work and the continuation to
 * CoroutinesRoom and returns what that call returns.
 */
public final class CityNewsDaoImpl implements CityNewsDao {
    public final RoomDatabase database;

    public final CityNewsInsertAdapter insertionAdapter;

    public final CityNewsDeleteByCityAdapter deleteByCityStatement;

    public final CityNewsResetSequenceAdapter resetSequenceStatement;

    public CityNewsDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new CityNewsInsertAdapter(roomDatabase);
        this.deleteByCityStatement = new CityNewsDeleteByCityAdapter(roomDatabase);
        this.resetSequenceStatement = new CityNewsResetSequenceAdapter(roomDatabase);
    }

    @Override
    public Object getByCity(final String cityName, final int limit, Continuation<? super List<CityNews>> continuation) {
        // Slot 1 takes the city and slot 2 the row limit.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM city_news WHERE city_name =? LIMIT ?", 2);
        // In SQL, "= NULL" is never true, so a null city returns an empty list, not the rows that
        // have no city.
        if (cityName == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, cityName);
        }
        // SQLite treats a negative limit as no limit, so -1 returns every row for the city and 0
        // returns none.
        query.bindLong(2, limit);
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new Callable<List<CityNews>>() {
            public List<CityNews> call() throws Exception {
                Cursor cursor = DBUtil.query(CityNewsDaoImpl.this.database, query, false, null);
                try {
                    // These lookups throw if a column is missing, so renaming a column breaks
                    // reads until these names change too.
                    int newsIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "news_id");
                    int cityNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "city_name");
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // city_name can be NULL in a row, and it is passed on as null instead of
                        // being read as a string.
                        CityNews cityNews = new CityNews(cursor.getLong(newsIdIndex), cursor.isNull(cityNameIndex) ? null : cursor.getString(cityNameIndex));
                        cityNews.setId(cursor.getLong(idIndex));
                        arrayList.add(cityNews);
                    }
                    return arrayList;
                } finally {
                    // The cursor closes before the query is released, and the query must not be
                    // used after release.
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object findId(final long newsId, final String cityName, Continuation<? super Long> continuation) {
        // This gives the id of at most one row matching both the news id and the city.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT id FROM city_news WHERE news_id = ? AND city_name =? limit 1", 2);
        query.bindLong(1, newsId);
        if (cityName == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, cityName);
        }
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new Callable<Long>() {
            public Long call() throws Exception {
                Long result = null;
                Cursor cursor = DBUtil.query(CityNewsDaoImpl.this.database, query, false, null);
                try {
                    // The result stays null when no row matches or when the id column holds NULL.
                    if (cursor.moveToFirst() && !cursor.isNull(0)) {
                        result = Long.valueOf(cursor.getLong(0));
                    }
                    return result;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object insert(final List<CityNews> list, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            public Unit call() throws Exception {
                // The whole list goes in one transaction, so if any row fails, none of them are
                // kept.
                CityNewsDaoImpl.this.database.beginTransaction();
                try {
                    CityNewsDaoImpl.this.insertionAdapter.insert(list);
                    // Without this mark, endTransaction rolls the inserts back.
                    CityNewsDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    CityNewsDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteByCity(final String cityName, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            public Unit call() throws Exception {
                // The shared statement is bound before the transaction opens and is released in
                // finally, so it goes back even if the delete throws.
                SupportSQLiteStatement statement = CityNewsDaoImpl.this.deleteByCityStatement.acquire();
                String city = cityName;
                if (city == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, city);
                }
                CityNewsDaoImpl.this.database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    CityNewsDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    CityNewsDaoImpl.this.database.endTransaction();
                    CityNewsDaoImpl.this.deleteByCityStatement.release(statement);
                }
            }
        }, continuation);
    }

    @Override
    public Object resetSequence(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            public Unit call() throws Exception {
                // The statement is released in finally, after endTransaction, so a failed update
                // still returns it for reuse.
                SupportSQLiteStatement statement = CityNewsDaoImpl.this.resetSequenceStatement.acquire();
                CityNewsDaoImpl.this.database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    CityNewsDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    CityNewsDaoImpl.this.database.endTransaction();
                    CityNewsDaoImpl.this.resetSequenceStatement.release(statement);
                }
            }
        }, continuation);
    }
}
