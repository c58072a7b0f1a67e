/*
 * Supplies the reusable statement that deletes every row of search_news;
 * SearchNewsDaoImpl.clearAll acquires and releases it around each run.
 */
package app.localnews.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class SearchNewsClearQuery extends SharedSQLiteStatement {
    public SearchNewsClearQuery(RoomDatabase __db) {
        super(__db);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM search_news";
    }
}
