/*
 * Stores push settings per push type and language in `push_config`. Inserts bind all fifteen
 * columns from the entity in one order, and reads map each cursor row back through row by column
 * name. Adding a column means changing the insert query, bind and row together.
 */
package app.localnews.db

import android.database.Cursor
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.telrenia.android.localnews.model.PushConfig

/** The Room implementation of [PushConfigDao] over the `push_config` table. */
class PushConfigDaoImpl(private val db: RoomDatabase) : PushConfigDao {
    private val insertionAdapter = object : EntityInsertionAdapter<PushConfig>(db) {
        override fun createQuery() = "INSERT OR REPLACE INTO `push_config` (`push_type`,`language`,`screen_status`,`need_sound`,`need_vibrate`,`light_screen`,`pre_load_ads`,`use_ac`,`show_expire`,`first_day_show`,`end_time`,`mask_return_key`,`close_pop_window`,`langscape_display`,`reception_display`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: PushConfig) = with(entity) {
            statement.bindAll(arrayOf(pushType, language, screenStatus, needSound, needVibrate, lightScreen,
                preLoadAds, useAc, showExpire, firstDayShow, endTime, maskReturnKey, closePopWindow,
                langscapeDisplay, receptionDisplay))
        }
    }

    /**
     * A NULL language reads as an empty string. Every other column is read as a number, with
     * end_time read as a Long.
     */
    private fun row(c: Cursor) = PushConfig(
        c.int("push_type"), c.string("language") ?: "", c.int("screen_status"), c.int("need_sound"),
        c.int("need_vibrate"), c.int("light_screen"), c.int("pre_load_ads"), c.int("use_ac"),
        c.int("show_expire"), c.int("first_day_show"), c.long("end_time"), c.int("mask_return_key"),
        c.int("close_pop_window"), c.int("langscape_display"), c.int("reception_display"))

    override suspend fun insertPushConfigs(pushConfig: List<PushConfig>) = db.insertAll(insertionAdapter, pushConfig)

    /**
     * first() throws NoSuchElementException when no row matches both language and push type, so a
     * missing config surfaces as that exception rather than null.
     */
    override suspend fun getPushConfig(language: String, type: Int): PushConfig =
        db.queryRows("SELECT * FROM push_config WHERE language = ? AND push_type = ? LIMIT 1", language, type, row = ::row)
            .first()

    override suspend fun deleteAllPushConfigs() {
        db.write("DELETE FROM push_config")
    }

    /**
     * Rows come back in whatever order SQLite yields, since the query has no ORDER BY.
     */
    override suspend fun getAllPushConfigs(): List<PushConfig> = db.queryRows("SELECT * FROM push_config", row = ::row)
}
