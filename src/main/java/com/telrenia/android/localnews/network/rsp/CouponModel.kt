package com.telrenia.android.localnews.network.rsp

/** A coupon; jumpUrl opens it. */
data class CouponModel(
    val id: Long = 0L,
    val categoryId: Int = 0,
    val name: String? = "",
    val icon: String? = "",
    val coverUrl: String? = "",
    val jumpUrl: String? = "",
)
