/*
 * Room shared statement that deletes all news rows of type 'pop_recommend' and leaves every other
 * type untouched. It binds nothing.
 */
package com.telrenia.android.localnews.db

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement


class DeletePopRecommendStatement(__db: RoomDatabase) : SharedSQLiteStatement(__db) {
  public override fun createQuery(): String = "DELETE FROM news WHERE type = 'pop_recommend'"
}
