/*
 * Supplies a reusable Room shared statement that sets follow to 0 on every news_media row, with no
 * filter or bound values.
 */
package app.localnews.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;


public final class ResetFollowStatement extends SharedSQLiteStatement {

    public ResetFollowStatement(final RoomDatabase __db) {
        super(__db);
    }

    @Override
    public final String createQuery() {
        final String _query = "UPDATE news_media SET follow = 0";
        return _query;
    }
}
