/*
 * Upgrades the schema from version 7 to 8 by adding two NOT NULL columns to news; the defaults
 * fill existing rows with 0 for push_shown and '' for thumbnail_url.
 */
package app.localnews.db;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class Migration7To8 extends Migration {

    public Migration7To8() {
        super(7, 8);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE `news` ADD COLUMN `push_shown` INTEGER NOT NULL DEFAULT 0");
        database.execSQL("ALTER TABLE `news` ADD COLUMN `thumbnail_url` TEXT NOT NULL DEFAULT ''");
    }
}
