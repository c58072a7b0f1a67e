package com.telrenia.android.localnews.network.rsp

import com.telrenia.android.localnews.model.NewsMedia

data class MediaSequenceResp(val list: List<NewsMedia> = emptyList())
