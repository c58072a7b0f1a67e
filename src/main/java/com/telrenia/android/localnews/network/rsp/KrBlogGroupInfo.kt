package com.telrenia.android.localnews.network.rsp

import com.google.gson.annotations.SerializedName
import com.telrenia.android.localnews.model.News

/** One blog and its news. */
data class KrBlogGroupInfo(
    @SerializedName("media_info")
    val mediaInfo: KrBlogGroupMediaInfo?,
    @SerializedName("list")
    val list: List<News>?
)
