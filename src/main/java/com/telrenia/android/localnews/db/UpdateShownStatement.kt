package com.telrenia.android.localnews.db

import app.room.h0_2
import app.room.n0_2

class UpdateShownStatement(__db: h0_2) : n0_2(__db) {
  /**
   * Unlike UpdatePopRecommendShownStatement, this matches a row of any type.
   */
  public override fun b(): String = "UPDATE news SET is_shown = ? WHERE news_id = ?"
}
