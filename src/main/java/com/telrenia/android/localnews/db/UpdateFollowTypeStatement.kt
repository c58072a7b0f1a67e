package com.telrenia.android.localnews.db

import app.room.h0_2
import app.room.n0_2

class UpdateFollowTypeStatement(__db: h0_2) : n0_2(__db) {
  /**
   * type is fixed to 'follow'; only news_type and news_id are bound, in that order.
   */
  public override fun b(): String = "UPDATE news SET type = 'follow', news_type = ?  WHERE news_id = ?"
}
