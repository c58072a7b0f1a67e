package com.telrenia.android.localnews.network.rsp

import java.io.Serializable

/** A subject (topic) a user post can be filed under. */
data class SubjectResp(
    var id: Int = 0,
    var subjectName: String? = "",
    var count: Int = 0,
) : Serializable {
    val subjectId: Long get() = id.toLong()
}
