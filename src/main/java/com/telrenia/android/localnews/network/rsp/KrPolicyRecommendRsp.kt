/*
 * Gson-mapped response holding an optional news item plus optional local_index and for_you_index
 * integers.
 */
package com.telrenia.android.localnews.network.rsp

import com.telrenia.android.localnews.model.News
import com.google.gson.annotations.SerializedName

data class KrPolicyRecommendRsp(
    @SerializedName("news_info")
    val news: News?,
    @SerializedName("local_index")
    val localIndex: Int?,
    @SerializedName("for_you_index")
    val forYouIndex: Int?
)
