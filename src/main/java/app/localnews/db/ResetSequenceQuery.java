/*
 * Holds the SQL that sets the AUTOINCREMENT counter stored in sqlite_sequence for local_push back
 * to 0; no local_push rows change.
 */
package app.localnews.db;

import androidx.room.SharedSQLiteStatement;

import androidx.room.RoomDatabase;

public final class ResetSequenceQuery extends SharedSQLiteStatement {

    public ResetSequenceQuery(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "UPDATE sqlite_sequence SET seq = 0 WHERE name='local_push'";
    }
}
