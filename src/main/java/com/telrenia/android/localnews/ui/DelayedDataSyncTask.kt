/*
 * Waits ten seconds, then calls AdManager.addAdPlatforms inside the caller's coroutine.
 */
package com.telrenia.android.localnews.ui

import kotlinx.coroutines.delay
import ads.idcallback.AdManager

suspend fun delayedDataSyncTask() {
  delay(10000)
  AdManager.addAdPlatforms()
}
