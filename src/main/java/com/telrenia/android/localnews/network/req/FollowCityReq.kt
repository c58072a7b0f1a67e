package com.telrenia.android.localnews.network.req

/** follow 1 follows the cities, 0 unfollows them. */
data class FollowCityReq(val serviceCityIds: List<String> = emptyList(), val follow: Int = 1)
