package com.telrenia.android.localnews.db

import app.room.h0_2
import app.room.n0_2

class MarkPushShownStatement(__db: h0_2) : n0_2(__db) {
  /**
   * Sets push_shown to 1; MarkPushNotShownStatement sets it back to 0.
   */
  public override fun b(): String = "UPDATE news SET push_shown = 1 WHERE news_id =?"
}
