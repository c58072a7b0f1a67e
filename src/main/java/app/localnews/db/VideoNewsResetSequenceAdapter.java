/*
 * Shared statement that sets the SQLite AUTOINCREMENT counter for video_news to 0. It deletes no
 * rows, and it changes nothing if no counter row exists.
 */
package app.localnews.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;


public final class VideoNewsResetSequenceAdapter extends SharedSQLiteStatement {
    public VideoNewsResetSequenceAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        final String query = "UPDATE sqlite_sequence SET seq = 0 WHERE name='video_news'";
        return query;
    }
}
