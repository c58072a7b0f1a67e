package com.telrenia.android.localnews.network.rsp

import java.io.Serializable

/** A place named in a news item; users can follow it. */
data class AreaKeyWord(
    val id: String = "",
    val name: String? = "",
    val adminName: String? = "",
    val names: Map<String, String>? = null,
) : Serializable {
    var follow: Boolean = false

    fun getShowName(): String = if (!adminName.isNullOrEmpty() && adminName != name) "$name, $adminName" else name.orEmpty()
}
