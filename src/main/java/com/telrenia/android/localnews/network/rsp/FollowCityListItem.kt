package com.telrenia.android.localnews.network.rsp

import java.io.Serializable

/** A city (or place tag) the user follows; followTime in ms, isRecommend = only suggested. */
data class FollowCityListItem(
    val id: String = "",
    val name: String? = "",
    val names: Map<String, String>? = null,
    var followTime: Long = 0L,
) : Serializable {
    var postalCode: String? = ""
    var adminCode: String? = ""
    var isRecommend: Boolean = false

    var fullDisplayName: String? = null
        get() = if (field.isNullOrEmpty()) name else field

    fun isSameCity(cityId: String?, cityName: String?): Boolean =
        if (!cityId.isNullOrEmpty() && id.isNotEmpty()) cityId == id else cityName == name
}
