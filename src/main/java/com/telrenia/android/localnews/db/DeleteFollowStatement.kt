package com.telrenia.android.localnews.db

import app.room.h0_2
import app.room.n0_2

class DeleteFollowStatement(__db: h0_2) : n0_2(__db) {
  /**
   * Removes all rows typed 'follow', the value UpdateFollowTypeStatement writes.
   */
  public override fun b(): String = "DELETE FROM news WHERE type = 'follow' "
}
