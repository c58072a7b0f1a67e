/*
 * Batch-insert adapter for MediaNewsV2 link rows, each tying a news_id to a media_id and type;
 * Room binds one entity at a time into the statement built from createQuery().
 */
package app.localnews.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telrenia.android.localnews.model.MediaNewsV2;


public final class MediaNewsInsertAdapter extends EntityInsertionAdapter {
    public MediaNewsInsertAdapter(RoomDatabase db) {
        super(db);
    }

    @Override
    public final String createQuery() {
        // nullif(?, 0) passes an id of 0 as NULL so SQLite assigns one, and OR REPLACE lets a
        // clashing row overwrite the stored one.
        return "INSERT OR REPLACE INTO `media_news_v2` (`news_id`,`media_id`,`type`,`id`) VALUES (?,?,?,nullif(?, 0))";
    }

    @Override
    public final void bind(SupportSQLiteStatement stmt, Object o) {
        MediaNewsV2 entity = (MediaNewsV2) o;
        // Indices 1 to 4 follow the column list in createQuery(): news_id, media_id, type, id.
        stmt.bindLong(1, entity.getNewsId());
        stmt.bindLong(2, entity.getMediaId());
        stmt.bindLong(3, entity.getType());
        stmt.bindLong(4, entity.getId());
    }
}
