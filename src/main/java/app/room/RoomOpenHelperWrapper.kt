/*
 * Open helper that hands out one fixed WrappedDatabase for both writable and readable access,
 * forwarding only the name and WAL setting to the wrapped helper. The getter runs NullInvoker
 * through the database's transaction helper before returning it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.room

import androidx.annotation.RequiresApi
import java.io.IOException
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.room.DelegatingOpenHelper
import androidx.sqlite.db.SupportSQLiteOpenHelper

class RoomOpenHelperWrapper(
    val writableDb: WrappedDatabase, 
    override val delegate: SupportSQLiteOpenHelper
) : SupportSQLiteOpenHelper, DelegatingOpenHelper {
    override val databaseName: String?
        get() = delegate.databaseName

    @RequiresApi(api = 16)
    override fun setWriteAheadLoggingEnabled(enable: Boolean) {
        delegate.setWriteAheadLoggingEnabled(enable)
    }

    @get:RequiresApi(api = 24)
    override val writableDatabase: SupportSQLiteDatabase
        get() {
            writableDb.transactionHelper.execute(NullInvoker)
            return writableDb
        }

    /**
     * Reads share the writable path, including the transaction-helper step.
     */
    override val readableDatabase: SupportSQLiteDatabase
        get() = writableDatabase

    @Throws(IOException::class)
    override fun close() {
        writableDb.close()
    }

    /**
     * Forwards every SupportSQLiteDatabase call to delegate except close, and carries the
     * transaction helper the open helper runs.
     */
    class WrappedDatabase(
        val transactionHelper: RoomTransactionHelper,
        delegate: SupportSQLiteDatabase
    ) : SupportSQLiteDatabase by delegate {
        // Always throws.
        @Throws(IOException::class)
        override fun close() {
            throw NullPointerException()
        }
    }

}
