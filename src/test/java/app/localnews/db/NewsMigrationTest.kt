/*
 * Runs two schema migrations on in-memory databases opened through a bare SupportSQLiteOpenHelper
 * at the migration's starting version. The test then reads the migrated table. The first test
 * checks that a row written before NewsMigration24To25 reads 0 in the two columns the migration
 * adds. The second test checks that after TopicMigration the topic_news table fills its own id
 * when an insert passes none.
 */
package app.localnews.db

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NewsMigrationTest {

    @Test
    fun migration24To25KeepsOldNewsRowsReadableWithZeroDefaults() {
        // The version-24 callback creates a minimal news table holding one row, so the migration
        // runs over existing data. onUpgrade stays empty because the helper is only opened at this
        // version.
        val callback = object : SupportSQLiteOpenHelper.Callback(24) {
            override fun onCreate(db: SupportSQLiteDatabase) {
                db.execSQL("CREATE TABLE `news` (`id` INTEGER PRIMARY KEY, `title` TEXT)")
                db.execSQL("INSERT INTO `news` (`id`, `title`) VALUES (1, 'old')")
            }

            override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {}
        }
        // name(null) keeps the database in memory, so nothing carries over between tests.
        val helper = FrameworkSQLiteOpenHelperFactory().create(
            SupportSQLiteOpenHelper.Configuration.builder(RuntimeEnvironment.getApplication())
                .name(null).callback(callback).build()
        )
        val db = helper.writableDatabase
        NewsMigration24To25().migrate(db)
        // The query throws unless both columns exist after migrate; for row 1, both must read 0.
        db.query("SELECT `content_type`, `show_fragment` FROM `news` WHERE `id` = 1").use {
            it.moveToFirst()
            assertEquals(0, it.getInt(0))
            assertEquals(0, it.getInt(1))
        }
    }

    @Test
    fun topicMigrationGivesTopicNewsTheIdColumnItsInsertsAndReadsUse() {
        val callback = object : SupportSQLiteOpenHelper.Callback(8) {
            override fun onCreate(db: SupportSQLiteDatabase) {
                db.execSQL("CREATE TABLE `news` (`id` INTEGER PRIMARY KEY, `title` TEXT)")
            }

            override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {}
        }
        val helper = FrameworkSQLiteOpenHelperFactory().create(
            SupportSQLiteOpenHelper.Configuration.builder(RuntimeEnvironment.getApplication())
                .name(null).callback(callback).build()
        )
        val db = helper.writableDatabase
        TopicMigration().migrate(db)
        // nullif(0, 0) yields NULL, so the id column must supply its own value. In the empty table
        // that value is 1, as the second assertion expects.
        db.execSQL("INSERT OR REPLACE INTO `topic_news` (`news_id`,`id`) VALUES (7,nullif(0, 0))")
        db.query("SELECT * FROM topic_news").use {
            it.moveToFirst()
            assertEquals(7L, it.getLong(it.getColumnIndexOrThrow("news_id")))
            assertEquals(1L, it.getLong(it.getColumnIndexOrThrow("id")))
        }
    }
}
