/*
 * Event carrying the Long id of a comment whose like uploaded.
 */
package com.telrenia.android.localnews.core.eventbus

class UpLoadCommentLikeSuccess(val id: Long)
