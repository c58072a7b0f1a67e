package com.telrenia.android.localnews.ui.home

import android.content.Intent
import com.telrenia.android.localnews.ServerTest
import com.telrenia.android.localnews.TestServer
import com.telrenia.android.localnews.ui.comment.CommentListActivityTest.Companion.serverUser
import databinding.ActivityNoticeSettingBinding
import kotlinx.coroutines.runBlocking
import localnews.api.UserSingleton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/**
 * Checks that turning off like notices on NoticeSettingActivity is sent to the server and is still
 * off when the screen opens again.
 */
class NoticeSettingActivityTest : ServerTest() {
    private fun open() = Robolectric.buildActivity(NoticeSettingActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), NoticeSettingActivity::class.java)).setup()

    @Test
    fun turningOffLikeNoticesIsKept() {
        // Loads the session's user through UserSingleton before the screen opens.
        runBlocking { UserSingleton.request { getUserInfoCall() } }
        val screen = open()
        (screen.get().binding as ActivityNoticeSettingBinding).menuPushLike.switch.isChecked = false
        // Pauses and stops the screen, then idles. The server is read only after that.
        screen.pause().stop()
        TestServer.idle(2000)
        val user = serverUser()
        // Zero in the server's user means like notices are off.
        assertEquals(0, user["likeNotice"].asInt)
        // A newly opened screen must show the switch off.
        assertFalse((open().get().binding as ActivityNoticeSettingBinding).menuPushLike.switch.isChecked)
    }
}
