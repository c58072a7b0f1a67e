/*
 * Sets is_shown only where the news_id matches and the type is 'pop_recommend'. Rows of other
 * types with that news_id stay unchanged. Bind is_shown first.
 */
package com.telrenia.android.localnews.db

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement


class UpdatePopRecommendShownStatement(__db: RoomDatabase) : SharedSQLiteStatement(__db)
    {
  public override fun createQuery(): String =
      "UPDATE news SET is_shown = ? WHERE news_id = ? and type='pop_recommend'"
}
