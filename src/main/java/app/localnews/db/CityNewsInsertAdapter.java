/*
 * Maps a CityNews onto an upsert into city_news, binding news_id, city_name and id in that order.
 */
package app.localnews.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telrenia.android.localnews.model.CityNews;

/**
 * InsertAdapter for {@link CityNews}.
 */
public final class CityNewsInsertAdapter extends EntityInsertionAdapter<CityNews> {
  public CityNewsInsertAdapter(RoomDatabase db) {
    super(db);
  }

  @Override
  public String createQuery() {
    // nullif writes an id of 0 as NULL, while an id such as 5 is written as 5. OR REPLACE replaces
    // any existing row that clashes on a unique key.
    return "INSERT OR REPLACE INTO `city_news` (`news_id`,`city_name`,`id`) VALUES (?,?,nullif(?, 0))";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, CityNews value) {
    stmt.bindLong(1, value.getNewsId());
    if (value.getCityName() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getCityName());
    }
    stmt.bindLong(3, value.getId());
  }
}
