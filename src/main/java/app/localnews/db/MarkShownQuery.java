/*
 * Holds the SQL that sets push_shown to 1 on local_push rows whose news_id equals the single bound
 * argument.
 */
package app.localnews.db;

import androidx.room.SharedSQLiteStatement;

import androidx.room.RoomDatabase;

public final class MarkShownQuery extends SharedSQLiteStatement {

    public MarkShownQuery(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "UPDATE local_push SET push_shown = 1 WHERE news_id =?";
    }
}
