package com.telrenia.android.localnews.network.rsp

/** A coupon category. */
data class ConsumeCategory(val id: Int = 0, val name: String? = "", val type: Int = 0)
