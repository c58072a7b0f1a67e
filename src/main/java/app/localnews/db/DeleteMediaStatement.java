/*
 * Supplies a reusable Room shared statement that deletes the news_media row matching one media_id,
 * which the caller binds to the single placeholder.
 */
package app.localnews.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;


public final class DeleteMediaStatement extends SharedSQLiteStatement {

    public DeleteMediaStatement(final RoomDatabase __db) {
        super(__db);
    }

    @Override
    public final String createQuery() {
        final String _query = "DELETE FROM news_media WHERE media_id =?";
        return _query;
    }
}
