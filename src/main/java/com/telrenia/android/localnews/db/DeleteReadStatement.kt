/*
 * Room shared statement that deletes every news row whose is_read is 0, whatever its type or
 * publish_time.
 */
package com.telrenia.android.localnews.db

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement


class DeleteReadStatement(__db: RoomDatabase) : SharedSQLiteStatement(__db) {
  public override fun createQuery(): String = "DELETE FROM news WHERE is_read = 0"
}
