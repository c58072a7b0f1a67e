/*
 * Stores a new last_read_time on rows with a given news_id. Bind the time first and the news_id
 * second.
 */
package com.telrenia.android.localnews.db

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement


class UpdateLastReadTimeStatement(__db: RoomDatabase) : SharedSQLiteStatement(__db) {
  public override fun createQuery(): String = "UPDATE news SET last_read_time = ? WHERE news_id = ?"
}
