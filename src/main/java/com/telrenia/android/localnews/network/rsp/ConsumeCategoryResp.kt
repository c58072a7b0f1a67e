/*
 * Lists coupon categories, with an empty list as the default.
 */
package com.telrenia.android.localnews.network.rsp

data class ConsumeCategoryResp(val list: List<ConsumeCategory> = emptyList())
