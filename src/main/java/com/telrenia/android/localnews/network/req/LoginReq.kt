/*
 * Login body: the login type, with the provider's open id and access token.
 */
package com.telrenia.android.localnews.network.req

data class LoginReq(val type: Int = 0, val openId: String = "", val accessToken: String = "")
