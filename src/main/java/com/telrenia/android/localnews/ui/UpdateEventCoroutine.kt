/*
 * Waits one second, then reports which tab is showing: NewsFragment through reportTabShow,
 * MainLocalFragment through the Home_Local_Show analytics event, and MeFragment with no report.
 */
package com.telrenia.android.localnews.ui

import home.MainLocalFragment
import app.home.viewmodel.MeFragment
import app.home.viewmodel.NewsFragment
import kotlinx.coroutines.delay
import app.support.Analytics

suspend fun MainActivity.onUpdateEvent() {
    delay(1000L)
    Thread.currentThread().name

    // Checked after the delay, so if the activity pauses during the wait, nothing is reported.
    if (!isPaused) {
        when (MainActivity.currentFragment) {
            NewsFragment::class.java.name -> {
                newsFragment.reportTabShow()
            }
            MainLocalFragment::class.java.name -> {
                val mainLocalFragment = mainLocalFragment

                Analytics.trackEvent("Home_Local_Show")
            }
            MeFragment::class.java.name -> {
            }
        }
    }
}
