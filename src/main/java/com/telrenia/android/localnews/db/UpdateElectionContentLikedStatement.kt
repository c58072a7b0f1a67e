/*
 * Replaces election_content and is_liked on rows with a given news_id. Bind the content, then the
 * liked flag, then the news_id.
 */
package com.telrenia.android.localnews.db

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement


class UpdateElectionContentLikedStatement(__db: RoomDatabase) : SharedSQLiteStatement(__db) {
  public override fun createQuery(): String = "UPDATE news SET election_content = ?,is_liked=?  WHERE news_id = ?"
}
