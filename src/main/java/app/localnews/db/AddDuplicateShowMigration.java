/*
 * Upgrades the schema from version 9 to 10 by adding a duplicate_show integer column to news;
 * SQLite fills the NOT NULL column with the default 0 in every existing row.
 */
package app.localnews.db;

import androidx.annotation.NonNull;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

public final class AddDuplicateShowMigration extends Migration {
    public AddDuplicateShowMigration() {
        super(9, 10);
    }

    @Override
    public final void migrate(@NonNull SupportSQLiteDatabase database) {
        ((FrameworkSQLiteDatabase) database).execSQL(
                "ALTER TABLE `news` ADD COLUMN `duplicate_show` INTEGER NOT NULL DEFAULT 0");
    }
}
