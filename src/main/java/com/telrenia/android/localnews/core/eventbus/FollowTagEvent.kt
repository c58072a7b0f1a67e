/*
 * Event with tag strings, empty by default, and a follow flag.
 */
package com.telrenia.android.localnews.core.eventbus

class FollowTagEvent(val strList: List<String> = emptyList(), val isFollow: Boolean = false)
