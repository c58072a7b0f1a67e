package app.localnews.db;

import androidx.annotation.NonNull;

import h4.a_2;
import k4.b_2;
import l4.c_2;

/**
 * 迁移脚本
 */
public final class TopicMigration extends a_2 {

    @Override
    public final void a(@NonNull b_2 database) {
        ((c_2) database).C(
                "ALTER TABLE `news` ADD COLUMN `topic_id` TEXT NOT NULL DEFAULT ''");
        ((c_2) database).C(
                "CREATE TABLE IF NOT EXISTS `topic_news` (`news_id` INTEGER NOT NULL, PRIMARY KEY(`news_id`))");
    }

    public TopicMigration() {
        super(8, 9);
    }
}
