package app.room

import sqlite.SupportSQLiteDatabase

/**
 * Holds the query handle that case 0 of MultiRunnable and EventRunnable calls onQuery on.
 */
class RoomTransactionDb(
    val database: RoomDatabase.QueryHandle
) : SupportSQLiteDatabase
