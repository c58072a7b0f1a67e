/*
 * Moves the schema from version 24 to 25 by adding two integer columns to the news table. Each
 * column is NOT NULL with default 0, so existing rows are filled with 0.
 */
package app.localnews.db;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

public final class NewsMigration24To25 extends Migration {
    @Override
    public final void migrate(@NonNull SupportSQLiteDatabase database) {
        // The cast expects Room's framework-backed database; any other SupportSQLiteDatabase would
        // throw ClassCastException here.
        FrameworkSQLiteDatabase frameworkDatabase = (FrameworkSQLiteDatabase) database;
        frameworkDatabase.execSQL("ALTER TABLE `news` ADD COLUMN `content_type` INTEGER NOT NULL DEFAULT 0");
        frameworkDatabase.execSQL("ALTER TABLE `news` ADD COLUMN `show_fragment` INTEGER NOT NULL DEFAULT 0");
    }

    public NewsMigration24To25() {
        super(24, 25);
    }
}
