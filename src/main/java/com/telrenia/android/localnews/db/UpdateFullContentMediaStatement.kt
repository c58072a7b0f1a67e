package com.telrenia.android.localnews.db

import app.room.h0_2
import app.room.n0_2

class UpdateFullContentMediaStatement(__db: h0_2) : n0_2(__db) {
  /**
   * Five parameters; news_id binds last, after the four content and media columns.
   */
  public override fun b(): String = "UPDATE news SET full_content = ?, media_home_url =?, media_name =?, media_icon_url=? WHERE news_id = ?"
}
