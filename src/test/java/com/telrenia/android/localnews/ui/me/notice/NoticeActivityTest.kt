/*
 * Checks the notice screen against the test server: notices made by a second user, the count on
 * the me tab, the tab the screen opens on, and what a tap or the row menu does. A second user
 * comes from calling the init API directly for a fresh token, and the tests reach the server with
 * both tokens so that the app's user receives the notices. Each notice list is found as the
 * resumed NoticeListFragment among the child fragments of the activity's fragments, so the pager
 * tab is set and idled before the lookup.
 */
package com.telrenia.android.localnews.ui.me.notice

import android.content.Intent
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.notice2.NoticeListFragment
import com.google.android.material.tabs.TabLayout
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.ServerTest
import com.telrenia.android.localnews.TestServer
import com.telrenia.android.localnews.model.NoticeModel
import com.telrenia.android.localnews.ui.MainActivityTest.Companion.startMain
import com.telrenia.android.localnews.ui.comment.CommentListActivityTest.Companion.appToken
import com.telrenia.android.localnews.ui.comment.CommentListActivityTest.Companion.call
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivityTest
import ui.dialog.NoticeMoreDialog
import kotlinx.coroutines.runBlocking
import localnews.api.UserSingleton
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class NoticeActivityTest : ServerTest() {
    /** The user comments on news 1006 and another user replies; gives the comment's id and the other's token. */
    private fun aCommentOfTheUserRepliedByAnother(): Pair<Long, String> {
        // Loads the app's user info before its token is used for the comment.
        runBlocking { UserSingleton.request { getUserInfoCall() } }
        val comment = call("/api/interact/comment", """{"newsId":1006,"objType":1,"content":"More buses please"}""", appToken())
        // The new comment's id is read from data.comment.id; the reply below targets it.
        val commentId = comment.getAsJsonObject("data").getAsJsonObject("comment")["id"].asLong
        // Init with an empty body gives a second, separate user, whose token makes the reply come
        // from someone else.
        val other = call("/api/enter/init", "{}").getAsJsonObject("data")["token"].asString
        call("/api/interact/reply", """{"newsId":1006,"commentId":$commentId,"content":"Agreed"}""", other)
        return commentId to other
    }

    @Test
    fun aReplyAndALikeByAnotherUserAreCountedAndListed() {
        val (commentId, other) = aCommentOfTheUserRepliedByAnother()
        // The other user also likes the comment, so the app's user now has two notices.
        call("/api/interact/commentLike", """{"commentId":$commentId}""", other)
        val main = startMain()
        main.binding.bottomBar.selectedItemId = R.id.navigation_me
        TestServer.idle(2000)
        val me = main.meFragment.binding!!
        // The me tab counts 2: the reply and the like.
        assertEquals("2", me.noticeNum.text.toString())
        me.layoutNotice.performClick()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val activity = Robolectric.buildActivity(NoticeActivity::class.java, intent).setup().get()
        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)
        // Four tabs; index 3 is where these notices land, the same tab the push test below opens.
        assertEquals(4, tabs.tabCount)
        activity.findViewById<ViewPager2>(R.id.pager).currentItem = 3
        TestServer.idle(3000)
        // Pager pages are child fragments, and only the visible one is resumed, so first {
        // isResumed } picks the list of the selected tab.
        val list = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<NoticeListFragment>().first { it.isResumed }
        val notices = list.noticeAdapter!!.notices.filterIsInstance<NoticeModel.NoticeItem>().map { it.notice.type }
        // Types in list order are 3 then 2. The push test below, with only a reply, gets 2 alone,
        // so 3 here is the like.
        assertEquals(listOf(3, 2), notices)
        // The like's menu: mute shows it muted, then delete takes it out of the list
        fun menu(): View {
            NewsDetailActivityTest.views(list.requireView()).first { it.id == R.id.rl_more }.performClick()
            TestServer.idle(500)
            return activity.supportFragmentManager.fragments.filterIsInstance<NoticeMoreDialog>().last().requireView()
        }
        menu().findViewById<View>(R.id.ll_mute).performClick()
        TestServer.idle(2000)
        // Muting turns the first row's iv_notify visible.
        assertEquals(View.VISIBLE, NewsDetailActivityTest.views(list.requireView()).first { it.id == R.id.iv_notify }.visibility)
        menu().findViewById<View>(R.id.ll_del).performClick()
        TestServer.idle(2000)
        // After the delete only the reply, type 2, is left.
        assertEquals(listOf(2), list.noticeAdapter!!.notices.filterIsInstance<NoticeModel.NoticeItem>().map { it.notice.type })
    }

    @Test
    fun aReplyNoticePushOpensTheCommentsTabWithTheNotice() {
        aCommentOfTheUserRepliedByAnother()
        // As MainActivity opens the screen for a reply or like notice push
        val intent = Intent(RuntimeEnvironment.getApplication(), NoticeActivity::class.java).putExtra("ext_open_type", 3)
        val activity = Robolectric.buildActivity(NoticeActivity::class.java, intent).setup().get()
        TestServer.idle(3000)
        // An ext_open_type of 3 must start the pager on tab 3.
        assertEquals(3, activity.findViewById<ViewPager2>(R.id.pager).currentItem)
        val list = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<NoticeListFragment>().first { it.isResumed }
        // Only the reply exists in this test, so the list holds one notice, of type 2.
        assertEquals(listOf(2), list.noticeAdapter!!.notices.filterIsInstance<NoticeModel.NoticeItem>().map { it.notice.type })
    }

    @Test
    fun tappingALikeOfTheUsersPostOpensThePost() {
        runBlocking { UserSingleton.request { getUserInfoCall() } }
        val post = call("/api/ugc/postContent", """{"content":"Lost cat near the library"}""", appToken())
        // The post's news id comes back under data.news.newsId.
        val newsId = post.getAsJsonObject("data").getAsJsonObject("news")["newsId"].asLong
        val other = call("/api/enter/init", "{}").getAsJsonObject("data")["token"].asString
        // The other user's like on the post gives the app's user a like notice.
        call("/api/interact/newsLike", """{"newsId":$newsId}""", other)
        val activity = Robolectric.buildActivity(NoticeActivity::class.java).setup().get()
        // The like of a post is listed on tab 2.
        activity.findViewById<ViewPager2>(R.id.pager).currentItem = 2
        TestServer.idle(3000)
        val list = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<NoticeListFragment>().first { it.isResumed }
        // The row is the parent of notice_layout and is the view that takes the tap.
        val row = NewsDetailActivityTest.views(list.requireView()).first { it.id == R.id.notice_layout }.parent as View
        row.performClick()
        TestServer.idle(3000)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(NewsDetailActivity::class.java.name, started.component?.className)
        // The detail intent must carry the post's id; 0 means the extra was missing.
        assertEquals(newsId, started.getLongExtra("intent_key_news_id", 0))
    }
}
