package com.telrenia.android.localnews.ui.comment

import app.databinding.CommentMenuBinding
import app.databinding.CommentMoreBinding
import app.databinding.DialogReportCommentBinding
import app.databinding.ConfirmDialogBinding
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.ServerTest
import com.telrenia.android.localnews.TestServer
import com.telrenia.android.localnews.db.NewsDb
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.comment.CommentListActivityTest.Companion.appToken
import com.telrenia.android.localnews.ui.comment.CommentListActivityTest.Companion.call
import com.telrenia.android.localnews.ui.comment.CommentListActivityTest.Companion.shown
import com.telrenia.android.localnews.ui.comment.NewsCommentActivityTest.Companion.input
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.runBlocking
import localnews.api.UserSingleton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import repository.newsdb.NewsRepository
import ui.dialog.CommentMenuDialog
import ui.dialog.CommentMoreDialog
import ui.dialog.ReportCommentDialog
import ui.dialog.TitleButtonsDialog

/**
 * Tests the replies screen for one comment against the test server. Each test first creates the
 * comment through the API. A fresh guest token from /api/enter/init makes it another reader's
 * comment, and appToken() makes it the app's own. RepliesListActivity is then opened through its
 * intent factory. The tests expect the action menu to open CommentMoreDialog, with delete, for the
 * app's own comment, and CommentMenuDialog, with report and hide, for another reader's. The
 * outcomes are checked against server lists, the local NewsDb row, toasts, and whether dialogs are
 * still there after recreate.
 */
class RepliesListActivityTest : ServerTest() {
    @Test
    fun repliesOfACommentShowAndAReplyWrittenJoinsThem() {
        val token = call("/api/enter/init", "{}").getAsJsonObject("data")["token"].asString
        val comment = call("/api/interact/comment", """{"newsId":1011,"objType":1,"content":"Is the lab open on Sunday?"}""", token)
            .getAsJsonObject("data").getAsJsonObject("comment")
        // Takes the id from "commentId" when that key is present. JsonObject.get returns null for
        // a missing key, so the code falls back to "id".
        val commentId = comment["commentId"]?.asLong ?: comment["id"].asLong
        call("/api/interact/reply", """{"newsId":1011,"objType":1,"commentId":$commentId,"content":"Saturdays only"}""", token)

        val intent = RepliesListActivity.intent(RuntimeEnvironment.getApplication(), 1, 1011L, commentId, 0)
        val replies = Robolectric.buildActivity(RepliesListActivity::class.java, intent).setup().get()
        TestServer.idle(3000)
        var shown = shown(replies)
        assertTrue(shown.toString(), shown.contains("Is the lab open on Sunday?") && shown.contains("Saturdays only"))

        // True skips the guidelines dialog, so the single click below sends at once.
        MMKV.defaultMMKV().encode("is_agree_community_guidelines", true)
        // Because the input screen is started from the replies screen, the test expects it to post
        // a reply to commentId. The replyList query below checks this.
        val input = input(replies, replies.findViewById(R.id.action_write))
        input.binding.etComment.setText("Thanks, see you there")
        input.binding.tvSend.performClick()
        TestServer.idle(2000)
        // Reads the same replies instance again, so the new reply must reach the open list without
        // reopening it.
        shown = shown(replies)
        assertTrue(shown.toString(), shown.contains("Thanks, see you there"))
        val stored = call("/api/interact/replyList", """{"newsId":1011,"objType":1,"commentId":$commentId}""").toString()
        assertTrue(stored, stored.contains("Thanks, see you there"))
    }

    @Test
    fun deletingMyOwnCommentRemovesItAndLowersTheNewsCount() {
        // Loads the user info through UserSingleton before a comment is made with the same
        // session's token.
        runBlocking { UserSingleton.request { getUserInfoCall() } }
        val comment = call("/api/interact/comment", """{"newsId":1012,"objType":1,"content":"Mine to take back"}""", appToken())
        val commentId = comment.getAsJsonObject("data").getAsJsonObject("comment")["id"].asLong
        val repository = NewsRepository(NewsDb.getInstance(RuntimeEnvironment.getApplication()))
        // The local row starts at commentCount 3, so one deletion should leave 3 - 1 = 2.
        runBlocking { repository.saveNews(News(newsId = 1012, title = "Art festival fills the streets of Gwangju", commentCount = 3)) }

        val intent = RepliesListActivity.intent(RuntimeEnvironment.getApplication(), 1, 1012L, commentId, 0)
        val replies = Robolectric.buildActivity(RepliesListActivity::class.java, intent).setup().get()
        TestServer.idle(3000)
        // The comment belongs to the app's session, so the menu looked up below is
        // CommentMoreDialog.
        replies.binding.actionMenu.performClick()
        TestServer.idle(500)
        val more = replies.supportFragmentManager.fragments.filterIsInstance<CommentMoreDialog>().single()
        (more.binding as CommentMoreBinding).llDel.performClick()
        TestServer.idle(500)
        (more.parentFragmentManager.fragments.filterIsInstance<TitleButtonsDialog>().single().binding as ConfirmDialogBinding)
            .btnOk.performClick()
        TestServer.idle(3000)

        // Deleting the comment whose replies are shown must close this screen.
        assertTrue(replies.isFinishing)
        // Expects the 3 saved above minus the one deleted comment.
        assertEquals(2, runBlocking { repository.getNewsById(1012) }!!.commentCount)
        val listed = call("/api/interact/commentList", """{"newsId":1012,"objType":1}""").toString()
        assertFalse(listed, listed.contains("Mine to take back"))
    }

    @Test
    fun aReplyToAnotherCommentStaysOutOfThisList() {
        val token = call("/api/enter/init", "{}").getAsJsonObject("data")["token"].asString
        // Posts two comments on the same news as the same guest. The destructuring takes their ids
        // in posting order.
        val (first, second) = listOf("Which road closes?", "When does it reopen?").map {
            call("/api/interact/comment", """{"newsId":1014,"objType":1,"content":"$it"}""", token)
                .getAsJsonObject("data").getAsJsonObject("comment")["id"].asLong
        }
        val app = RuntimeEnvironment.getApplication()
        val replies = Robolectric.buildActivity(RepliesListActivity::class.java, RepliesListActivity.intent(app, 1, 1014L, first, 0)).setup().get()
        // Opens both replies screens at once. Only `other` sends the reply below, and it belongs
        // under the second comment.
        val other = Robolectric.buildActivity(RepliesListActivity::class.java, RepliesListActivity.intent(app, 1, 1014L, second, 0)).setup().get()
        TestServer.idle(3000)

        MMKV.defaultMMKV().encode("is_agree_community_guidelines", true)
        val input = input(other, other.findViewById(R.id.action_write))
        input.binding.etComment.setText("Monday morning")
        input.binding.tvSend.performClick()
        TestServer.idle(2000)
        assertTrue(shown(other).contains("Monday morning"))
        // The first screen was open during the send and must not show a reply to the other
        // comment.
        assertFalse(shown(replies).toString(), shown(replies).contains("Monday morning"))
    }

    @Test
    fun theMoreMenuOfMyCommentClosesWhenTheScreenIsRecreated() {
        runBlocking { UserSingleton.request { getUserInfoCall() } }
        val comment = call("/api/interact/comment", """{"newsId":1015,"objType":1,"content":"Turned around"}""", appToken())
        val commentId = comment.getAsJsonObject("data").getAsJsonObject("comment")["id"].asLong
        val repository = NewsRepository(NewsDb.getInstance(RuntimeEnvironment.getApplication()))
        runBlocking { repository.saveNews(News(newsId = 1015, title = "Ferry timetable changes for winter")) }

        val intent = RepliesListActivity.intent(RuntimeEnvironment.getApplication(), 1, 1015L, commentId, 0)
        val controller = Robolectric.buildActivity(RepliesListActivity::class.java, intent).setup()
        TestServer.idle(3000)
        controller.get().binding.actionMenu.performClick()
        TestServer.idle(500)
        // Exactly one menu before recreate, so the check after recreate proves it went away and
        // was not simply never there.
        assertEquals(1, controller.get().supportFragmentManager.fragments.filterIsInstance<CommentMoreDialog>().size)
        // Destroys and rebuilds the activity. The FragmentManager restores dialog fragments by
        // default, so "none" afterwards means the screen dismisses the menu itself.
        controller.recreate()
        TestServer.idle(500)
        assertTrue(controller.get().supportFragmentManager.fragments.none { it is CommentMoreDialog })
    }

    /** Opens the report dialog from the menu of another reader's comment on [newsId]. */
    private fun reportDialog(newsId: Long): Pair<RepliesListActivity, ReportCommentDialog> {
        // Uses a fresh guest token, so to the app's session this is another reader's comment and
        // its menu offers report.
        val token = call("/api/enter/init", "{}").getAsJsonObject("data")["token"].asString
        val commentId = call("/api/interact/comment", """{"newsId":$newsId,"objType":1,"content":"Buy cheap watches here"}""", token)
            .getAsJsonObject("data").getAsJsonObject("comment")["id"].asLong
        val intent = RepliesListActivity.intent(RuntimeEnvironment.getApplication(), 1, newsId, commentId, 0)
        val replies = Robolectric.buildActivity(RepliesListActivity::class.java, intent).setup().get()
        TestServer.idle(3000)
        replies.binding.actionMenu.performClick()
        TestServer.idle(500)
        val menu = replies.supportFragmentManager.fragments.filterIsInstance<CommentMenuDialog>().single()
        (menu.binding as CommentMenuBinding).llReport.performClick()
        TestServer.idle(500)
        // Returns the activity as well, so callers can check whether it finishes.
        return replies to replies.supportFragmentManager.fragments.filterIsInstance<ReportCommentDialog>().single()
    }

    @Test
    fun aReportShowsOneOutcomeOnly() {
        val (_, report) = reportDialog(1016L)
        // Clears toasts from earlier steps, so the count below comes from the report alone.
        ShadowToast.reset()
        (report.binding as DialogReportCommentBinding).tvIntegrity.performClick()
        TestServer.idle(2000)
        // One toast only, for the single outcome of the report.
        assertEquals(1, ShadowToast.shownToastCount())
        // The server counts the news's reports, this query's own included.
        assertEquals(2, call("/api/news/reportCount", """{"newsId":1016}""", appToken()).getAsJsonObject("data")["count"].asInt)
    }

    @Test
    fun hidingTheCommentClosesItsReplies() {
        val (replies, report) = reportDialog(1017L)
        (report.binding as DialogReportCommentBinding).tvHide.performClick()
        TestServer.idle(1000)
        // Hiding the comment must close its replies screen.
        assertTrue(replies.isFinishing)
    }

    @Test
    fun theDeleteConfirmationClosesWhenTheScreenIsRecreated() {
        runBlocking { UserSingleton.request { getUserInfoCall() } }
        // Uses the same news and text as the delete test. The saved row has no commentCount
        // because this test never deletes.
        val comment = call("/api/interact/comment", """{"newsId":1012,"objType":1,"content":"Mine to take back"}""", appToken())
        val commentId = comment.getAsJsonObject("data").getAsJsonObject("comment")["id"].asLong
        runBlocking { NewsRepository(NewsDb.getInstance(RuntimeEnvironment.getApplication())).saveNews(News(newsId = 1012, title = "Art festival")) }
        val intent = RepliesListActivity.intent(RuntimeEnvironment.getApplication(), 1, 1012L, commentId, 0)
        val controller = Robolectric.buildActivity(RepliesListActivity::class.java, intent).setup()
        TestServer.idle(3000)
        controller.get().binding.actionMenu.performClick()
        TestServer.idle(500)
        val more = controller.get().supportFragmentManager.fragments.filterIsInstance<CommentMoreDialog>().single()
        (more.binding as CommentMoreBinding).llDel.performClick()
        TestServer.idle(500)
        // One confirmation before recreate. After recreate, none may remain.
        assertEquals(1, more.parentFragmentManager.fragments.filterIsInstance<TitleButtonsDialog>().size)
        controller.recreate()
        TestServer.idle(500)
        assertTrue(controller.get().supportFragmentManager.fragments.none { it is TitleButtonsDialog })
    }
}
