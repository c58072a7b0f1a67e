package com.telrenia.android.localnews.db

import app.room.h0_2
import app.room.n0_2

class UpdateMediaInfoStatement(__db: h0_2) : n0_2(__db) {
  /**
   * Keyed by media_id, so every row from that media gets the new name, icon and URL.
   */
  public override fun b(): String = "UPDATE news SET media_name = ? , media_icon_url = ? , media_home_url = ? WHERE media_id = ?"
}
