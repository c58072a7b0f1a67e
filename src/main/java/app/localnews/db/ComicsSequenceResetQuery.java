/*
 * Shared statement that sets the sqlite_sequence counter for comics_news back to 0, so once the
 * table is empty the next generated id is 1.
 */
package app.localnews.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;


public final class ComicsSequenceResetQuery extends SharedSQLiteStatement {
    public ComicsSequenceResetQuery(RoomDatabase db) {
        super(db);
    }

    @Override
    public final String createQuery() {
        return "UPDATE sqlite_sequence SET seq = 0 WHERE name='comics_news'";
    }
}
