package com.telrenia.android.localnews.db

import app.room.h0_2
import app.room.n0_2

class UpdateUserContentLikedStatement(__db: h0_2) : n0_2(__db) {
  /**
   * user_content and is_liked change together; news_id is the third parameter.
   */
  public override fun b(): String = "UPDATE news SET user_content = ?, is_liked=? WHERE news_id = ?"
}
