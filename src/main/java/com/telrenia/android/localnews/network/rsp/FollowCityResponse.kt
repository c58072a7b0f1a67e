/*
 * Lists followed-city entries, with an empty list as the default.
 */
package com.telrenia.android.localnews.network.rsp

data class FollowCityResponse(val list: List<FollowCityListItem> = emptyList())
