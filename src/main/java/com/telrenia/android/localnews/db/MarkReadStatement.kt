package com.telrenia.android.localnews.db

import app.room.h0_2
import app.room.n0_2

class MarkReadStatement(__db: h0_2) : n0_2(__db) {
  /**
   * Only rows with this news_id change; every other row keeps its is_read.
   */
  public override fun b(): String = "UPDATE news SET is_read = 1 WHERE news_id = ?"
}
