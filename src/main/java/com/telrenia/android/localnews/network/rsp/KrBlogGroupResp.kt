package com.telrenia.android.localnews.network.rsp

import te.b_2

/**
 * Kr_Blog_Group
 */
data class KrBlogGroupResp(
        @b_2("groups")
        val groups: List<KrBlogGroupInfo>?
)
