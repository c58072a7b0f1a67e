/*
 * Deletes news rows that are unread (is_read 0) and whose publish_time is earlier than the bound
 * value. Rows already read, or published at or after that value, stay.
 */
package com.telrenia.android.localnews.db

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement


class DeleteReadBeforePublishStatement(__db: RoomDatabase) : SharedSQLiteStatement(__db) {
  public override fun createQuery(): String = "DELETE FROM news WHERE publish_time < ? and is_read = 0"
}
