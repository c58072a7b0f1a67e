package com.telrenia.android.localnews.ui.comment

import android.app.Activity
import android.view.View
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.telrenia.android.localnews.ServerTest
import com.telrenia.android.localnews.TestServer
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import java.net.HttpURLConnection
import java.net.URL

class CommentListActivityTest : ServerTest() {
    companion object {
        /** Posts [body] to the server as the reader holding [token]; returns the reply's data. */
        fun call(path: String, body: String, token: String = ""): JsonObject {
            val con = URL(TestServer.server.baseUrl() + path).openConnection() as HttpURLConnection
            con.requestMethod = "POST"
            con.doOutput = true
            con.setRequestProperty("Content-Type", "application/json")
            con.setRequestProperty("token", token)
            con.outputStream.use { it.write(body.toByteArray()) }
            return JsonParser.parseString(con.inputStream.reader().readText()).asJsonObject
        }

        /** The token of the guest session the app made and stored. */
        fun appToken(): String =
            JsonParser.parseString(MMKV.defaultMMKV().decodeString("key_auth_model")).asJsonObject["token"].asString

        /** The user the server holds for the app's session. */
        fun serverUser(): JsonObject = call("/api/user/info", "{}", appToken()).getAsJsonObject("data").getAsJsonObject("user")

        /** The texts on [activity]'s screen after a layout pass, so that lists show their rows. */
        fun shown(activity: Activity): List<String> {
            val root = activity.window.decorView
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 1080, 1920)
            return TestServer.texts(root)
        }
    }

    @Test
    fun showsTheCommentsOfTheNewsFromTheServer() {
        val token = call("/api/enter/init", "{}").getAsJsonObject("data")["token"].asString
        call("/api/interact/comment", """{"newsId":1005,"objType":1,"content":"See you at the hearing"}""", token)

        val context = RuntimeEnvironment.getApplication()
        val intent = CommentListActivity.createIntent(context, 1, 1005L, false, false)
        val activity = Robolectric.buildActivity(CommentListActivity::class.java, intent).setup().get()
        TestServer.idle(4000)

        // The count of the server's list heads the screen.
        val shown = shown(activity)
        assertTrue(shown.toString(), shown.contains("1 comment"))
    }
}
