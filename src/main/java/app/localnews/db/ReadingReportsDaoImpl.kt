/*
 * Keeps single news_id rows in `reading_reports`, inserts one at a time with replace on conflict,
 * and looks one up by that column.
 */
package app.localnews.db

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.telrenia.android.localnews.model.ReadingReports

/** The Room implementation of [ReadingReportsDao] over the `reading_reports` table. */
class ReadingReportsDaoImpl(private val db: RoomDatabase) : ReadingReportsDao {
    private val insertionAdapter = object : EntityInsertionAdapter<ReadingReports>(db) {
        override fun createQuery() = "INSERT OR REPLACE INTO `reading_reports` (`news_id`) VALUES (?)"

        override fun bind(statement: SupportSQLiteStatement, entity: ReadingReports) =
            statement.bindLong(1, entity.newsId)
    }

    /**
     * The argument is bound to news_id, and no match gives null instead of throwing.
     */
    override suspend fun getReadingReports(date: Long): ReadingReports? =
        db.queryRows("SELECT * FROM reading_reports WHERE news_id = ? LIMIT 1", date) { ReadingReports(it.long("news_id")) }
            .firstOrNull()

    /**
     * Wraps the single report in a list so that it goes through the shared batch insert and its
     * transaction.
     */
    override suspend fun insertReadingReports(rep: ReadingReports) = db.insertAll(insertionAdapter, listOf(rep))
}
