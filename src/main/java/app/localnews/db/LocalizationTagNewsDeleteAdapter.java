/*
 * Supplies the shared, reusable DELETE that removes every localization_tag_news row whose tag_id
 * equals the single bound parameter.
 */
package app.localnews.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class LocalizationTagNewsDeleteAdapter extends SharedSQLiteStatement {
  public LocalizationTagNewsDeleteAdapter(RoomDatabase __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    final String _query = "DELETE FROM localization_tag_news where tag_id = ?";
    return _query;
  }
}
