/*
 * Sets push_shown to 0 on rows with the bound news_id, reversing what the push-shown statement
 * writes.
 */
package com.telrenia.android.localnews.db

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement


class MarkPushNotShownStatement(__db: RoomDatabase) : SharedSQLiteStatement(__db) {
  public override fun createQuery(): String = "UPDATE news SET push_shown = 0 WHERE news_id =?"
}
