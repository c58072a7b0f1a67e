package com.telrenia.android.localnews.network.rsp

data class UpgradeNoticeInfo(val info: UpgradeNotice? = null)
