/*
 * Upgrades the schema from version 8 to 9 with two statements: it adds a topic_id text column to
 * news, filled with its default in existing rows, then creates the topic_news table if it is
 * absent.
 */
package app.localnews.db;

import androidx.annotation.NonNull;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

/**
 * 迁移脚本
 */
public final class TopicMigration extends Migration {

    @Override
    public final void migrate(@NonNull SupportSQLiteDatabase database) {
        ((FrameworkSQLiteDatabase) database).execSQL(
                "ALTER TABLE `news` ADD COLUMN `topic_id` TEXT NOT NULL DEFAULT ''");
        ((FrameworkSQLiteDatabase) database).execSQL(
                "CREATE TABLE IF NOT EXISTS `topic_news` (`news_id` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
    }

    public TopicMigration() {
        super(8, 9);
    }
}
