package com.telrenia.android.localnews.network.rsp

import te.b_2

/**
 * Kr_Blog_GroupRsp GroupMediaInfo
 */
data class KrBlogGroupMediaInfo(
    @b_2("media_id")
    val mediaId: Int?,
    @b_2("name")
    val name: String?,
    @b_2("about")
    val about: String?,
    @b_2("icon_url")
    val iconUrl: String,
    @b_2("home_url")
    val homeUrl: String
)
