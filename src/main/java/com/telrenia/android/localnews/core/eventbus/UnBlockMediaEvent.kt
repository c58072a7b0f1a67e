/*
 * Event carrying the Int mediaId named by an unblock action.
 */
package com.telrenia.android.localnews.core.eventbus

class UnBlockMediaEvent(val mediaId: Int)
