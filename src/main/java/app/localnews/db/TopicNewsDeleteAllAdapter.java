/*
 * Holds the DELETE that empties topic_news; as a shared statement it is compiled once and reused
 * across calls.
 */
package app.localnews.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * DeleteAllAdapter for {@link TopicNews}.
 */
public final class TopicNewsDeleteAllAdapter extends SharedSQLiteStatement {
  public TopicNewsDeleteAllAdapter(RoomDatabase db) {
    super(db);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM topic_news";
  }
}
