/*
 * Updates full_content, media_home_url, media_name and media_icon_url together. Five arguments are
 * bound in column order, with news_id last at index 5.
 */
package com.telrenia.android.localnews.db

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement


class UpdateFullContentMediaStatement(__db: RoomDatabase) : SharedSQLiteStatement(__db) {
  public override fun createQuery(): String = "UPDATE news SET full_content = ?, media_home_url =?, media_name =?, media_icon_url=? WHERE news_id = ?"
}
