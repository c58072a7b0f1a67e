/*
 * Sets is_shown on rows with the bound news_id, whatever their type. Bind is_shown first and
 * news_id second.
 */
package com.telrenia.android.localnews.db

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement


class UpdateShownStatement(__db: RoomDatabase) : SharedSQLiteStatement(__db) {
  public override fun createQuery(): String = "UPDATE news SET is_shown = ? WHERE news_id = ?"
}
