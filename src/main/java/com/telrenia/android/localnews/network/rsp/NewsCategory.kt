package com.telrenia.android.localnews.network.rsp

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A news category under top category categoryTopId; isCheck = the user follows it. */
data class NewsCategory(
    val id: Int = 0,
    val categoryTopId: Int = 0,
    val names: ArrayList<CategoryName> = arrayListOf(),
    val orderNum: Int = 0,
) : Serializable {
    @SerializedName("check")
    var isCheck: Boolean = false

    var check: Boolean
        get() = isCheck
        @JvmName("setCheckValue") set(value) { isCheck = value }

    val name: String get() = names.firstOrNull()?.name.orEmpty()

    fun deepCopy(): NewsCategory = copy(names = ArrayList(names)).also { it.isCheck = isCheck }
}
