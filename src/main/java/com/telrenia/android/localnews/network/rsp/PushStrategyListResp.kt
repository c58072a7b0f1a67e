package com.telrenia.android.localnews.network.rsp

import com.telrenia.android.localnews.model.PushConfig

/** How each push type is shown; stored as the push configs. */
data class PushStrategyListResp(val list: List<PushConfig>? = null)
