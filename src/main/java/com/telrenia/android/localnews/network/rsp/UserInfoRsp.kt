package com.telrenia.android.localnews.network.rsp

data class UserInfoRsp(
    var user: User = User(),
    var config: VisibleConfig? = null,
    var electionFlag: String? = "",
)
