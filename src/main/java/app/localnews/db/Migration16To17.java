/*
 * Upgrades the schema from 16 to 17. It adds four NOT NULL columns with defaults to news and
 * news_media, then creates comment_record keyed on (recommend_id, reply_id).
 */
package app.localnews.db;

import androidx.annotation.NonNull;

import dbutil.MigrationUtil;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

/**
 * db升级：从16到17
 */
public final class Migration16To17 extends Migration {
    public Migration16To17() {
        super(16, 17);
    }

    @Override
    public final void migrate(@NonNull SupportSQLiteDatabase _connection) {
        // The cast requires a FrameworkSQLiteDatabase connection. Any other implementation throws
        // ClassCastException.
        final FrameworkSQLiteDatabase db = (FrameworkSQLiteDatabase) _connection;
        // SQLite accepts a new NOT NULL column only with a non-null default, which also fills
        // existing rows. For example, every old news_media row gets status 1.
        MigrationUtil.execAll(db,
                "ALTER TABLE `news` ADD COLUMN `hot_comment` TEXT NOT NULL DEFAULT ''", // 热评
                "ALTER TABLE `news_media` ADD COLUMN `category_recommend` INTEGER NOT NULL DEFAULT 0",
                "ALTER TABLE `news_media` ADD COLUMN `status` INTEGER NOT NULL DEFAULT 1",
                "ALTER TABLE `news_media` ADD COLUMN `sequence` INTEGER NOT NULL DEFAULT 0"
                );
        db.execSQL("CREATE TABLE IF NOT EXISTS `comment_record` (`news_id` INTEGER NOT NULL, `recommend_id` INTEGER NOT NULL, `reply_id` INTEGER NOT NULL, `show` INTEGER NOT NULL DEFAULT 1, `like` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`recommend_id`, `reply_id`))");
    }
}
