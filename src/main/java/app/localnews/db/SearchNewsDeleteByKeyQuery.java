/*
 * Supplies a reusable statement that deletes the search_news rows whose search_key equals the
 * single bound parameter.
 */
package app.localnews.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class SearchNewsDeleteByKeyQuery extends SharedSQLiteStatement {
    public SearchNewsDeleteByKeyQuery(RoomDatabase __db) {
        super(__db);
    }
    @Override
    public String createQuery() {
        return "DELETE FROM search_news WHERE search_key =?";
    }
}
