package app.room

import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Callers such as getWritableDatabase never get a result back from execute.
 */
class RoomTransactionHelper {
    // Always throws; the function is never run.
    fun <V> execute(function: (SupportSQLiteDatabase) -> V): V {
        throw NullPointerException()
    }

}
