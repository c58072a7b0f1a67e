package com.telrenia.android.localnews.ui.home.weather

import android.content.Intent
import android.widget.TextView
import com.telrenia.android.localnews.ServerTest
import com.telrenia.android.localnews.TestServer
import com.localnews.android.telrenia.kr.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import json.JsonUtils
import com.telrenia.android.localnews.model.City

/**
 * Opens WeatherDetailActivity with a City serialized by JsonUtils into the "city" extra, and
 * "from" set to "Local". It then checks that the server's weather is shown for that city.
 */
class WeatherDetailActivityTest : ServerTest() {
    @Test
    fun showsTheCityWeatherFromTheServer() {
        // Builds the city with its country, names, coordinates and serviceCityId.
        val seoul = City(iso = "KR", cityName = "Seoul", stateName = "Seoul", lat = 37.56, lng = 126.99, serviceCityId = "1410836482")
        val intent = Intent(RuntimeEnvironment.getApplication(), WeatherDetailActivity::class.java)
            .putExtra("from", "Local").putExtra("city", JsonUtils.toJson(seoul))
        val activity = Robolectric.buildActivity(WeatherDetailActivity::class.java, intent).setup().get()
        TestServer.idle(5000)
        // The location line must show the city's name as given.
        assertTrue(activity.findViewById<TextView>(R.id.tv_location).text.toString() == "Seoul")
        // The current temperature only has to be non-empty.
        assertTrue(activity.findViewById<TextView>(R.id.tv_cur_temp).text.isNotEmpty())
    }
}
