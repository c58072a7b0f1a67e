package com.telrenia.android.localnews.model

import com.telrenia.android.localnews.network.rsp.CouponModel

/** A row of a coupon list: one coupon, or the bottom row that ends the list. */
sealed class ConsumeModel {
    data class CouponItem(val coupon: CouponModel) : ConsumeModel()

    object BottomItem : ConsumeModel()
}
