/*
 * Saves, reads and deletes rows of election_schedule, with one row per id.
 */
package app.localnews.db

import androidx.room.RoomDatabase
import com.telrenia.android.localnews.model.election.ElectionSchedule

/** The Room implementation of [ElectionScheduleDao] over the `election_schedule` table. */
class ElectionScheduleDaoImpl(private val db: RoomDatabase) : ElectionScheduleDao {
    /**
     * The id is bound as given, with no nullif, so the caller chooses the key and a second save
     * with the same id replaces the first.
     */
    private val insertionAdapter = db.insertionAdapter<ElectionSchedule>(
        "INSERT OR REPLACE INTO `election_schedule` (`id`,`special_id`,`subscription`,`subscription_type`,`system_calendar_id`,`insert_time`) VALUES (?,?,?,?,?,?)") {
        arrayOf(it.id, it.specialId, it.subscription, it.subscriptionType, it.systemCalendarId, it.insertTime)
    }

    override suspend fun insertElectionSchedule(schedule: ElectionSchedule) = db.insertAll(insertionAdapter, listOf(schedule))

    override suspend fun getElectionSchedule(id: Int): ElectionSchedule? =
        db.queryRows("SELECT * FROM election_schedule WHERE id = ? LIMIT 1", id) {
            // The subscription column is stored as an integer, and any non-zero value reads back
            // as true.
            ElectionSchedule(id = it.int("id"), specialId = it.string("special_id"), subscription = it.int("subscription") != 0,
                subscriptionType = it.int("subscription_type"), systemCalendarId = it.long("system_calendar_id"), insertTime = it.long("insert_time"))
        }.firstOrNull()

    override suspend fun deleteElectionSchedule(id: Long) {
        db.write("DELETE FROM election_schedule WHERE id = ?", id)
    }
}
