/*
 * Launches the splash screen three times through start, pause and stop, and checks that both
 * "launch" and "session" events reach the test server's collector. sentEvents skips the payloads
 * collected before the test, flattens each payload's "events" array and takes every event name. Up
 * to 50 re-reads, 100 ms apart, allow for a batch that arrives after the visits.
 */
package com.telrenia.android.localnews.ui.splash

import android.content.Intent
import com.telrenia.android.localnews.ServerTest
import com.telrenia.android.localnews.TestServer
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class SplashActivityReportTest : ServerTest() {
    private fun sentEvents(from: Int) = TestServer.server.collected().drop(from)
        .flatMap { it.getAsJsonArray("events") }.map { it.asJsonObject.get("event")?.asString }

    @Test
    fun launchAndSessionEventsReachTheCollector() {
        // The number of earlier payloads becomes the offset that sentEvents drops.
        val before = TestServer.server.collected().size
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        // Three visits: each start opens a sub-session and each stop ends it; stored session events go out in a batch.
        repeat(3) {
            Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().pause().stop()
            TestServer.idle(1000)
        }
        var events = sentEvents(before)
        for (i in 0 until 50) {
            // The loop stops early once both names have arrived.
            if ("session" in events && "launch" in events) break
            TestServer.idle(100)
            events = sentEvents(before)
        }
        assertTrue(events.toString(), "launch" in events && "session" in events)
    }
}
