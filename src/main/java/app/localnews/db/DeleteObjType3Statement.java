/*
 * Holds Room's reusable delete statement that clears the push_news_record rows whose obj_type
 * equals 3.
 */
package app.localnews.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteObjType3Statement extends SharedSQLiteStatement {
    public DeleteObjType3Statement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM push_news_record WHERE obj_type = 3";
    }
}
