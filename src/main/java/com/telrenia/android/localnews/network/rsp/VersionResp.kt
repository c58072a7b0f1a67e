package com.telrenia.android.localnews.network.rsp

import com.google.gson.annotations.SerializedName

data class VersionResp(
    @SerializedName("hasNewVersion") private val newVersion: Boolean = false,
    val info: UpdateVersion? = null,
) {
    fun hasNewVersion(): Boolean = newVersion
}
