package com.telrenia.android.localnews.network.rsp

/**
 * Share links for one object, together with an invite code.
 */
data class GetShareUrlResp(val url: String? = "", val shareUrl: String? = "", val inviteCode: String? = "")
