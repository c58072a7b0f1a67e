package com.telrenia.android.localnews.network.req

import java.io.Serializable

/** Where the next page of a list starts. */
data class LoadParamBean(
    var reqToken: String = "",
    var page: Int = 0,
    var maxTime: Long = 0L,
    var op: String = "",
    var adIndex: Int = 0,
    var preLoadSize: Int = 0,
) : Serializable {
    var hasNext: Boolean = true
    var cityId: String = ""
}
