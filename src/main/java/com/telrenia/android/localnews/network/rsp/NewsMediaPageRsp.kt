package com.telrenia.android.localnews.network.rsp

import com.telrenia.android.localnews.model.NewsMedia
import com.telrenia.android.localnews.network.req.PageResponse

class NewsMediaPageRsp : PageResponse<NewsMedia>()
