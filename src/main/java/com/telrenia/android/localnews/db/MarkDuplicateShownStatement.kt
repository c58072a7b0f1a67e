package com.telrenia.android.localnews.db

import app.room.h0_2
import app.room.n0_2

class MarkDuplicateShownStatement(__db: h0_2) : n0_2(__db) {
  /**
   * Sets duplicate_show to 1 for the given news_id; it never clears the flag.
   */
  public override fun b(): String = "UPDATE news SET duplicate_show = 1 WHERE news_id = ?"
}
