package com.telrenia.android.localnews.network.rsp

import com.google.gson.annotations.SerializedName

/**
 * Kr_Blog_GroupRsp GroupMediaInfo
 */
data class KrBlogGroupMediaInfo(
    @SerializedName("media_id")
    val mediaId: Int?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("about")
    val about: String?,
    @SerializedName("icon_url")
    val iconUrl: String,
    @SerializedName("home_url")
    val homeUrl: String
)
