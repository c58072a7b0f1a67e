/*
 * Writes VideoNews items into video_news, replacing any stored row whose key conflicts.
 */
package app.localnews.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telrenia.android.localnews.model.VideoNews;


public final class VideoNewsInsertAdapter extends EntityInsertionAdapter {
    public VideoNewsInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // nullif(?, 0) stores an id of 0 as NULL, so id 0 binds NULL while id 7 stores 7.
        return "INSERT OR REPLACE INTO `video_news` (`news_id`,`id`) VALUES (?,nullif(?, 0))";
    }

    @Override
    public final void bind(SupportSQLiteStatement stmt, Object entity) {
        final VideoNews value = (VideoNews) entity;
        stmt.bindLong(1, value.getNewsId());
        stmt.bindLong(2, value.getId());
    }
}
