package com.telrenia.android.localnews.network.rsp

/** The envelope of every API reply; code 0 is success. */
data class BaseResponse<T>(
    var code: Int = -1,
    var msg: String? = "",
    var data: T? = null,
) {
    fun isCodeOk(): Boolean = code == 0
}
