/*
 * Event carrying the Long id of a user to unblock.
 */
package com.telrenia.android.localnews.core.eventbus

class UnBlockUserEvent(val userId: Long)
