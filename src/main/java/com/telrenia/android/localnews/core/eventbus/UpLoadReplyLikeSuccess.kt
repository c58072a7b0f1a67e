/*
 * Event carrying the Long id of a reply whose like uploaded.
 */
package com.telrenia.android.localnews.core.eventbus

class UpLoadReplyLikeSuccess(val id: Long)
