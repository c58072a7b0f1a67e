package com.telrenia.android.localnews.ui.election

import android.content.Intent
import com.telrenia.android.localnews.ServerTest
import com.telrenia.android.localnews.TestServer
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.MainActivityTest.Companion.lists
import com.telrenia.android.localnews.TestServer.texts
import android.app.Activity
import app.election.ElectionDiscussFragment
import com.telrenia.android.localnews.ui.post.PostActivity
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.telrenia.android.localnews.model.election.ElectionSchedule
import android.os.Bundle
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Tests the election hub and its schedule detail screen. One test enters the way a push does:
 * MainActivity starts with jump_page "5", and the ElectionActivity intent is taken from the app's
 * started activities. The other hub tests launch through ElectionActivity.launcher from a bare
 * Activity with an openTab index. forum() digs the ElectionDiscussFragment out of the hub
 * fragments' child managers. The last two tests cover ElectionScheduleDetailActivity's class-level
 * schedule and source fields, and check that back still leads to ElectionActivity when those
 * fields were overwritten or lost.
 */
class ElectionActivityTest : ServerTest() {
    @Test
    fun electionPushOpensTheHubWithTheServersResultsAndNews() {
        val app = RuntimeEnvironment.getApplication()
        Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("jump_page", "5")).setup()
        TestServer.idle(3000)
        // Pulls started intents one at a time until one targets ElectionActivity. A null intent
        // ends the sequence, and first() then throws, which fails the test.
        val intent = generateSequence { shadowOf(app).nextStartedActivity }.first { it.component?.className == ElectionActivity::class.java.name }
        val activity = Robolectric.buildActivity(ElectionActivity::class.java, intent).setup().get()
        TestServer.idle(6000)
        // Collects texts from the lists only, using MainActivityTest's list finder.
        val shown = lists(activity.window.decorView).flatMap { texts(it) }
        assertTrue(shown.toString(), shown.containsAll(listOf("Mayor election results", "Election: candidates meet in a televised debate")))
    }

    /** The hub opened on its Forum tab, and that tab's fragment. */
    private fun forum(tab: Int = 2): Pair<ElectionActivity, ElectionDiscussFragment> {
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        ElectionActivity.launcher.launch(home, openTab = tab)
        val hub = Robolectric.buildActivity(ElectionActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        TestServer.idle(4000)
        // The discuss fragment sits inside one of the hub's fragments, so the children of the
        // top-level fragments are searched. single() requires exactly one match.
        return hub to hub.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<ElectionDiscussFragment>().single()
    }

    @Test
    fun anOpinionPostedIsStoredAndShownInTheDiscussionWhenReopened() {
        val text = "The candidates should talk more about the bus lines in our town."
        MMKV.defaultMMKV().encode("is_agree_community_guidelines", true)
        val (hub, discuss) = forum()
        (discuss.addButton?.takeIf { it.isShown } ?: discuss.postActionView!!.findViewById(com.localnews.android.telrenia.kr.R.id.action_tip)).performClick()
        // The post screen is built from the intent the hub recorded for that click.
        val post = Robolectric.buildActivity(PostActivity::class.java, shadowOf(hub).nextStartedActivity).setup().get()
        TestServer.idle(1000)
        post.binding.etContent.setText(text)
        post.binding.cardDemocracy.performClick()
        post.binding.tvPost.performClick()
        TestServer.idle(500)
        // If posting started an activity for a result, answers it with RESULT_OK. When nothing was
        // started, the let block is skipped.
        shadowOf(post).nextStartedActivityForResult?.let { shadowOf(post).receiveResult(it.intent, Activity.RESULT_OK, Intent()) }
        TestServer.idle(5000)
        assertTrue(post.isFinishing)
        // Calls forum() again for a new hub, so the opinion must come back from the server and not
        // from the first hub.
        val shown = lists(forum().first.window.decorView).flatMap { texts(it) }
        assertTrue(shown.toString(), shown.any { it.contains(text) })
    }

    @Test
    fun theScheduleTabShowsTheServersSchedule() {
        // Tab index 1 opens the schedule tab, and its lists must show the server's item.
        val shown = lists(forum(1).first.window.decorView).flatMap { texts(it) }
        assertTrue(shown.toString(), shown.contains("Early voting"))
    }

    @Test
    fun backFromAnEarlierScheduleDetailGoesWhereThatScreenCameFrom() {
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The first detail is started with source 3 and the second one, below, with 0.
        ElectionScheduleDetailActivity.start(home, ElectionSchedule(1, "early"), 3)
        val first = Robolectric.buildActivity(ElectionScheduleDetailActivity::class.java, shadowOf(home).nextStartedActivity).setup()
        ElectionScheduleDetailActivity.start(first.get(), ElectionSchedule(2, "debate"), 0)
        first.pause().stop()
        // The second detail is created and destroyed while the first is stopped. Because schedule
        // and source are class-level, that second start can overwrite the values the first relies
        // on.
        Robolectric.buildActivity(ElectionScheduleDetailActivity::class.java, shadowOf(first.get()).nextStartedActivity).setup().pause().stop().destroy()
        // Back from the resumed first detail must still open ElectionActivity.
        first.restart().start().resume().get().onBackPressedDispatcher.onBackPressed()
        assertEquals(ElectionActivity::class.java.name, shadowOf(first.get()).nextStartedActivity?.component?.className)
    }

    @Test
    fun aScheduleDetailRecreatedAfterProcessDeathKeepsItsSchedule() {
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        ElectionScheduleDetailActivity.start(home, ElectionSchedule(1, "early"), 3)
        val intent = shadowOf(home).nextStartedActivity
        val saved = Bundle()
        // Saves the state into `saved` before the activity is destroyed.
        Robolectric.buildActivity(ElectionScheduleDetailActivity::class.java, intent).setup().pause().saveInstanceState(saved).stop().destroy()
        // Clearing the class-level fields stands in for process death. The restored screen has to
        // rebuild them from `saved`.
        ElectionScheduleDetailActivity.schedule = null
        ElectionScheduleDetailActivity.source = 0
        val restored = Robolectric.buildActivity(ElectionScheduleDetailActivity::class.java, intent).setup(saved).get()
        assertEquals("early", ElectionScheduleDetailActivity.schedule?.specialId)
        restored.onBackPressedDispatcher.onBackPressed()
        assertEquals(ElectionActivity::class.java.name, shadowOf(restored).nextStartedActivity?.component?.className)
    }
}
