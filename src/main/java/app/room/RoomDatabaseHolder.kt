package app.room

import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

/**
 * ComponentRunnable case 0 reports the statement's sql and bound arguments through this handle.
 */
class RoomDatabaseHolder(
    delegate: SupportSQLiteStatement,
    val database: RoomDatabase.QueryCallback,
    val sql: String,
    val bindArgs: List<Any?>,
) : SupportSQLiteStatement by delegate
