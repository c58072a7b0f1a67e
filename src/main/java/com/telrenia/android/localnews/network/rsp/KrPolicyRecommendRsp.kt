package com.telrenia.android.localnews.network.rsp

import com.telrenia.android.localnews.model.News
import te.b_2

/**
 * All three fields are nullable, so any may be missing from the response.
 */
data class KrPolicyRecommendRsp(
    @b_2("news_info")
    val news: News?,
    @b_2("local_index")
    val localIndex: Int?,
    @b_2("for_you_index")
    val forYouIndex: Int?
)
