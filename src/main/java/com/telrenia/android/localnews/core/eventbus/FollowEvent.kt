/*
 * Follow event; every field has a default: zero, false and zero.
 */
package com.telrenia.android.localnews.core.eventbus

class FollowEvent(val mediaId: Int = 0, val isFollow: Boolean = false, val from: Int = 0)
