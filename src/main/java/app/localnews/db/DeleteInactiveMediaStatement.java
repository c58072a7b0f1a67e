/*
 * Supplies a reusable Room shared statement that deletes news_media rows whose status is not 1, so
 * rows with status 1 are kept.
 */
package app.localnews.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;


public final class DeleteInactiveMediaStatement extends SharedSQLiteStatement {

    public DeleteInactiveMediaStatement(final RoomDatabase __db) {
        super(__db);
    }

    @Override
    public final String createQuery() {
        final String _query = "DELETE FROM news_media WHERE status != 1";
        return _query;
    }
}
