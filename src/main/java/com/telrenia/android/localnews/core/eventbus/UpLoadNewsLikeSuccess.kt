/*
 * Event carrying the Long news id whose like upload succeeded.
 */
package com.telrenia.android.localnews.core.eventbus

class UpLoadNewsLikeSuccess(val newsId: Long)
