package com.telrenia.android.localnews.db

import app.room.h0_2
import app.room.n0_2

class DeletePopRecommendStatement(__db: h0_2) : n0_2(__db) {
  /**
   * Removes all 'pop_recommend' rows regardless of is_shown or is_read.
   */
  public override fun b(): String = "DELETE FROM news WHERE type = 'pop_recommend'"
}
