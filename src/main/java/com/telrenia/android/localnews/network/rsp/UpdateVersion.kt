package com.telrenia.android.localnews.network.rsp

/**
 * A newer app version. forceUpdate: 0 = may be skipped, 1 = immediate in-app update, 2 = full
 * force. updateMethod 1 = in-app update, 2 = own dialog. reminderType: what the notice opens
 * (1 = directUrl, 2 = store page, else the app); notice 1 = post an update notice.
 */
data class UpdateVersion(
    val version: String? = "",
    val versionCode: Long = 0L,
    val title: String? = null,
    val content: String? = null,
    val forceUpdate: Int = 0,
    val isNonForceAndIgnore: Boolean = false,
    val updateMethod: Int = 0,
    val reminderType: Int = 0,
    val directUrl: String? = "",
    val notice: Int = 0,
    val pkg: String = "",
    val scn: String? = "",
) {
    val isFullForce: Boolean get() = forceUpdate == 2

    fun notForce(): Boolean = forceUpdate == 0

    fun showNotice(): Boolean = notice == 1
}
