/*
 * Event with Int state, total and position, all zero by default.
 */
package com.telrenia.android.localnews.core.eventbus

class OfflineEvent(val state: Int = 0, val total: Int = 0, val position: Int = 0)
