/*
 * Stateless function that ignores the database it receives and returns null.
 */
package app.room

import androidx.sqlite.db.SupportSQLiteDatabase

object NullInvoker : (SupportSQLiteDatabase) -> Any? {
    override fun invoke(database: SupportSQLiteDatabase): Any? = null
}
