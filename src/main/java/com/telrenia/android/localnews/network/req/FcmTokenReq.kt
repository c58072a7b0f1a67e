/*
 * Carries the device's Firebase Cloud Messaging token to the server.
 */
package com.telrenia.android.localnews.network.req

data class FcmTokenReq(val fcmToken: String = "")
