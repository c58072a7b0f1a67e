/*
 * Replaces full_content on rows with a given news_id. Bind the content at index 1 and the news_id
 * at index 2.
 */
package com.telrenia.android.localnews.db

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement


class UpdateFullContentStatement(__db: RoomDatabase) : SharedSQLiteStatement(__db) {
  public override fun createQuery(): String = "UPDATE news SET full_content =? WHERE news_id = ?"
}
