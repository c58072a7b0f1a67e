package com.telrenia.android.localnews.ui.settings

import android.widget.EditText
import android.widget.TextView
import com.telrenia.android.localnews.TestServer
import com.localnews.android.telrenia.kr.R
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CitySearchActivityTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            TestServer.start()
        }
    }

    @Test
    fun searchWithNoMatchShowsNotFound() {
        val intent = CitySearchActivity.ResultContract().createIntent(RuntimeEnvironment.getApplication(), 1)
        val activity = Robolectric.buildActivity(CitySearchActivity::class.java, intent).setup().get()
        activity.findViewById<EditText>(R.id.input_city_key).setText("Atlantis")
        TestServer.idle(4000)
        val tip = activity.findViewById<TextView>(R.id.tv_title_tip)
        assertTrue(tip.isShown && tip.text == activity.getString(R.string.App_NoMatchCity3))
    }
}
