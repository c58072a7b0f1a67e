/*
 * Batch-insert adapter for ComicsNews entities. Room compiles createQuery() once and calls bind()
 * for each entity before executing the insert.
 */
package app.localnews.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telrenia.android.localnews.model.ComicsNews;


public final class ComicsNewsInsertAdapter extends EntityInsertionAdapter {
    public ComicsNewsInsertAdapter(RoomDatabase db) {
        super(db);
    }

    @Override
    public final String createQuery() {
        // OR REPLACE overwrites a row that clashes on a key. nullif(?, 0) turns an id of 0 into
        // NULL so SQLite generates the key, while an id of 5 is stored as 5.
        return "INSERT OR REPLACE INTO `comics_news` (`news_id`,`id`) VALUES (?,nullif(?, 0))";
    }

    @Override
    public final void bind(SupportSQLiteStatement stmt, Object o) {
        ComicsNews entity = (ComicsNews) o;
        // Index 1 is news_id and index 2 is id, matching the column list in createQuery().
        stmt.bindLong(1, entity.getNewsId());
        stmt.bindLong(2, entity.getId());
    }
}
