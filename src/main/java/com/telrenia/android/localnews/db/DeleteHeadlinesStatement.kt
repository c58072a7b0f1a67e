/*
 * Room shared statement that deletes all news rows of type 'headlines'. It takes no arguments.
 */
package com.telrenia.android.localnews.db

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement


class DeleteHeadlinesStatement(__db: RoomDatabase) : SharedSQLiteStatement(__db) {
  public override fun createQuery(): String = "DELETE FROM news WHERE type = 'headlines'"
}
