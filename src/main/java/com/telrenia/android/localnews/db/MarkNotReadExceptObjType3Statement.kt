/*
 * Resets is_read to 0 on all news rows except those whose obj_type is 3, which keep their current
 * value.
 */
package com.telrenia.android.localnews.db

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement


class MarkNotReadExceptObjType3Statement(__db: RoomDatabase) : SharedSQLiteStatement(__db)
    {
  public override fun createQuery(): String = "UPDATE news SET is_read = 0 WHERE obj_type != 3"
}
