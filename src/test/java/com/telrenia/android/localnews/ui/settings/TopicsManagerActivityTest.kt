/*
 * Follows a topic from the settings screen through the topics manager to search.
 * FavoriteManager.syncFavorites stores "bus" as the only followed tag before any screen opens. The
 * settings menu click only queues an intent, and a fresh TopicsManagerActivity is built from it.
 * After idling, the view model's topics must be exactly ["bus"], and tapping the first row's tag
 * name must start SearchActivity.
 */
package com.telrenia.android.localnews.ui.settings

import android.content.Intent
import com.telrenia.android.localnews.ServerTest
import com.telrenia.android.localnews.TestServer
import app.newsfeed.NormalTagViewHolder
import com.telrenia.android.localnews.ui.comment.CommentListActivityTest.Companion.shown
import com.telrenia.android.localnews.ui.news.search.SearchActivity
import favorite.FavoriteManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class TopicsManagerActivityTest : ServerTest() {
    @Test
    fun topicsFromSettingsListTheFollowedTags() {
        runBlocking { FavoriteManager.syncFavorites(listOf("bus"), true) }
        val app = RuntimeEnvironment.getApplication()
        val settings = Robolectric.buildActivity(AppSettingActivity::class.java, Intent(app, AppSettingActivity::class.java)).setup().get()
        settings.binding.menuTopics.performClick()
        // nextStartedActivity pops the intent that the menu click queued. Robolectric does not
        // launch it, so the activity is built from it by hand.
        val topics = Robolectric.buildActivity(TopicsManagerActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        TestServer.idle(3000)
        assertEquals(listOf("bus"), topics.viewModel.topics.value?.map { it.tag })
        // A tap on the tag's name searches for it.
        shown(topics)
        (topics.binding.topicsList.findViewHolderForAdapterPosition(0) as NormalTagViewHolder).binding.tagName.performClick()
        assertEquals(SearchActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }
}
