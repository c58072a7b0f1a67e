package com.telrenia.android.localnews.model

/** One row of the notice list. */
sealed class NoticeModel {
    data class NoticeItem(val notice: Notice) : NoticeModel()
    class NoticeDividerItem : NoticeModel()
    data class RecommendNewsNotice(val desc: String = "") : NoticeModel()
}
