package com.telrenia.android.localnews.model

import com.localnews.android.telrenia.kr.R

/**
 * Categories of the realtime (time) trends list; [type] is the "cat" value sent with the request,
 * [resId] its name on screen.
 */
enum class RealtimeNewsType(val type: String, val resId: Int) {
    ALL("all", R.string.App_Trend_Type_All),
    HEALTH("m", R.string.App_Trend_Type_Health),
    STORIES("h", R.string.App_Trend_Type_Stories),
    SCI("t", R.string.App_Trend_Type_Sci),
    BUSINESS("b", R.string.App_Trend_Type_Business),
    SPORTS("s", R.string.App_Trend_Type_Sports),
    ENTERTAINMENT("e", R.string.App_Trend_Type_Entertainment),
}
