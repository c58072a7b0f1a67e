/*
 * Switches matching rows to type 'follow' and sets their news_type. Bind news_type first and
 * news_id second.
 */
package com.telrenia.android.localnews.db

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement


class UpdateFollowTypeStatement(__db: RoomDatabase) : SharedSQLiteStatement(__db) {
  public override fun createQuery(): String = "UPDATE news SET type = 'follow', news_type = ?  WHERE news_id = ?"
}
