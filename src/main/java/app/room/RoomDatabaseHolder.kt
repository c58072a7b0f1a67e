package app.room

import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

/**
 * ComponentRunnable case 0 calls onQuery on this handle.
 */
class RoomDatabaseHolder(
    val database: RoomDatabase.QueryHandle
) : SupportSQLiteStatement
