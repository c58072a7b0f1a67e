/*
 * Robolectric tests of the Me tab against the test server. Each starts the main activity, switches
 * the bottom bar to Me and lets pending work run through TestServer.idle before reading views.
 * They check the account name and where its links lead, that removing a favorite lowers the
 * favorites count, and that a reply the user liked is listed.
 */
package app.home.viewmodel

import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.ServerTest
import com.telrenia.android.localnews.TestServer
import com.telrenia.android.localnews.ui.MainActivityTest.Companion.startMain
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.me.notice.NoticeActivity
import com.telrenia.android.localnews.ui.login.LoginActivity
import com.telrenia.android.localnews.ui.modifynickname.ModifyNickNameActivity
import com.telrenia.android.localnews.ui.settings.AppSettingActivity
import localnews.api.UserCenter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.telrenia.android.localnews.ui.comment.CommentListActivityTest.Companion.appToken
import com.telrenia.android.localnews.ui.comment.CommentListActivityTest.Companion.call
import com.telrenia.android.localnews.ui.comment.CommentListActivityTest.Companion.shown
import org.junit.Test
import org.robolectric.Robolectric
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telrenia.android.localnews.ui.me.favor.FavorActivity
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivityTest.Companion.clickMenu
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivityTest.Companion.open
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivityTest.Companion.views
import ui.dialog.FavorNewsMenuDialog
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class MeFragmentTest : ServerTest() {
    @Test
    fun meTabShowsTheAccountAndOpensItsLinks() {
        val app = RuntimeEnvironment.getApplication()
        val activity = startMain()
        // Selecting the bottom bar item shows the Me fragment; the idle lets the profile load.
        activity.binding.bottomBar.selectedItemId = R.id.navigation_me
        TestServer.idle(2000)
        val me = activity.meFragment.binding!!
        assertEquals(UserCenter.getUser()!!.name, me.loginLabel.text.toString())
        // A guest's name opens login.
        val opened = listOf(me.ivSetting, me.ivEditNickName, me.layoutNotice, me.loginLabel).map {
            it.performClick()
            TestServer.idle(600)
            // Pops every activity start recorded since the last click and keeps the last, so each
            // click is judged by the screen it finally opened; a click that starts nothing makes
            // last() throw and fails the test.
            generateSequence { shadowOf(app).nextStartedActivity }.last().component?.className
        }
        assertEquals(listOf(AppSettingActivity::class.java.name, ModifyNickNameActivity::class.java.name, NoticeActivity::class.java.name,
            LoginActivity::class.java.name), opened)
    }

    @Test
    fun theFavoritesCountDropsWhenAFavoriteIsRemoved() {
        val activity = startMain()
        // Favorites news 1002 from its detail menu, so the Me tab's count reads 1.
        clickMenu(open(1002L), R.string.App_Favor)
        TestServer.idle(2000)
        activity.binding.bottomBar.selectedItemId = R.id.navigation_me
        TestServer.idle(2000)
        val count = activity.meFragment.binding!!.favorNum
        assertEquals("1", count.text.toString())
        // Me > Favorites: the row's long-press menu deletes it
        val favor = Robolectric.buildActivity(FavorActivity::class.java).setup().get()
        TestServer.idle(3000)
        shown(favor) // the first layout pass makes the pager's pages
        TestServer.idle(2000)
        val title = views(favor.window.decorView).first { it is TextView && it.text == "Port traffic hits a record in autumn" }
        // Climbs from the title to the view whose parent is the RecyclerView, which is the row
        // itself, and long-presses that row.
        generateSequence(title) { it.parent as? View }.first { it.parent is RecyclerView }.performLongClick()
        TestServer.idle(500)
        // single() also asserts that exactly one menu dialog is showing.
        favor.supportFragmentManager.fragments.filterIsInstance<FavorNewsMenuDialog>().single().requireView().findViewById<View>(R.id.menu_delete).performClick()
        TestServer.idle(4000)
        // The count view was taken from the Me fragment before the delete, so this checks that the
        // tab updates without being opened again.
        assertEquals("0", count.text.toString())
    }

    @Test
    fun meTabListsAReplyTheUserLiked() {
        val activity = startMain()
        // A second user's token, so the comment and reply below come from someone else and are
        // then liked by the app's own user through appToken.
        val other = call("/api/enter/init", "{}").getAsJsonObject("data")["token"].asString
        val commentId = call("/api/interact/comment", """{"newsId":1006,"objType":1,"content":"More buses please"}""", other)
            .getAsJsonObject("data").getAsJsonObject("comment")["id"].asLong
        val replyId = call("/api/interact/reply", """{"newsId":1006,"commentId":$commentId,"content":"Agreed"}""", other)
            .getAsJsonObject("data").getAsJsonObject("reply")["id"].asLong
        call("/api/interact/replyLike", """{"replyId":$replyId}""", appToken())
        activity.binding.bottomBar.selectedItemId = R.id.navigation_me
        TestServer.idle(2000)
        // Switches the Me pager to its second page, where the liked reply is expected.
        activity.meFragment.binding!!.pager.currentItem = 1
        TestServer.idle(1000)
        // On failure, the message shows all text that is on screen.
        assertTrue(shown(activity).toString(), "Agreed" in shown(activity))
    }
}
