/*
 * Sets SQLite's AUTOINCREMENT counter for topic_news back to 0, so once the table is empty the
 * next generated id is 1; if no counter row exists, nothing changes.
 */
package app.localnews.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * ResetSequenceAdapter for {@link TopicNews}.
 */
public final class TopicNewsResetSequenceAdapter extends SharedSQLiteStatement {
  public TopicNewsResetSequenceAdapter(RoomDatabase db) {
    super(db);
  }

  @Override
  public String createQuery() {
    return "UPDATE sqlite_sequence SET seq = 0 WHERE name='topic_news'";
  }
}
