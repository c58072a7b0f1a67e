package com.telrenia.android.localnews.weather.data

/** A weather warning for the city; start and end in milliseconds. */
data class WeatherAlert(
    var id: Long = 0L,
    var event: String? = "",
    var title: String? = "",
    var level: Int = 0,
    var content: String? = "",
    var start: Long = 0L,
    var end: Long = 0L,
) {
    val desc: String get() = content.orEmpty()

    /** Fingerprint of the warning, so the same warning is pushed once. */
    val md5: String get() = com.blankj.utilcode.util.EncryptUtils.encryptMD5ToString("$id|$event|$start|$end|$content")
}
