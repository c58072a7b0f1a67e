/*
 * Suspend contract to save an ElectionSchedule, fetch one by id as a nullable result, and delete
 * one by id.
 */
package app.localnews.db

import com.telrenia.android.localnews.model.election.ElectionSchedule

interface ElectionScheduleDao {
    suspend fun insertElectionSchedule(schedule: ElectionSchedule)

    suspend fun getElectionSchedule(id: Int): ElectionSchedule?

    suspend fun deleteElectionSchedule(id: Long)
}
