package com.telrenia.android.localnews.db

import app.room.h0_2
import app.room.n0_2

class DeleteByMediaIdStatement(__db: h0_2) : n0_2(__db) {
  /**
   * Removes every row with this media_id, whatever its type or read state.
   */
  public override fun b(): String = "DELETE FROM news WHERE media_id =?"
}
