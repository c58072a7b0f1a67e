/*
 * Binds SearchNews fields to an insert into search_news, one row per entity, for
 * SearchNewsDaoImpl.insertAll.
 */
package app.localnews.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telrenia.android.localnews.model.SearchNews;

public final class SearchNewsInsertAdapter extends EntityInsertionAdapter<SearchNews> {

    @Override
    public String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite assigns a new row id, while a nonzero id
        // such as 7 is used as given. A row that breaks a key or unique constraint is skipped
        // silently by OR IGNORE.
        return "INSERT OR IGNORE INTO `search_news` (`news_id`,`search_key`,`link_url`,`id`) VALUES (?,?,?,nullif(?, 0))";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, SearchNews t) {
        statement.bindLong(1, t.getNewsId());
        if (t.getSearchKey() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, t.getSearchKey());
        }
        if (t.getLinkUrl() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, t.getLinkUrl());
        }
        statement.bindLong(4, t.getId());
    }

    public SearchNewsInsertAdapter(RoomDatabase database) {
        super(database);
    }
}
