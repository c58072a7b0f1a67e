package com.telrenia.android.localnews.db

import app.room.h0_2
import app.room.n0_2

class UpdateFullContentMediaSourceStatement(__db: h0_2) : n0_2(__db)
    {
  /**
   * Seven parameters; news_id binds seventh, after news_source_title and link_url.
   */
  public override fun b(): String = "UPDATE news SET full_content = ?, media_home_url =?, media_name =?, media_icon_url=?, news_source_title =?, link_url =? WHERE news_id = ?"
}
