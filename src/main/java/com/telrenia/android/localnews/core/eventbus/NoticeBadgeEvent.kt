/*
 * Event carrying one Int count, num, for a notice badge.
 */
package com.telrenia.android.localnews.core.eventbus

class NoticeBadgeEvent(val num: Int)
