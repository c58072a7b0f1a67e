package com.telrenia.android.localnews.network.req

import com.telrenia.android.localnews.model.PostContentImage
import com.telrenia.android.localnews.network.rsp.SubjectResp

/** A user post with its pictures; traceId keeps a resend from posting twice. */
data class UgcPostContentReq(
    val content: String = "",
    val stateName: String? = "",
    val cityName: String? = "",
    val serviceCityId: String = "",
    val lat: String = "",
    val lng: String = "",
    val traceId: String = "",
    val subjects: List<SubjectResp> = emptyList(),
    val images: List<PostContentImage> = emptyList(),
)
