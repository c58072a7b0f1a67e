package com.telrenia.android.localnews.db

import app.room.h0_2
import app.room.n0_2

class UpdateImgUrlsStatement(__db: h0_2) : n0_2(__db) {
  /**
   * Parameters in order: img_url, org_img_url, then news_id.
   */
  public override fun b(): String = "UPDATE news SET img_url = ? , org_img_url = ? WHERE news_id = ?"
}
