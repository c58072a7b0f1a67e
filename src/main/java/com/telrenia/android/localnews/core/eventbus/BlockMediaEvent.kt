/*
 * Event carrying the Int mediaId named by a block action.
 */
package com.telrenia.android.localnews.core.eventbus

class BlockMediaEvent(val mediaId: Int)
