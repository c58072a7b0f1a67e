package com.telrenia.android.localnews.ui.election

import android.content.Intent
import com.telrenia.android.localnews.TestServer
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.MainActivityTest.Companion.lists
import com.telrenia.android.localnews.TestServer.texts
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ElectionActivityTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            TestServer.start()
        }
    }

    @Test
    fun electionPushOpensTheHubWithTheServersResultsAndNews() {
        val app = RuntimeEnvironment.getApplication()
        Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("jump_page", "5")).setup()
        TestServer.idle(3000)
        val intent = generateSequence { shadowOf(app).nextStartedActivity }.first { it.component?.className == ElectionActivity::class.java.name }
        val activity = Robolectric.buildActivity(ElectionActivity::class.java, intent).setup().get()
        TestServer.idle(6000)
        val shown = lists(activity.window.decorView).flatMap { texts(it) }
        assertTrue(shown.toString(), shown.containsAll(listOf("Mayor election results", "Election: candidates meet in a televised debate")))
    }
}
