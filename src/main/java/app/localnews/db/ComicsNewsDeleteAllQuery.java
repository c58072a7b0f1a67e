/*
 * Holds the shared, reusable statement that deletes every row of comics_news; callers acquire it,
 * execute it and release it.
 */
package app.localnews.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;


public final class ComicsNewsDeleteAllQuery extends SharedSQLiteStatement {
    public ComicsNewsDeleteAllQuery(RoomDatabase db) {
        super(db);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM comics_news";
    }
}
