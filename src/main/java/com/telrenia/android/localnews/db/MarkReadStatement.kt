/*
 * Sets is_read to 1 on news rows whose news_id equals the one bound argument.
 */
package com.telrenia.android.localnews.db

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement


class MarkReadStatement(__db: RoomDatabase) : SharedSQLiteStatement(__db) {
  public override fun createQuery(): String = "UPDATE news SET is_read = 1 WHERE news_id = ?"
}
