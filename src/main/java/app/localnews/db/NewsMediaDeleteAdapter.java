/*
 * Deletes a NewsMedia entity's row by its media_id. Room compiles createQuery's statement, then
 * calls bind for each entity to fill the one placeholder.
 */
package app.localnews.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telrenia.android.localnews.model.NewsMedia;

public final class NewsMediaDeleteAdapter extends EntityDeletionOrUpdateAdapter<NewsMedia> {

    public NewsMediaDeleteAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `news_media` WHERE `media_id` = ?";
    }

    @Override
    protected final void bind(SupportSQLiteStatement statement, NewsMedia value) {
        // Only the media id is read, so no other field of the entity affects which row is removed.
        statement.bindLong(1, value.getMediaId());
    }
}
