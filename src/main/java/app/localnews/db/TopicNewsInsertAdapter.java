/*
 * Maps a TopicNews onto an upsert into topic_news, binding news_id and then id.
 */
package app.localnews.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telrenia.android.localnews.model.TopicNews;

/**
 * InsertAdapter for {@link TopicNews}.
 */
public final class TopicNewsInsertAdapter extends EntityInsertionAdapter<TopicNews> {
  public TopicNewsInsertAdapter(RoomDatabase db) {
    super(db);
  }

  @Override
  public String createQuery() {
    // nullif writes an id of 0 as NULL, while a nonzero id such as 7 is kept. OR REPLACE
    // overwrites any row that clashes on a unique key.
    return "INSERT OR REPLACE INTO `topic_news` (`news_id`,`id`) VALUES (?,nullif(?, 0))";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, TopicNews value) {
    stmt.bindLong(1, value.getNewsId());
    stmt.bindLong(2, value.getId());
  }
}
