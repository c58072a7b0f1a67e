/*
 * Maps FcmPush entities to the 30 columns of fcm_push in both directions. Writes go through a
 * hand-built insertion adapter that replaces on conflict, and reads go through row, which turns
 * NULL text columns into defaults. Queries return rows in ascending timestamp order, either all of
 * them or those with one notice type.
 */
package app.localnews.db

import android.database.Cursor
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.telrenia.android.localnews.model.FcmPush

/** The Room implementation of [FcmPushDao] over the `fcm_push` table. */
class FcmPushDaoImpl(private val db: RoomDatabase) : FcmPushDao {
    private val insertionAdapter = object : EntityInsertionAdapter<FcmPush>(db) {
        override fun createQuery() = "INSERT OR REPLACE INTO `fcm_push` (`push_id`,`notice_type`,`news_id`,`title`,`content`,`img_url`,`media_id`,`media_name`,`news_type`,`comment_count`,`like_count`,`read_count`,`obj_type`,`user_content`,`election_content`,`res_id`,`group`,`day_time`,`jump_pape`,`data_id`,`timestamp`,`config`,`news_list`,`screen_status`,`show_expire`,`news_event`,`recommend_type`,`state_name`,`city_name`,`iso`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        // The values must follow the exact column order in createQuery above. A shift of one
        // position still binds, but it stores values in the wrong columns.
        override fun bind(statement: SupportSQLiteStatement, entity: FcmPush) = with(entity) {
            statement.bindAll(arrayOf(pushId, noticeType, newsId, title, content, imgUrl, mediaId, mediaName,
                newsType, commentCount, likeCount, readCount, objType, userContentJson, electionContentJson,
                resId, group, dayTime, jumpPape, dataId, timestamp, config, newsList, screenStatus,
                showExpire, newsEvent, recommendType, stateName, cityName, iso))
        }
    }

    /**
     * Each NULL text becomes an empty string, or "0" for news_id, group, news_event and
     * recommend_type, so the constructor always receives non-null strings. The arguments are
     * positional.
     */
    private fun row(c: Cursor) = FcmPush(
        c.string("push_id") ?: "", c.string("notice_type") ?: "", c.string("news_id") ?: "0",
        c.string("title") ?: "", c.string("content") ?: "", c.string("img_url") ?: "",
        c.string("media_id") ?: "", c.string("media_name") ?: "", c.string("news_type") ?: "",
        c.int("comment_count"), c.string("like_count") ?: "", c.string("read_count") ?: "",
        c.string("obj_type") ?: "", c.string("user_content") ?: "", c.string("election_content") ?: "",
        c.int("res_id"), c.string("group") ?: "0", c.long("day_time"), c.string("jump_pape") ?: "",
        c.string("data_id") ?: "", c.long("timestamp"), c.string("config") ?: "", c.string("news_list") ?: "",
        c.int("screen_status"), c.int("show_expire"), c.string("news_event") ?: "0",
        c.string("recommend_type") ?: "0", c.string("state_name") ?: "", c.string("city_name") ?: "",
        c.string("iso") ?: "")

    override suspend fun getAllFcmPush(): List<FcmPush> =
        db.queryRows("SELECT * FROM fcm_push ORDER BY timestamp ASC", row = ::row)

    override suspend fun getFcmPushByType(type: Int): List<FcmPush> =
        db.queryRows("SELECT * FROM fcm_push WHERE notice_type = ? ORDER BY timestamp ASC", type.toString(), row = ::row)

    override suspend fun insertFcmPush(fcmPush: FcmPush) = db.insertAll(insertionAdapter, listOf(fcmPush))

    /**
     * The name argument is compared with notice_type, so this removes every push of that type.
     */
    override suspend fun deleteFcmPush(name: String) {
        db.write("DELETE FROM fcm_push WHERE notice_type = ?", name)
    }

    override suspend fun deleteFcmPushById(id: String) {
        db.write("DELETE FROM fcm_push WHERE push_id = ?", id)
    }

    override suspend fun clearFcmPush() {
        db.write("DELETE FROM fcm_push")
    }

    /**
     * This is an alias of clearFcmPush.
     */
    override suspend fun deleteAllFcmPush() = clearFcmPush()
}
