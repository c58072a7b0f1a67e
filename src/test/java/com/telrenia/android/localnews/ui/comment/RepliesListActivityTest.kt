package com.telrenia.android.localnews.ui.comment

import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.ServerTest
import com.telrenia.android.localnews.TestServer
import com.telrenia.android.localnews.ui.comment.CommentListActivityTest.Companion.call
import com.telrenia.android.localnews.ui.comment.CommentListActivityTest.Companion.shown
import com.telrenia.android.localnews.ui.comment.NewsCommentActivityTest.Companion.input
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

class RepliesListActivityTest : ServerTest() {
    @Test
    fun repliesOfACommentShowAndAReplyWrittenJoinsThem() {
        val token = call("/api/enter/init", "{}").getAsJsonObject("data")["token"].asString
        val comment = call("/api/interact/comment", """{"newsId":1011,"objType":1,"content":"Is the lab open on Sunday?"}""", token)
            .getAsJsonObject("data").getAsJsonObject("comment")
        val commentId = comment["commentId"]?.asLong ?: comment["id"].asLong
        call("/api/interact/reply", """{"newsId":1011,"objType":1,"commentId":$commentId,"content":"Saturdays only"}""", token)

        val intent = RepliesListActivity.intent(RuntimeEnvironment.getApplication(), 1, 1011L, commentId, 0)
        val replies = Robolectric.buildActivity(RepliesListActivity::class.java, intent).setup().get()
        TestServer.idle(3000)
        var shown = shown(replies)
        assertTrue(shown.toString(), shown.contains("Is the lab open on Sunday?") && shown.contains("Saturdays only"))

        MMKV.defaultMMKV().encode("is_agree_community_guidelines", true)
        val input = input(replies, replies.findViewById(R.id.action_write))
        input.binding.etComment.setText("Thanks, see you there")
        input.binding.tvSend.performClick()
        TestServer.idle(2000)
        shown = shown(replies)
        assertTrue(shown.toString(), shown.contains("Thanks, see you there"))
        val stored = call("/api/interact/replyList", """{"newsId":1011,"objType":1,"commentId":$commentId}""").toString()
        assertTrue(stored, stored.contains("Thanks, see you there"))
    }
}
