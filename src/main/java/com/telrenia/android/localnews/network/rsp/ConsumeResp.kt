/*
 * One page of coupons, plus the token needed to fetch the next page.
 */
package com.telrenia.android.localnews.network.rsp

data class ConsumeResp(val list: List<CouponModel> = emptyList(), val token: String = "")
