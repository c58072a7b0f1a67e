package com.telrenia.android.localnews.db

import app.room.h0_2
import app.room.n0_2

class MarkPushNotShownStatement(__db: h0_2) : n0_2(__db) {
  /**
   * Reverses MarkPushShownStatement by setting push_shown to 0 for this news_id.
   */
  public override fun b(): String = "UPDATE news SET push_shown = 0 WHERE news_id =?"
}
