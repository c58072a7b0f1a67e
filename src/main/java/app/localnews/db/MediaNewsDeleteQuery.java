/*
 * Shared statement that deletes the media_news_v2 rows whose media_id and type equal the two bound
 * arguments, in that order.
 */
package app.localnews.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;


public final class MediaNewsDeleteQuery extends SharedSQLiteStatement {
    public MediaNewsDeleteQuery(RoomDatabase db) {
        super(db);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM media_news_v2 WHERE media_id =? AND type = ?";
    }
}
