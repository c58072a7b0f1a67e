package com.telrenia.android.localnews.db

import app.room.h0_2
import app.room.n0_2

class DeleteHeadlinesStatement(__db: h0_2) : n0_2(__db) {
  /**
   * Only rows typed 'headlines' go; 'follow' and 'pop_recommend' rows stay.
   */
  public override fun b(): String = "DELETE FROM news WHERE type = 'headlines'"
}
