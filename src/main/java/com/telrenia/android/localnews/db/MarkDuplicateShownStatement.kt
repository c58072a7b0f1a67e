/*
 * Sets duplicate_show to 1 on news rows matching the bound news_id. If no row matches, nothing
 * changes.
 */
package com.telrenia.android.localnews.db

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement


class MarkDuplicateShownStatement(__db: RoomDatabase) : SharedSQLiteStatement(__db) {
  public override fun createQuery(): String = "UPDATE news SET duplicate_show = 1 WHERE news_id = ?"
}
