package com.telrenia.android.localnews.network.rsp

import java.io.Serializable

/** A group of categories; groups are shown by orderNum, highest first. */
data class NewsTopCategory(
    val categoryTopId: Int = 0,
    val names: ArrayList<CategoryName> = arrayListOf(),
    val orderNum: Int = 0,
) : Serializable {
    val name: String get() = names.firstOrNull()?.name.orEmpty()
}
