package app.room

import sqlite.SupportSQLiteStatement

/**
 * ComponentRunnable case 0 calls onQuery on this handle.
 */
class RoomDatabaseHolder(
    val database: RoomDatabase.QueryHandle
) : SupportSQLiteStatement
