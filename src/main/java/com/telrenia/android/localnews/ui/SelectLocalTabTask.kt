/*
 * Selects the local tab by setting the bottom bar's selected item id.
 */
package com.telrenia.android.localnews.ui

import com.localnews.android.telrenia.kr.R

suspend fun selectLocalTabTask(activity: MainActivity) {
  activity.binding.bottomBar.selectedItemId = R.id.navigation_local
}
