/*
 * Holds Room's reusable delete statement that clears every push_news_record row whose obj_type is
 * not 3.
 */
package app.localnews.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteNonObjType3Statement extends SharedSQLiteStatement {
    public DeleteNonObjType3Statement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM push_news_record WHERE obj_type != 3";
    }
}
