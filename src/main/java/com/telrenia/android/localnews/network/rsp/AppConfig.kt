package com.telrenia.android.localnews.network.rsp

/** Push and cache settings the server gives the app; times in ms, intervals in minutes. */
data class AppConfig(
    val clearCacheDays: Int = 0,
    val maxNoticeShowSize: Int = 0,
    val pushExpire: Int = 3 * 3600,
    val pushDataEffectiveDays: Int = 1,
    val unlockPushShowCount: Int = 0,
    val maxSysNoticeShowSize: Int = 0,
    val checkPushModelStartTime: Long = 0L,
    val checkPushModelEndTime: Long = 0L,
    val checkPushModelInterval: Int = 120,
)
