/*
 * Resets is_read to 0 only on news rows whose obj_type is 3, the complement of the except-3
 * statement.
 */
package com.telrenia.android.localnews.db

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement


class MarkNotReadObjType3Statement(__db: RoomDatabase) : SharedSQLiteStatement(__db) {
  public override fun createQuery(): String = "UPDATE news SET is_read = 0 WHERE obj_type = 3"
}
