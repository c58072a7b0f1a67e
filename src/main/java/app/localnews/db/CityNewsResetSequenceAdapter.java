/*
 * Sets the AUTOINCREMENT counter that SQLite keeps for city_news in sqlite_sequence back to 0.
 * Once the table is empty, the next generated id is 1; if no counter row exists, nothing changes.
 */
package app.localnews.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * ResetSequenceAdapter for {@link CityNews}.
 */
public final class CityNewsResetSequenceAdapter extends SharedSQLiteStatement {
  public CityNewsResetSequenceAdapter(RoomDatabase db) {
    super(db);
  }

  @Override
  public String createQuery() {
    return "UPDATE sqlite_sequence SET seq = 0 WHERE name='city_news'";
  }
}
