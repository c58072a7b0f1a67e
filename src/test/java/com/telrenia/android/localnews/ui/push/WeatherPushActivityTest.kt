package com.telrenia.android.localnews.ui.push

import android.content.Intent
import android.widget.TextView
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.ServerTest
import com.telrenia.android.localnews.TestServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

class WeatherPushActivityTest : ServerTest() {
    @Test
    fun todayWeatherPushShowsTheCurrentWeather() {
        val intent = Intent(RuntimeEnvironment.getApplication(), WeatherPushActivity::class.java)
            .putExtra(WeatherPushActivity.INTENT_KEY_STYLE, 1).putExtra("INTENT_KEY_FROM_FCM", true).putExtra("INTENT_KEY_PUSH_ID", "p3")
        val activity = Robolectric.buildActivity(WeatherPushActivity::class.java, intent).setup().get()
        TestServer.idle(4000)
        assertFalse(activity.isFinishing)
        assertEquals(activity.getString(R.string.App_Today_Weather), activity.findViewById<TextView>(R.id.tv_title).text.toString())
        assertFalse(activity.findViewById<TextView>(R.id.tv_cur_tem_value).text.isNullOrEmpty())
    }
}
