package com.telrenia.android.localnews.network.rsp

import com.google.gson.annotations.SerializedName

/**
 * Kr_Blog_Group
 */
data class KrBlogGroupResp(
        @SerializedName("groups")
        val groups: List<KrBlogGroupInfo>?
)
