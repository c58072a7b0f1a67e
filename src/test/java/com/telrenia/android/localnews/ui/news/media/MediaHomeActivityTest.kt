/*
 * Runs MediaHomeActivity against the test server. It covers the header of medium 101, following
 * and blocking medium 104, and the news and video tabs of medium 103. Each test builds the
 * activity from an intent that carries the medium id under intent_media, then idles so the
 * server's answers arrive. The follow check reads the server's follow list with the token from
 * MMKV's key_auth_model, and the block check opens BlackListActivity afterwards. The third test
 * first runs HomeVideoFragment in a plain host activity, so its fetch finishes before the media
 * page makes its request.
 */
package com.telrenia.android.localnews.ui.news.media

import android.content.Intent
import com.telrenia.android.localnews.ServerTest
import com.telrenia.android.localnews.TestServer
import app.media.home.MediaHomeFragment
import app.media.home.MediaHomeVideoFragment
import app.popup.ToolbarMenu
import com.telrenia.android.localnews.model.NewsModel
import androidx.appcompat.app.AppCompatActivity
import ui.home.video.HomeVideoFragment
import com.google.gson.JsonParser
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.ui.comment.CommentListActivityTest.Companion.call
import com.telrenia.android.localnews.ui.comment.CommentListActivityTest.Companion.shown
import com.telrenia.android.localnews.ui.settings.BlackListActivity
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import ui.dialog.TitleButtonsDialog
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

class MediaHomeActivityTest : ServerTest() {
    @Test
    fun mediaHomeShowsTheMediaFromTheServer() {
        val intent = Intent(RuntimeEnvironment.getApplication(), MediaHomeActivity::class.java)
            .putExtra("intent_media", 101).putExtra("intent_open_video", false).putExtra("INTENT_OPEN_VIDEO", false)
        val activity = Robolectric.buildActivity(MediaHomeActivity::class.java, intent).setup().get()
        TestServer.idle(5000)
        // The header name comes from the server's data for medium 101.
        assertEquals("Harbor Daily", activity.binding.llHeader.tvMediaName.text.toString())
    }

    @Test
    fun followingAndBlockingTheMediaReachTheServerAndTheBlockList() {
        val intent = Intent(RuntimeEnvironment.getApplication(), MediaHomeActivity::class.java).putExtra("intent_media", 104)
        val activity = Robolectric.buildActivity(MediaHomeActivity::class.java, intent).setup().get()
        TestServer.idle(3000)
        activity.binding.llHeader.llyFollow.performClick()
        TestServer.idle(2000)
        assertEquals(activity.getString(R.string.App_Following), activity.binding.llHeader.tvFollow.text.toString())
        // The token is read from the auth JSON stored in MMKV under key_auth_model. A missing
        // entry makes decodeString return null, and parsing then fails the test.
        val token = JsonParser.parseString(MMKV.defaultMMKV().decodeString("key_auth_model")).asJsonObject["token"].asString
        // contains runs on the whole JSON text, so the name matches anywhere in the answer.
        assertTrue(call("/api/user/followListBySequence", "{}", token).toString().contains("Byte Street"))

        // The toolbar menu's block item asks first; OK blocks the media, and the block list shows it.
        MediaMenuClickListener(activity).onItemClick(ToolbarMenu.MENU_BLOCK_USER)
        TestServer.idle(500)
        // single fails if the confirmation dialog did not appear or appeared more than once.
        activity.supportFragmentManager.fragments.filterIsInstance<TitleButtonsDialog>().single()
            .requireView().findViewById<android.view.View>(R.id.btn_ok).performClick()
        TestServer.idle(2000)
        val list = Robolectric.buildActivity(BlackListActivity::class.java,
            Intent(activity, BlackListActivity::class.java)).setup().get()
        TestServer.idle(3000)
        // shown(list) runs twice, once to build the failure message and once for the check itself.
        assertTrue(shown(list).toString(), shown(list).contains("Byte Street"))
    }

    @Test
    fun aMediumsPageListsItsNewsAndVideosThatTheVideoTabStoredFirst() {
        // The video tab stores the seed's one video (1010 of medium 103) before the media page asks.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // commitNow attaches the fragment immediately, so its load can run during the idle that
        // follows.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, HomeVideoFragment()).commitNow()
        TestServer.idle(3000)
        val intent = Intent(RuntimeEnvironment.getApplication(), MediaHomeActivity::class.java).putExtra("intent_media", 103)
        val activity = Robolectric.buildActivity(MediaHomeActivity::class.java, intent).setup().get()
        TestServer.idle(4000)
        // The pager moves to page 1 before shown, and the news and video fragments are both read
        // after the wait.
        activity.binding.pager.currentItem = 1
        shown(activity)
        TestServer.idle(3000)
        val news = activity.supportFragmentManager.fragments.filterIsInstance<MediaHomeFragment>().single()
            .adapter!!.currentList.filterIsInstance<NewsModel.CommonNewsItem>().map { it.news }
        // Every listed news must belong to medium 103, and 1010 must be among them, since it was
        // stored by the video fragment above.
        assertTrue(news.map { it.title }.toString(), news.any { it.newsId == 1010L } && news.all { it.mediaId == 103 })
        val videos = activity.supportFragmentManager.fragments.filterIsInstance<MediaHomeVideoFragment>().single()
            .adapter.videoList.map { (it as NewsModel.CommonNewsItem).news.title }
        // The video tab must hold exactly this one title.
        assertEquals(listOf("Highlights: basketball derby in ninety seconds"), videos)
    }
}
