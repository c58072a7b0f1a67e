/*
 * Shared statement that deletes every row of video_news. clearVideoNews acquires and releases it.
 */
package app.localnews.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;


public final class VideoNewsDeleteAllAdapter extends SharedSQLiteStatement {
    public VideoNewsDeleteAllAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        final String query = "DELETE FROM video_news";
        return query;
    }
}
