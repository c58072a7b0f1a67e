/*
 * Moves the news database schema from version 32 to 33 by adding columns to the news, fcm_push,
 * local_push and push_config tables and by creating a resident_push table. The SQL is passed to
 * MigrationUtil.execAll in groups of four statements.
 */
package app.localnews.db;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

import dbutil.MigrationUtil;

public final class NewsMigration32To33 extends Migration {

    @Override
    public final void migrate(@NonNull SupportSQLiteDatabase db) {
        // The cast throws ClassCastException if Room supplies any SupportSQLiteDatabase other than
        // the framework implementation.
        FrameworkSQLiteDatabase frameworkDb = (FrameworkSQLiteDatabase) db;
        // SQLite only allows adding a NOT NULL column when it has a non-null default, so every
        // added column carries one. Existing rows take that default, for example push_type 0 and
        // recommend_type '0'.
        MigrationUtil.execAll(frameworkDb, "ALTER TABLE `news` ADD COLUMN `push_type` INTEGER NOT NULL DEFAULT 0",
                "ALTER TABLE `news` ADD COLUMN `event_id` TEXT NOT NULL DEFAULT ''",
                "ALTER TABLE `news` ADD COLUMN `recommend_type` TEXT NOT NULL DEFAULT '0'",
                "ALTER TABLE `news` ADD COLUMN `state_name` TEXT NOT NULL DEFAULT ''");
        MigrationUtil.execAll(frameworkDb, "ALTER TABLE `news` ADD COLUMN `city_name` TEXT NOT NULL DEFAULT ''",
                "ALTER TABLE `news` ADD COLUMN `iso` TEXT NOT NULL DEFAULT ''",
                "ALTER TABLE `fcm_push` ADD COLUMN `news_event` TEXT NOT NULL DEFAULT '0'",
                "ALTER TABLE `fcm_push` ADD COLUMN `recommend_type` TEXT NOT NULL DEFAULT '0'");
        MigrationUtil.execAll(frameworkDb, "ALTER TABLE `fcm_push` ADD COLUMN `state_name` TEXT NOT NULL DEFAULT ''",
                "ALTER TABLE `fcm_push` ADD COLUMN `city_name` TEXT NOT NULL DEFAULT ''",
                "ALTER TABLE `fcm_push` ADD COLUMN `iso` TEXT NOT NULL DEFAULT ''",
                "ALTER TABLE `local_push` ADD COLUMN `push_type` INTEGER NOT NULL DEFAULT 0");
        MigrationUtil.execAll(frameworkDb, "ALTER TABLE `local_push` ADD COLUMN `push_shown` INTEGER NOT NULL DEFAULT 0",
                "ALTER TABLE `push_config` ADD COLUMN `langscape_display` INTEGER NOT NULL DEFAULT 0",
                "ALTER TABLE `push_config` ADD COLUMN `reception_display` INTEGER NOT NULL DEFAULT 0",
                "CREATE TABLE IF NOT EXISTS `resident_push` (`news_id` INTEGER NOT NULL, `push_shown` INTEGER NOT NULL DEFAULT 0, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
    }

    public NewsMigration32To33() {
        // Registers this step for upgrades from exactly 32 to 33; Room chains it with other steps
        // when a device is further behind.
        super(32, 33);
    }
}
