package com.telrenia.android.localnews.db

import app.room.h0_2
import app.room.n0_2

class MarkNotReadExceptObjType3Statement(__db: h0_2) : n0_2(__db)
    {
  /**
   * Rows whose obj_type is NULL are not reset either, since NULL != 3 never matches.
   */
  public override fun b(): String = "UPDATE news SET is_read = 0 WHERE obj_type != 3"
}
