/*
 * Delegating database that also carries the QueryCallback used by case 0 of EventRunnable and
 * MultiRunnable.
 */
package app.room

import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase

class RoomTransactionDb(
    delegate: SupportSQLiteDatabase,
    val database: RoomDatabase.QueryCallback
) : SupportSQLiteDatabase by delegate
