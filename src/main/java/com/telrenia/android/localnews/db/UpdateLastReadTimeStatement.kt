package com.telrenia.android.localnews.db

import app.room.h0_2
import app.room.n0_2

class UpdateLastReadTimeStatement(__db: h0_2) : n0_2(__db) {
  /**
   * Only last_read_time changes; is_read keeps its stored value.
   */
  public override fun b(): String = "UPDATE news SET last_read_time = ? WHERE news_id = ?"
}
