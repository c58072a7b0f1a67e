package com.telrenia.android.localnews.db

import app.room.h0_2
import app.room.n0_2

class UpdateFollowedStatement(__db: h0_2) : n0_2(__db) {
  /**
   * Keyed by media_id, so followed changes on every row from that media.
   */
  public override fun b(): String = "UPDATE news SET followed = ? WHERE media_id = ?"
}
