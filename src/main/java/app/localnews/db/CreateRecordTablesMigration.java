/*
 * Upgrades the schema from version 15 to 16 by creating two tables, detail_news_req_record and
 * top_news, each keyed by an AUTOINCREMENT id.
 */
package app.localnews.db;

import androidx.annotation.NonNull;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

public final class CreateRecordTablesMigration extends Migration {
    public CreateRecordTablesMigration() {
        super(15, 16);
    }

    @Override
    public final void migrate(@NonNull SupportSQLiteDatabase database) {
        FrameworkSQLiteDatabase db = (FrameworkSQLiteDatabase) database;
        // IF NOT EXISTS lets this step run on a database that already has the table without
        // failing; an existing table's columns are not checked against this definition.
        db.execSQL("CREATE TABLE IF NOT EXISTS `detail_news_req_record` (`news_id` INTEGER NOT NULL, `detail_news_id` INTEGER NOT NULL, `type` TEXT NOT NULL DEFAULT '', `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `top_news` (`news_id` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
    }

}
