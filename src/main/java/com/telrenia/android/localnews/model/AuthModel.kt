package com.telrenia.android.localnews.model

import com.telrenia.android.localnews.network.rsp.User
import com.telrenia.android.localnews.network.rsp.VisibleConfig
import com.telrenia.android.localnews.network.rsp.pay.UserPower
import java.io.Serializable

/** What /api/enter/init answers: the session token and the user it belongs to. */
data class AuthModel(
    var token: String = "",
    var user: User = User(),
    var userPower: UserPower? = null,
    var config: VisibleConfig? = null,
    var electionFlag: String? = "",
    var followList: List<NewsMedia>? = null,
) : Serializable
