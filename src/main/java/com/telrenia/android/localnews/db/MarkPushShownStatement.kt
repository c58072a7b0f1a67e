/*
 * Sets push_shown to 1 on news rows whose news_id equals the single bound argument.
 */
package com.telrenia.android.localnews.db

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement


class MarkPushShownStatement(__db: RoomDatabase) : SharedSQLiteStatement(__db) {
  public override fun createQuery(): String = "UPDATE news SET push_shown = 1 WHERE news_id =?"
}
