/*
 * Pages the newest items of one geo topic, 20 rows by default, with a last-time mark.
 */
package com.telrenia.android.localnews.network.req

data class NewestReq(val page: Int = 0, val rows: Int = 20, val geoTopicId: Int = 0, val lastTime: Long = 0L)
