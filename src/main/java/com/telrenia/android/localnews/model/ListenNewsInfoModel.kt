package com.telrenia.android.localnews.model

import com.telrenia.android.localnews.network.rsp.ListenNewsInfo

/** One day of listen news: its breaking and headline entries. */
data class ListenNewsInfoModel(
    val dayTime: Long,
    val listenNewsInfos: MutableList<ListenNewsInfo>
)
