/*
 * Room shared statement that deletes every news row whose media_id equals the single bound
 * argument.
 */
package com.telrenia.android.localnews.db

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement


class DeleteByMediaIdStatement(__db: RoomDatabase) : SharedSQLiteStatement(__db) {
  public override fun createQuery(): String = "DELETE FROM news WHERE media_id =?"
}
