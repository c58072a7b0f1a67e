/*
 * Holds the single DELETE that removes every city_news row whose city_name equals the bound value;
 * Room compiles it once and shares it between calls.
 */
package app.localnews.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * DeleteByCityAdapter for {@link CityNews}.
 */
public final class CityNewsDeleteByCityAdapter extends SharedSQLiteStatement {
  public CityNewsDeleteByCityAdapter(RoomDatabase db) {
    super(db);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM city_news WHERE city_name =?";
  }
}
