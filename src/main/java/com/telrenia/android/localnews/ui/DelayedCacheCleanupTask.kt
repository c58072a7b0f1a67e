package com.telrenia.android.localnews.ui

import app.support.BlockHelper
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.db.NewsDb
import java.util.Calendar
import kotlinx.coroutines.delay

suspend fun delayedCacheCleanupTask() {
  // Waits three seconds before touching the database or block lists.
  delay(3000)
  val calendar = Calendar.getInstance()
  calendar.add(Calendar.DAY_OF_MONTH, -7)
  // Removes entries older than seven days; the cutoff is passed in seconds.
  NewsDb.getInstance(NewsApplication.context).newsDao().deleteNewsBefore(calendar.timeInMillis / 1000)
  // Clearing must come before reloading, or the fresh lists would be wiped.
  BlockHelper.clearBlockLists()
  BlockHelper.reloadBlockLists()
}
