package app.localnews.db;

import androidx.annotation.NonNull;

import a5.j_2;
import h4.a_2;
import k4.b_2;
import l4.c_2;

/**
 * db升级：从16到17
 */
public final class Migration16To17 extends a_2 {
    public Migration16To17() {
        super(16, 17);
    }

    @Override
    public final void a(@NonNull b_2 _connection) {
        final c_2 db = (c_2) _connection;
        // SQLite rejects ADD COLUMN with NOT NULL unless a non-null default is given. Existing
        // rows take that default, for example status 1.
        j_2.b(db,
                "ALTER TABLE `news` ADD COLUMN `hot_comment` TEXT NOT NULL DEFAULT ''", // 热评
                "ALTER TABLE `news_media` ADD COLUMN `category_recommend` INTEGER NOT NULL DEFAULT 0",
                "ALTER TABLE `news_media` ADD COLUMN `status` INTEGER NOT NULL DEFAULT 1",
                "ALTER TABLE `news_media` ADD COLUMN `sequence` INTEGER NOT NULL DEFAULT 0"
                );
        // The primary key is (recommend_id, reply_id), without news_id. IF NOT EXISTS lets this
        // statement run again without error, unlike the ALTERs above.
        db.C("CREATE TABLE IF NOT EXISTS `comment_record` (`news_id` INTEGER NOT NULL, `recommend_id` INTEGER NOT NULL, `reply_id` INTEGER NOT NULL, `show` INTEGER NOT NULL DEFAULT 1, `like` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`recommend_id`, `reply_id`))");
    }
}
