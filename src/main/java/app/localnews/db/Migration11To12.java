/*
 * Moves the schema from version 11 to 12 by adding three integer columns to news. NOT NULL
 * requires the DEFAULT 0, which also gives every existing row a 0 in each new column.
 */
package app.localnews.db;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

public final class Migration11To12 extends Migration {
    public Migration11To12() {
        super(11, 12);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        // The cast assumes the framework-backed implementation; any other SupportSQLiteDatabase
        // raises ClassCastException here.
        FrameworkSQLiteDatabase db = (FrameworkSQLiteDatabase)database;
        db.execSQL("ALTER TABLE `news` ADD COLUMN `share_count` INTEGER NOT NULL DEFAULT 0");
        db.execSQL("ALTER TABLE `news` ADD COLUMN `is_liked` INTEGER NOT NULL DEFAULT 0");
        db.execSQL("ALTER TABLE `news` ADD COLUMN `read_count` INTEGER NOT NULL DEFAULT 0");
    }
}
