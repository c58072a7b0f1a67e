package com.telrenia.android.localnews.ui.modifynickname

import android.content.Intent
import com.google.gson.JsonParser
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.TestServer
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class ModifyNickNameActivityTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            TestServer.start()
        }
    }

    private fun open() = Robolectric.buildActivity(ModifyNickNameActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), ModifyNickNameActivity::class.java)).setup().get()

    /** The name the server holds for the app's session. */
    private fun serverName(): String {
        val token = JsonParser.parseString(MMKV.defaultMMKV().decodeString("key_auth_model")).asJsonObject["token"].asString
        return (URL(TestServer.server.baseUrl() + "/api/user/info").openConnection() as HttpURLConnection).run {
            requestMethod = "POST"
            doOutput = true
            setRequestProperty("Content-Type", "application/json")
            setRequestProperty("token", token)
            outputStream.use { it.write("{}".toByteArray()) }
            JsonParser.parseString(inputStream.reader().readText()).asJsonObject["data"].asJsonObject["user"].asJsonObject["name"].asString
        }
    }

    @Test
    fun nicknameChangeIsKeptAndShownAgain() {
        val activity = open()
        TestServer.idle(1000)
        activity.binding.etNickName.setText("Minsu")
        activity.binding.tvSave.performClick()
        TestServer.idle(2000)
        assertTrue(activity.isFinishing)
        assertEquals("Minsu", serverName())
        assertEquals("Minsu", open().binding.etNickName.text.toString())
    }

    @Test
    fun emptyNicknameIsRefused() {
        val activity = open()
        TestServer.idle(1000)
        activity.binding.etNickName.setText("")
        activity.binding.tvSave.performClick()
        TestServer.idle(2000)
        assertFalse(activity.isFinishing)
        assertEquals(activity.getString(R.string.App_Nickname_Wrong2), activity.binding.tvErrorTip.text.toString())
    }
}
