package com.telrenia.android.localnews.db

import app.room.h0_2
import app.room.n0_2

class DeleteReadStatement(__db: h0_2) : n0_2(__db) {
  /**
   * Removes rows whose is_read is 0, the value the MarkNotRead statements set.
   */
  public override fun b(): String = "DELETE FROM news WHERE is_read = 0"
}
