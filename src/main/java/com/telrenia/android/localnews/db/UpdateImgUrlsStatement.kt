/*
 * Sets img_url and then org_img_url on matching rows. Arguments bind in that order, with news_id
 * third.
 */
package com.telrenia.android.localnews.db

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement


class UpdateImgUrlsStatement(__db: RoomDatabase) : SharedSQLiteStatement(__db) {
  public override fun createQuery(): String = "UPDATE news SET img_url = ? , org_img_url = ? WHERE news_id = ?"
}
