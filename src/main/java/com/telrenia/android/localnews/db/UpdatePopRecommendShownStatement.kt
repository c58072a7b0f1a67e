package com.telrenia.android.localnews.db

import app.room.h0_2
import app.room.n0_2

class UpdatePopRecommendShownStatement(__db: h0_2) : n0_2(__db)
    {
  /**
   * A row with this news_id but another type is left untouched.
   */
  public override fun b(): String =
      "UPDATE news SET is_shown = ? WHERE news_id = ? and type='pop_recommend'"
}
