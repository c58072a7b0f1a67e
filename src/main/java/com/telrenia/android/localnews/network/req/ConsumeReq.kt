package com.telrenia.android.localnews.network.req

/** One page of coupons of a category in the user's city. */
data class ConsumeReq(val categoryId: Int = 0, val serviceCityId: String = "", val token: String = "")
