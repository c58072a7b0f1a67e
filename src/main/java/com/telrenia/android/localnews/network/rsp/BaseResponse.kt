package com.telrenia.android.localnews.network.rsp

import com.common.android.coroutinehttp.lib.ApiResponse

/** The envelope of every API reply; code 0 is success. */
data class BaseResponse<T>(
    override var code: Int = -1,
    override var msg: String? = "",
    override var data: T? = null,
    var requestId: String? = "",
) : ApiResponse<T> {
    fun isCodeOk(): Boolean = code == 0
}
