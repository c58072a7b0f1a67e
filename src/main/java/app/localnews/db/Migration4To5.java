/*
 * Moves the schema from version 4 to 5. It adds is_shown to news and is_hot and is_show to
 * newest_news, each NOT NULL with default 0, and creates foryou_news keyed by news_id.
 */
package app.localnews.db;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

import dbutil.MigrationUtil;

public final class Migration4To5 extends Migration {
    public Migration4To5() {
        super(4, 5);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        FrameworkSQLiteDatabase db = (FrameworkSQLiteDatabase)database;
        // IF NOT EXISTS lets the CREATE pass when foryou_news is already there; the ALTER
        // statements carry no such guard.
        MigrationUtil.execAll(db,
                "ALTER TABLE `news` ADD COLUMN `is_shown` INTEGER NOT NULL DEFAULT 0",
                "ALTER TABLE `newest_news` ADD COLUMN `is_hot` INTEGER NOT NULL DEFAULT 0",
                "ALTER TABLE `newest_news` ADD COLUMN `is_show` INTEGER NOT NULL DEFAULT 0",
                "CREATE TABLE IF NOT EXISTS `foryou_news` (`news_id` INTEGER NOT NULL, PRIMARY KEY(`news_id`))");
    }
}
