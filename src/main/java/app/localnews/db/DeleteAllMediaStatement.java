/*
 * Supplies a reusable Room shared statement that removes every row from the news_media table, with
 * no filter and no bound values.
 */
package app.localnews.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;


public final class DeleteAllMediaStatement extends SharedSQLiteStatement {

    public DeleteAllMediaStatement(final RoomDatabase __db) {
        super(__db);
    }

    @Override
    public final String createQuery() {
        final String _query = "DELETE FROM news_media";
        return _query;
    }
}
