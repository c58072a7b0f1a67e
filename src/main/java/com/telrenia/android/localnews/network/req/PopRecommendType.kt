package com.telrenia.android.localnews.network.req

/** Where a popup recommendation is asked for. */
enum class PopRecommendType(val type: Int) {
    NEW_DETAIL(1),
    LOCAL(2),
    FIRST_BOOT_FORYOU(3),
    OTHER_TAB(4),
    WEATHER(5),
}
