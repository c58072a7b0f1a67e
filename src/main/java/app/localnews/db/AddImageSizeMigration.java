/*
 * Upgrades the schema from version 14 to 15 by adding an image_size text column to news; every
 * existing row receives the declared DEFAULT, which SQLite requires when adding a NOT NULL column.
 */
package app.localnews.db;

import androidx.annotation.NonNull;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

public final class AddImageSizeMigration extends Migration {
    public AddImageSizeMigration() {
        super(14, 15);
    }

    @Override
    public final void migrate(@NonNull SupportSQLiteDatabase database) {
        ((FrameworkSQLiteDatabase) database).execSQL(
                "ALTER TABLE `news` ADD COLUMN `image_size` TEXT NOT NULL DEFAULT ''");
    }
}
