/*
 * Room shared statement that deletes all news rows of type 'follow'. It binds no arguments before
 * executing.
 */
package com.telrenia.android.localnews.db

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement


class DeleteFollowStatement(__db: RoomDatabase) : SharedSQLiteStatement(__db) {
  public override fun createQuery(): String = "DELETE FROM news WHERE type = 'follow' "
}
