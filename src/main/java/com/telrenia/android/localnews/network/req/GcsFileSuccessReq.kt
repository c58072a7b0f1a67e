/*
 * Reports a finished upload by the file key it was stored under.
 */
package com.telrenia.android.localnews.network.req

data class GcsFileSuccessReq(val fileKey: String = "")
