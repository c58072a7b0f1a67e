/*
 * Holds Room Migration objects, one for each version step such as 2 to 3. Room runs them in order
 * when it opens a database whose stored version is older, so going from 2 to 7 needs the 2-to-3
 * object and every step in between. Each migrate runs its statements in order on the given
 * SupportSQLiteDatabase. After migration, Room checks the resulting tables against the entity
 * definitions and throws when they differ, so every column, type, NOT NULL and default here must
 * match the entities.
 */
package app.localnews.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object NewsMigrations {
    /**
     * SQLite's ALTER TABLE cannot change the primary key, so news is rebuilt: create a temp table,
     * copy the rows, drop the old table, then rename the copy.
     */
    val migration2To3 =  object : Migration(2, 3) {
        override fun migrate(database: SupportSQLiteDatabase) {
            val db = database
            // news_id stays NOT NULL but is no longer the key. The new id column autoincrements,
            // and content_total_length and full_content are added.
            db.execSQL("CREATE TABLE IF NOT EXISTS newsTemp (`news_id` INTEGER NOT NULL, `title` TEXT NOT NULL DEFAULT '', `org_img_url` TEXT NOT NULL DEFAULT '', `img_url` TEXT NOT NULL DEFAULT '', `content` TEXT NOT NULL DEFAULT '', `link_url` TEXT NOT NULL DEFAULT '', `author` TEXT NOT NULL DEFAULT '', `type` TEXT NOT NULL DEFAULT 'image', `news_type` TEXT NOT NULL DEFAULT 'local', `like_count` INTEGER NOT NULL DEFAULT 0, `publish_time` INTEGER NOT NULL, `video_id` TEXT NOT NULL DEFAULT '', `media_id` INTEGER NOT NULL, `media_name` TEXT NOT NULL DEFAULT '', `media_icon_url` TEXT NOT NULL DEFAULT '', `followed` INTEGER NOT NULL DEFAULT 0, `comment_count` INTEGER NOT NULL DEFAULT 0, `is_read` INTEGER NOT NULL DEFAULT 0, `media_home_url` TEXT NOT NULL DEFAULT '', `content_total_length` INTEGER NOT NULL DEFAULT 0, `full_content` TEXT DEFAULT '', `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
            // The lists leave out content_total_length, full_content and id, so copied rows get 0,
            // '' and a generated id. publish_time and media_id have no DEFAULT, so they must stay
            // in both lists or the insert fails.
            db.execSQL("INSERT INTO newsTemp(news_id, title, org_img_url, img_url, content, link_url, author, type, news_type, like_count, publish_time, video_id, media_id, media_name, media_icon_url, followed, comment_count, is_read, media_home_url)                            select  news_id, title, org_img_url, img_url, content, link_url, author, type, news_type, like_count, publish_time, video_id, media_id, media_name, media_icon_url, followed, comment_count, is_read, media_home_url from news")
            // The drop has to come before the rename, because the name news would otherwise still
            // be taken.
            db.execSQL("DROP TABLE news")
            db.execSQL("ALTER TABLE newsTemp RENAME TO news")
        }
    }

    val migration6To7 = object : Migration(6, 7) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // SQLite needs a DEFAULT when a NOT NULL column is added to a table that may already
            // hold rows. Existing rows get ''.
            database.execSQL("ALTER TABLE news ADD COLUMN `voice_id` TEXT NOT NULL DEFAULT ''")
        }
    }


    val migration10To11 = object : Migration(10, 11) {
        override fun migrate(database: SupportSQLiteDatabase) {
            val db = database
            // Existing news rows get hot_word_flag 0.
            db.execSQL("ALTER TABLE news ADD COLUMN `hot_word_flag`  INTEGER NOT NULL DEFAULT 0")

            // Dropping and recreating throws away every foryou_news and local_news row. DROP TABLE
            // without IF EXISTS needs both tables present at version 10.
            db.execSQL("DROP TABLE foryou_news")
            // group is backticked because it is an SQL keyword.
            db.execSQL("CREATE TABLE IF NOT EXISTS foryou_news (`news_id` INTEGER NOT NULL,`group` INTEGER NOT NULL,`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")

            db.execSQL("DROP TABLE local_news")
            db.execSQL("CREATE TABLE IF NOT EXISTS local_news (`news_id` INTEGER NOT NULL,`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        }
    }

    val migration12To13 = object : Migration(12, 13) {
        override fun migrate(database: SupportSQLiteDatabase) {
            val db = database
            // Existing rows get 0 for both times, 0 for category_id and an empty tags string.
            db.execSQL("ALTER TABLE news ADD COLUMN `create_time`  INTEGER NOT NULL DEFAULT 0")
            db.execSQL("ALTER TABLE news ADD COLUMN `update_time`  INTEGER NOT NULL DEFAULT 0")

            db.execSQL("ALTER TABLE news ADD COLUMN `tags` TEXT NOT NULL DEFAULT ''")
            db.execSQL("ALTER TABLE news ADD COLUMN `category_id` INTEGER NOT NULL DEFAULT 0")
        }
    }

    val migration22To23 = object : Migration(22, 23) {
        override fun migrate(database: SupportSQLiteDatabase) {
            val db = database
            db.execSQL("ALTER TABLE news ADD COLUMN `res_id`  INTEGER NOT NULL DEFAULT 0")

            // Existing news_media rows start with an empty language.
            db.execSQL("ALTER TABLE news_media ADD COLUMN `language` TEXT NOT NULL DEFAULT ''")

            // preference_news, headlines_news, follow_news and topic_news are dropped and
            // recreated empty. Each DROP needs its table present at version 22.
            db.execSQL("DROP TABLE preference_news")
            db.execSQL("CREATE TABLE IF NOT EXISTS preference_news (`news_id` INTEGER NOT NULL DEFAULT 0,`category_id` INTEGER NOT NULL DEFAULT 0,`category_name` TEXT NOT NULL DEFAULT '',`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0)")

            db.execSQL("DROP TABLE headlines_news")
            db.execSQL("CREATE TABLE IF NOT EXISTS headlines_news (`news_id` INTEGER NOT NULL DEFAULT 0,`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0)")

            db.execSQL("DROP TABLE follow_news")
            db.execSQL("CREATE TABLE IF NOT EXISTS follow_news (`news_id` INTEGER NOT NULL DEFAULT 0, `media_id` INTEGER NOT NULL DEFAULT 0, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0)")

            db.execSQL("DROP TABLE topic_news")
            db.execSQL("CREATE TABLE IF NOT EXISTS topic_news (`news_id` INTEGER NOT NULL DEFAULT 0,`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0)")
        }
    }
}
