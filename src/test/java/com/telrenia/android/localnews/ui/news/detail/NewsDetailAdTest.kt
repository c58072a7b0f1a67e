/*
 * Checks that leaving a news detail screen logs exactly one interstitial ad request and still lets
 * the activity finish. The companion's online() gives Robolectric's active network the internet
 * capability. It has to run before the screen opens, and HotNewsActivityAdTest imports it for the
 * same purpose. adRequests() parses the log entries under the tag Analytics as JSON and keeps the
 * Location of each entry whose event is the interstitial request.
 */
package com.telrenia.android.localnews.ui.news.detail

import com.google.gson.JsonParser
import com.telrenia.android.localnews.ServerTest
import com.telrenia.android.localnews.TestServer
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivityTest.Companion.open
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.Shadows.shadowOf

class NewsDetailAdTest : ServerTest() {
    companion object {
        /** The device is online (Robolectric reports no network capabilities by default). */
        fun online() {
            val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
            shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance()
                .also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        }
    }

    /**
     * Every message under this tag must parse as a JSON object with an event string, or parsing or
     * asString throws and the test fails.
     */
    private fun adRequests() = ShadowLog.getLogsForTag("Analytics").map { JsonParser.parseString(it.msg).asJsonObject }
        .filter { it.get("event").asString == "Sum_InterstitialAd_Should_Show" }.map { it.get("Location").asString }

    @Test
    fun leavingTheDetailAsksForAnInterstitialAndClosesWithoutIt() {
        online()
        // Twice: an interstitial that had no fill does not keep the next detail from asking for one.
        repeat(2) {
            val activity = open(1001L)
            // The log is cleared after open so that only entries written by the back press are
            // counted, not any written while the detail loaded.
            ShadowLog.clear()
            activity.onBackPressedDispatcher.onBackPressed()
            TestServer.idle(1000)
            // The count is 1 in both rounds, not 2 in the second, because the log is cleared at
            // the start of each round.
            assertEquals(1, adRequests().size)
            assertTrue(activity.isFinishing)
        }
    }
}
