/*
 * Holds a shared UPDATE that sets the sqlite_sequence counter for top_news to 0; it deletes
 * nothing, so ids restart only once the table is empty.
 */
package app.localnews.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class TopNewsResetAdapter extends SharedSQLiteStatement {
  public TopNewsResetAdapter(RoomDatabase __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    final String _query = "UPDATE sqlite_sequence SET seq = 0 WHERE name='top_news'";
    return _query;
  }
}
