/*
 * Holds a shared UPDATE that sets the sqlite_sequence counter for localization_tag_news to 0, so
 * autoincrement ids restart from 1 once that table is empty.
 */
package app.localnews.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class LocalizationTagNewsResetAdapter extends SharedSQLiteStatement {
  public LocalizationTagNewsResetAdapter(RoomDatabase __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    final String _query = "UPDATE sqlite_sequence SET seq = 0 WHERE name='localization_tag_news'";
    return _query;
  }
}
