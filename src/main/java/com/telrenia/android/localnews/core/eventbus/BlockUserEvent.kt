/*
 * Event carrying the Long id of a user named by a block.
 */
package com.telrenia.android.localnews.core.eventbus

class BlockUserEvent(val userId: Long)
