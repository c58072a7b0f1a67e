/*
 * Binds each TopNews to an insert-or-replace on top_news. An id of 0 becomes NULL through nullif,
 * so the database assigns the id; a nonzero id replaces any conflicting row.
 */
package app.localnews.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.telrenia.android.localnews.model.TopNews;

public final class TopNewsInsertAdapter extends EntityInsertionAdapter<TopNews> {
  public TopNewsInsertAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "INSERT OR REPLACE INTO `top_news` (`news_id`,`id`) VALUES (?,nullif(?, 0))";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, TopNews value) {
    stmt.bindLong(1, value.getNewsId());
    stmt.bindLong(2, value.getId());
  }
}
