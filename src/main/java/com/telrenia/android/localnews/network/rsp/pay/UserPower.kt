package com.telrenia.android.localnews.network.rsp.pay

import java.io.Serializable

/** The user's paid entitlement (VIP = no ads), as the server grants it. */
data class UserPower(
    var isVip: Boolean = false,
    var vipType: Int = 0,
    var expireTime: Long = 0L,
    var syncTime: Long = 0L,
) : Serializable
