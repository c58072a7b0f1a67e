/*
 * Updates full_content, media_home_url, media_name, media_icon_url, news_source_title and link_url
 * together. Seven arguments are bound in that order, with news_id last.
 */
package com.telrenia.android.localnews.db

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement


class UpdateFullContentMediaSourceStatement(__db: RoomDatabase) : SharedSQLiteStatement(__db)
    {
  public override fun createQuery(): String = "UPDATE news SET full_content = ?, media_home_url =?, media_name =?, media_icon_url=?, news_source_title =?, link_url =? WHERE news_id = ?"
}
