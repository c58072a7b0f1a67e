/*
 * Holds the SQL that removes local_push rows whose news_id equals the single bound argument,
 * shared through SharedSQLiteStatement.
 */
package app.localnews.db;

import androidx.room.SharedSQLiteStatement;

import androidx.room.RoomDatabase;

public final class DeleteByNewsIdQuery extends SharedSQLiteStatement {

    public DeleteByNewsIdQuery(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM local_push WHERE news_id =?";
    }
}
