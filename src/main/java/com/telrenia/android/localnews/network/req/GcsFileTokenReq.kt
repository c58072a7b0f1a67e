package com.telrenia.android.localnews.network.req

/** Asks where to upload a file of this name and type. */
data class GcsFileTokenReq(val fileName: String = "", val contentType: String = "")
