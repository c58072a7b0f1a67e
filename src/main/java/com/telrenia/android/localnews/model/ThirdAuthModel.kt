package com.telrenia.android.localnews.model

/** Name and picture of the account the user signed in with; type is the account type. */
data class ThirdAuthModel(
    var name: String? = "",
    var avatar: String? = "",
    var type: Int = 0,
)
