package com.telrenia.android.localnews.network.rsp

import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.req.PageResponse

/** A topic's news page with the topic's name and description. */
class TopicInfoResp : PageResponse<News>() {
    val name: String? = ""
    val desc: String? = ""
    val specialId: Long = 0L
}
