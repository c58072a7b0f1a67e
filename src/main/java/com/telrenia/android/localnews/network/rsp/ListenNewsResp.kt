/*
 * Gson-mapped response pairing a token string with an optional list of ListenNewsInfo entries.
 */
package com.telrenia.android.localnews.network.rsp

import com.google.gson.annotations.SerializedName

data class ListenNewsResp(
    @SerializedName("token")
    val token: String,
    @SerializedName("list")
    val list: List<ListenNewsInfo>?
)
