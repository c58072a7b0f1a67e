package com.telrenia.android.localnews.model

/** One cell of the local services grid: weather, coupons, blog, election or a server service. */
data class LocalServiceModel(val data: Any)
