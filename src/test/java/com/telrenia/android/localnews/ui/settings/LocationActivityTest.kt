/*
 * Checks that the location screen lists popular cities, and checks the IP fallback in locByIpInfo.
 * After the user profile is loaded from the test server, the fallback must set the current city of
 * CityLocator to the profile's latitude and longitude.
 */
package com.telrenia.android.localnews.ui.settings

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import app.city.CityLocator
import app.city.locByIpInfo
import com.telrenia.android.localnews.ServerTest
import com.telrenia.android.localnews.TestServer
import com.localnews.android.telrenia.kr.R
import kotlinx.coroutines.runBlocking
import localnews.api.UserCenter
import localnews.api.UserSingleton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

class LocationActivityTest : ServerTest() {
    @Test
    fun listsPopularCities() {
        val intent = Intent(RuntimeEnvironment.getApplication(), LocationActivity::class.java).putExtra("INTENT_KEY_FROM", 1)
        val activity = Robolectric.buildActivity(LocationActivity::class.java, intent).setup().get()
        TestServer.idle(4000)
        assertTrue(activity.findViewById<RecyclerView>(R.id.rv_city_list).adapter!!.itemCount > 0)
    }

    @Test
    fun theIpFallbackSavesTheProfileCityAtItsPosition() {
        // Loads and stores the user first, so UserCenter.getUser has a profile to compare against.
        runBlocking { UserSingleton.request { getUserInfoCall() } }
        val user = UserCenter.getUser()!!
        runBlocking { locByIpInfo(CityLocator(), null) }
        // A delta of zero demands exact equality with the profile values converted to Double.
        assertEquals(user.lat.toDouble(), CityLocator.currentCity().lat, 0.0)
        assertEquals(user.lon.toDouble(), CityLocator.currentCity().lng, 0.0)
    }
}
