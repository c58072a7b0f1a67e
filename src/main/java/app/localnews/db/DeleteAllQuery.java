/*
 * Holds the SQL that removes every row from local_push, shared for reuse through
 * SharedSQLiteStatement.
 */
package app.localnews.db;

import androidx.room.SharedSQLiteStatement;

import androidx.room.RoomDatabase;

public final class DeleteAllQuery extends SharedSQLiteStatement {

    public DeleteAllQuery(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM local_push";
    }
}
