package com.telrenia.android.localnews.network.rsp.comment

/** A comment with one page of its replies; nextPageNo equal to the page asked = no more. */
data class ReplyList(
    val comment: Comment = Comment(),
    var list: List<ReplyComment> = emptyList(),
    val nextPageNo: Int = 0,
)
