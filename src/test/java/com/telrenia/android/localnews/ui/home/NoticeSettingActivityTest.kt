package com.telrenia.android.localnews.ui.home

import android.content.Intent
import com.google.gson.JsonParser
import com.telrenia.android.localnews.TestServer
import com.tencent.mmkv.MMKV
import databinding.ActivityNoticeSettingBinding
import kotlinx.coroutines.runBlocking
import localnews.api.UserSingleton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class NoticeSettingActivityTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            TestServer.start()
        }
    }

    private fun open() = Robolectric.buildActivity(NoticeSettingActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), NoticeSettingActivity::class.java)).setup()

    @Test
    fun turningOffLikeNoticesIsKept() {
        runBlocking { UserSingleton.request { getUserInfoCall() } }
        val screen = open()
        (screen.get().binding as ActivityNoticeSettingBinding).menuPushLike.switch.isChecked = false
        screen.pause().stop()
        TestServer.idle(2000)
        val token = JsonParser.parseString(MMKV.defaultMMKV().decodeString("key_auth_model")).asJsonObject["token"].asString
        val user = (URL(TestServer.server.baseUrl() + "/api/user/info").openConnection() as HttpURLConnection).run {
            requestMethod = "POST"
            doOutput = true
            setRequestProperty("token", token)
            outputStream.use { it.write("{}".toByteArray()) }
            JsonParser.parseString(inputStream.reader().readText()).asJsonObject["data"].asJsonObject["user"].asJsonObject
        }
        assertEquals(0, user["likeNotice"].asInt)
        assertFalse((open().get().binding as ActivityNoticeSettingBinding).menuPushLike.switch.isChecked)
    }
}
