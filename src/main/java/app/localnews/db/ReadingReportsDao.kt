/*
 * Reads the nullable ReadingReports for a date and inserts one report.
 */
package app.localnews.db

import com.telrenia.android.localnews.model.ReadingReports

interface ReadingReportsDao {
    suspend fun getReadingReports(date: Long): ReadingReports?

    suspend fun insertReadingReports(rep: ReadingReports)
}
