/*
 * Drives the preference settings screen and the category sync through Robolectric against the test
 * server, and reads the results back from UserCenter. Each test first fetches the user info so
 * that UserCenter.getUser() returns a user. The two screen tests click the "Sports" entry, pause
 * the activity and idle the server so that the save can finish before the stored user is checked.
 * The third test counts the RefreshUserEvent deliveries on the event bus after two syncs and one
 * AppStateMonitor.refresh.
 */
package com.telrenia.android.localnews.ui.settings

import android.content.Intent
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.telrenia.android.localnews.ServerTest
import com.telrenia.android.localnews.TestServer
import com.telrenia.android.localnews.core.eventbus.EventBusHolder
import com.telrenia.android.localnews.core.eventbus.RefreshUserEvent
import com.telrenia.android.localnews.ui.comment.CommentListActivityTest.Companion.shown
import evranix.EventBusCore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import localnews.api.UserCenter
import localnews.api.UserSingleton
import location.PreferenceViewModel
import news.task.AppStateMonitor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

class PreferenceSettingsActivityTest : ServerTest() {
    @Test
    fun interestsListTheServerCategoriesAndSavingKeepsTheUser() {
        // The user info is loaded first, because the getUser()!! calls below throw when no user is
        // stored.
        runBlocking { UserSingleton.request { getUserInfoCall() } }
        val name = UserCenter.getUser()!!.name
        // Only this test passes the "KEY_FROM" extra. The second test launches the screen without
        // any extra.
        val intent = Intent(RuntimeEnvironment.getApplication(), PreferenceSettingsActivity::class.java).putExtra("KEY_FROM", "Me")
        val controller = Robolectric.buildActivity(PreferenceSettingsActivity::class.java, intent).setup()
        val activity = controller.get()
        TestServer.idle(5000)
        // The category list is the assertion message, so a failure prints what the server sent. A
        // category with id 1 must be among them.
        assertTrue(activity.categories.toString(), activity.categories.any { it.id == 1 })
        // A pick is saved when the screen is left
        shown(activity)
        // findViewsWithText fills the list with every view whose text contains "Sports". single()
        // fails on zero or several matches, so the label must be unique on the screen.
        ArrayList<View>().also { activity.window.decorView.findViewsWithText(it, "Sports", View.FIND_VIEWS_WITH_TEXT) }.single().performClick()
        controller.pause()
        TestServer.idle(3000)
        val user = UserCenter.getUser()!!
        assertEquals(name, user.name)
        // The Sports pick is expected to store category id 4. orEmpty() turns a null list into no
        // picks, so the assertion fails instead of throwing.
        assertTrue(user.preferenceCategories.toString(), user.preferenceCategories.orEmpty().contains(4))
    }

    @Test
    fun savingPicksStoresNoIdOfTheFixedEntries() {
        runBlocking { UserSingleton.request { getUserInfoCall() } }
        val controller = Robolectric.buildActivity(PreferenceSettingsActivity::class.java).setup()
        TestServer.idle(5000)
        shown(controller.get())
        ArrayList<View>().also { controller.get().window.decorView.findViewsWithText(it, "Sports", View.FIND_VIEWS_WITH_TEXT) }.single().performClick()
        controller.pause()
        TestServer.idle(3000)
        val ids = UserCenter.getUser()!!.preferenceCategories.orEmpty()
        // After a pick is saved, id 0 must not be among the stored ids.
        assertTrue(ids.toString(), !ids.contains(0))
    }

    @Test
    fun repeatedPreferenceSyncsRefreshTheUserOncePerForeground() {
        runBlocking { UserSingleton.request { getUserInfoCall() } }
        // There are two syncs in a row, each followed by an idle. The test expects them to produce
        // only one refresh at the next foreground.
        PreferenceViewModel.syncCategory(null)
        TestServer.idle(2000)
        PreferenceViewModel.syncCategory(null)
        TestServer.idle(2000)
        // This lifecycle owner is already RESUMED, so the observer is active at once without an
        // activity.
        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
            override val lifecycle: Lifecycle get() = registry
        }
        val refreshes = mutableListOf<RefreshUserEvent>()
        (EventBusHolder.get() as EventBusCore).observeEvent<RefreshUserEvent>(
            owner, RefreshUserEvent::class.java.name, Lifecycle.State.CREATED, Dispatchers.Main.immediate, false
        ) { refreshes.add(it) }
        TestServer.idle(200)
        // The refresh runs after the observer is registered. Exactly one RefreshUserEvent must
        // arrive, even though there were two syncs.
        AppStateMonitor.refresh()
        TestServer.idle(200)
        assertEquals(1, refreshes.size)
    }
}
