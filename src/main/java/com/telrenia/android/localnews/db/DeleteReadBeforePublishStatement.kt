package com.telrenia.android.localnews.db

import app.room.h0_2
import app.room.n0_2

class DeleteReadBeforePublishStatement(__db: h0_2) : n0_2(__db) {
  /**
   * Strict less-than keeps a row whose publish_time equals the bound value.
   */
  public override fun b(): String = "DELETE FROM news WHERE publish_time < ? and is_read = 0"
}
