package app.room

import androidx.annotation.RequiresApi
import java.io.IOException
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.room.DelegatingOpenHelper
import androidx.sqlite.db.SupportSQLiteOpenHelper

/**
 * Name and WAL settings go to delegate; writable access and close go through writableDb.
 */
class RoomOpenHelperWrapper(
    val writableDb: WrappedDatabase, 
    private val delegate: SupportSQLiteOpenHelper
) : SupportSQLiteOpenHelper, DelegatingOpenHelper {
    override fun getDelegate(): SupportSQLiteOpenHelper {
        return delegate
    }

    override fun getDatabaseName(): String? {
        return delegate.databaseName
    }

    @RequiresApi(api = 16)
    override fun setWriteAheadLoggingEnabled(enable: Boolean) {
        delegate.setWriteAheadLoggingEnabled(enable)
    }

    @RequiresApi(api = 24)
    override fun getWritableDatabase(): SupportSQLiteDatabase {
        // NullInvoker runs before writableDb is returned; an exception from execute reaches the
        // caller.
        writableDb.transactionHelper.execute(NullInvoker)
        return writableDb
    }

    @Throws(IOException::class)
    override fun close() {
        // Only writableDb is closed here; delegate is not.
        writableDb.close()
    }

    class WrappedDatabase(
        val transactionHelper: RoomTransactionHelper
    ) : SupportSQLiteDatabase {
        // Always throws.
        @Throws(IOException::class)
        override fun close() {
            throw NullPointerException()
        }
    }

}
