/*
 * Holds Room's reusable update that sets badge_shown to 0 on every push_news_record row, leaving
 * other columns as they are.
 */
package app.localnews.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ResetBadgeShownStatement extends SharedSQLiteStatement {
    public ResetBadgeShownStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "UPDATE push_news_record SET badge_shown = 0";
    }
}
