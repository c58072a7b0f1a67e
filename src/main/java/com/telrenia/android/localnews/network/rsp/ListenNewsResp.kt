package com.telrenia.android.localnews.network.rsp

import te.b_2

/**
 * token is required, but list may be missing from the response.
 */
data class ListenNewsResp(
    @b_2("token")
    val token: String,
    @b_2("list")
    val list: List<ListenNewsInfo>?
)
