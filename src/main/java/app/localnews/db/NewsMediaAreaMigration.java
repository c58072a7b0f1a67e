/*
 * Moves the database schema from version 3 to 4 by adding three text columns, area1, area2 and
 * area3, to news_media.
 */
package app.localnews.db;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

// Schema 3 -> 4: adds the area1..area3 columns to news_media.
public final class NewsMediaAreaMigration extends Migration {
    public NewsMediaAreaMigration() {
        // 3 is the start version and 4 the end version Room matches this migration against.
        super(3, 4);
    }

    @Override
    public final void migrate(@NonNull SupportSQLiteDatabase supportSQLiteDatabase) {
        // The cast throws ClassCastException if Room passes another SupportSQLiteDatabase
        // implementation.
        FrameworkSQLiteDatabase frameworkSQLiteDatabase = (FrameworkSQLiteDatabase) supportSQLiteDatabase;
        // SQLite rejects adding a NOT NULL column without a non-null default, so DEFAULT '' is
        // needed; existing rows get an empty string.
        frameworkSQLiteDatabase.execSQL("ALTER TABLE `news_media` ADD COLUMN `area1` TEXT NOT NULL DEFAULT ''");
        frameworkSQLiteDatabase.execSQL("ALTER TABLE `news_media` ADD COLUMN `area2` TEXT NOT NULL DEFAULT ''");
        frameworkSQLiteDatabase.execSQL("ALTER TABLE `news_media` ADD COLUMN `area3` TEXT NOT NULL DEFAULT ''");
    }
}
