/*
 * Sets followed on every news row from one media_id. Bind the followed value first, then the
 * media_id.
 */
package com.telrenia.android.localnews.db

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement


class UpdateFollowedStatement(__db: RoomDatabase) : SharedSQLiteStatement(__db) {
  public override fun createQuery(): String = "UPDATE news SET followed = ? WHERE media_id = ?"
}
