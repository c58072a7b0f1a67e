package com.telrenia.android.localnews.db

import app.room.h0_2
import app.room.n0_2

class UpdateNewsCountsStatement(__db: h0_2) : n0_2(__db) {
  /**
   * Six parameters in this column order; news_id is the last.
   */
  public override fun b(): String =
      "UPDATE news SET like_count = ?, is_liked=?, share_count = ?, read_count = ?, collection_count = ? WHERE news_id = ?"
}
