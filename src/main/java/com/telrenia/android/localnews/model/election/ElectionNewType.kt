package com.telrenia.android.localnews.model.election

/** The list an election news row is saved under (election_news.status). */
enum class ElectionNewType(val value: Int) {
    SCHEDULE(1),
    SCHEDULE_DETAIL(2),
    SUMMARY_CANDIDATE(3),
    SINGLE_CANDIDATE(4),
    POST_DISCUSS_DEMOCRAT(5),
    POST_DISCUSS_REPUBLIC(6),
    POST_DISCUSS_THIRD_PARTY(7)
}
