/*
 * Checks which ad placements the splash screen asks for on a later start. Both tests call
 * laterStart, which runs a first launcher start, clears ShadowLog and the queued starts, then
 * starts again. Only the second start's log lines and intent remain. adRequests parses each
 * "Analytics" log message as JSON and keeps the Sum_ events ending in _Should_Show or _Skip, each
 * as "event Location". With no ad fill the main screen follows; a VIP user must produce no
 * requests at all.
 */
package com.telrenia.android.localnews.ui.splash

import android.content.Intent
import com.google.gson.JsonParser
import com.telrenia.android.localnews.ServerTest
import com.telrenia.android.localnews.TestServer
import com.telrenia.android.localnews.ui.news.detail.NewsDetailAdTest.Companion.online
import com.telrenia.android.localnews.ui.MainActivity
import localnews.api.UserCenter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

class SplashActivityAdTest : ServerTest() {
    private val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)

    /** The ad placements the app asked for ("Sum_…_Should_Show" / "Sum_…_Skip" in its event log). */
    private fun adRequests() = ShadowLog.getLogsForTag("Analytics").map { JsonParser.parseString(it.msg).asJsonObject }
        .filter { it.get("event").asString.let { e -> e.startsWith("Sum_") && (e.endsWith("_Should_Show") || e.endsWith("_Skip")) } }
        .map { it.get("event").asString + " " + it.get("Location").asString }

    /** A first run (guest session, no open-screen ad), then a later start, which asks for the open-screen ad. */
    private fun laterStart(beforeIt: () -> Unit = {}): Intent? {
        online()
        Robolectric.buildActivity(SplashActivity::class.java, launcher).setup()
        TestServer.idle(5000)
        // beforeIt runs between the two starts, so a server-side change such as VIP only applies
        // to the later start.
        beforeIt()
        // Clearing here drops the first run's events and intents, so the assertions below see only
        // the second start.
        ShadowLog.clear()
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        Robolectric.buildActivity(SplashActivity::class.java, launcher).setup()
        TestServer.idle(10000)
        return shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    }

    @Test
    fun openScreenAdWithNoFillGoesOnToTheMainScreen() {
        val next = laterStart()
        // Exactly one request is expected: event "Sum_OpenScreen_Should_Show" with Location
        // "Open_Screen". An Analytics message that is not a JSON object with an "event" field
        // makes adRequests throw.
        assertEquals(listOf("Sum_OpenScreen_Should_Show Open_Screen"), adRequests())
        assertEquals(MainActivity::class.java.name, next?.component?.className)
    }

    @Test
    fun vipUserGetsNoAdRequest() {
        // The current user is made VIP on the server before the second start.
        val next = laterStart { TestServer.server.setVip(UserCenter.getUser()!!.id, true) }
        try {
            // MainActivity is built from the intent the splash started, so any placements it asks
            // for are counted too.
            Robolectric.buildActivity(MainActivity::class.java, next).setup()
            TestServer.idle(5000)
            assertTrue(UserCenter.isVip())
            assertEquals(emptyList<String>(), adRequests())
        } finally {
            // The next test is a new process: no power cached in memory.
            UserCenter.userPower = null
        }
    }
}
