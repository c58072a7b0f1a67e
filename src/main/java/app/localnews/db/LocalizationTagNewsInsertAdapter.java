/*
 * Binds each LocalizationTagNews to an insert-or-replace on localization_tag_news, filling news
 * id, tag id, recommend and id into the four placeholders in that order; a null tag id is bound as
 * NULL.
 */
package app.localnews.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.telrenia.android.localnews.model.LocalizationTagNews;

public final class LocalizationTagNewsInsertAdapter extends EntityInsertionAdapter<LocalizationTagNews> {
  public LocalizationTagNewsInsertAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    // nullif turns an id of 0 into NULL so the database picks the id; any other id is written as
    // given, and OR REPLACE replaces a row that conflicts with it.
    return "INSERT OR REPLACE INTO `localization_tag_news` (`news_id`,`tag_id`,`recommend`,`id`) VALUES (?,?,?,nullif(?, 0))";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, LocalizationTagNews value) {
    stmt.bindLong(1, value.getNewsId());
    if (value.getTagId() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getTagId());
    }
    stmt.bindLong(3, value.getRecommend());
    stmt.bindLong(4, value.getId());
  }
}
