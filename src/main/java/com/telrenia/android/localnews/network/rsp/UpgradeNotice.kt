package com.telrenia.android.localnews.network.rsp

/** A note shown once after an upgrade to appVersion (a version code). */
data class UpgradeNotice(val appVersion: String? = "", val clientVersion: String? = "", val content: String? = "")
