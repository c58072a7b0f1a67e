/*
 * Checks the nickname screen. A valid name is saved to the server, closes the screen and is shown
 * when the screen opens again. An empty name keeps the screen open with an error. save() opens the
 * screen, idles, types the name, taps save, idles again and returns the activity for the checks.
 */
package com.telrenia.android.localnews.ui.modifynickname

import android.content.Intent
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.ServerTest
import com.telrenia.android.localnews.TestServer
import com.telrenia.android.localnews.ui.comment.CommentListActivityTest.Companion.serverUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

class ModifyNickNameActivityTest : ServerTest() {
    private fun open() = Robolectric.buildActivity(ModifyNickNameActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), ModifyNickNameActivity::class.java)).setup().get()

    /** Opens the screen, enters [name] and taps save. */
    private fun save(name: String) = open().also {
        // Idles once before typing, so that the work the screen starts on opening has settled.
        TestServer.idle(1000)
        it.binding.etNickName.setText(name)
        it.binding.tvSave.performClick()
        TestServer.idle(2000)
    }

    @Test
    fun nicknameChangeIsKeptAndShownAgain() {
        val activity = save("Minsu")
        assertTrue(activity.isFinishing)
        assertEquals("Minsu", serverUser()["name"].asString)
        // A fresh screen must show the saved name, so the value comes from stored data and not
        // from the closed activity.
        assertEquals("Minsu", open().binding.etNickName.text.toString())
    }

    @Test
    fun emptyNicknameIsRefused() {
        val activity = save("")
        assertFalse(activity.isFinishing)
        // Compared against the string resource, so the check holds whatever the locale's text.
        assertEquals(activity.getString(R.string.App_Nickname_Wrong2), activity.binding.tvErrorTip.text.toString())
    }
}
