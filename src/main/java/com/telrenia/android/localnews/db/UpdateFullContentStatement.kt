package com.telrenia.android.localnews.db

import app.room.h0_2
import app.room.n0_2

class UpdateFullContentStatement(__db: h0_2) : n0_2(__db) {
  /**
   * Only full_content changes; media and source columns keep their stored values.
   */
  public override fun b(): String = "UPDATE news SET full_content =? WHERE news_id = ?"
}
