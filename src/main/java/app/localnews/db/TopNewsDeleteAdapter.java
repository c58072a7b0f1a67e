/*
 * Supplies the shared statement that deletes every row of top_news; it has no parameters, so
 * nothing is bound before running it.
 */
package app.localnews.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class TopNewsDeleteAdapter extends SharedSQLiteStatement {
  public TopNewsDeleteAdapter(RoomDatabase __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    final String _query = "DELETE FROM top_news";
    return _query;
  }
}
