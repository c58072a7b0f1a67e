/*
 * Supplies a reusable Room shared statement that sets follow and insert_time for one media_id. The
 * caller binds these three values as places 1, 2 and 3, in that order.
 */
package app.localnews.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;


public final class UpdateFollowStatement extends SharedSQLiteStatement {

    public UpdateFollowStatement(final RoomDatabase __db) {
        super(__db);
    }

    @Override
    public final String createQuery() {
        final String _query = "UPDATE news_media SET follow = ?, insert_time =? WHERE media_id = ?";
        return _query;
    }
}
