package app.room

import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

/**
 * ComponentRunnable case 0 calls onQuery on this handle.
 */
class RoomDatabaseHolder(
    delegate: SupportSQLiteStatement,
    val database: RoomDatabase.QueryCallback
) : SupportSQLiteStatement by delegate
