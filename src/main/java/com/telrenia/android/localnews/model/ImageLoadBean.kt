package com.telrenia.android.localnews.model

/** A picture load time event; equal events are counted in one bean. */
data class ImageLoadBean(
    val type: String,
    val loadSec: String,
    var count: Int,
    val city: String?,
    val isLoadTime: Boolean,
    val networkType: String,
) {
    fun isUpEventSame(type: String, loadSec: String, city: String?, isLoadTime: Boolean, networkType: String): Boolean =
        this.type == type && this.loadSec == loadSec && this.city == city &&
            this.isLoadTime == isLoadTime && this.networkType == networkType
}
