/*
 * Follows a recommended city and leaves the screen. It then clears the in-memory follow list and
 * reopens the screen, expecting the city to come back from the test server both in
 * FollowCityRepository and in the followed-city list.
 */
package com.telrenia.android.localnews.ui.settings

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.ServerTest
import com.telrenia.android.localnews.TestServer
import android.view.View
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import repository.FollowCityRepository

class LocalFollowCitySettingsActivityTest : ServerTest() {
    /**
     * Reads names only from rows currently attached to the RecyclerView, which are the laid-out
     * rows, not every adapter item.
     */
    private fun names(list: RecyclerView): List<String> = (0 until list.childCount)
        .map { list.getChildAt(it).findViewById<TextView>(R.id.city_name).text.toString() }

    @Test
    fun followedCityStaysFollowedAfterRestart() {
        val intent = Intent(RuntimeEnvironment.getApplication(), LocalFollowCitySettingsActivity::class.java)
        val first = Robolectric.buildActivity(LocalFollowCitySettingsActivity::class.java, intent).setup()
        TestServer.idle(3000)
        // Follow the second recommended city, Busan.
        val history = first.get().findViewById<RecyclerView>(R.id.followed_history_city)
        // Index 1 is the second laid-out row, so this depends on the order in which the server
        // returns recommended cities.
        history.getChildAt(1).findViewById<View>(R.id.action_add).performClick()
        // Leaving the screen saves the change.
        first.pause()
        TestServer.idle(3000)

        // After a restart the in-memory list is gone; the screen shows what the server keeps.
        FollowCityRepository.followCities.clear()
        val again = Robolectric.buildActivity(LocalFollowCitySettingsActivity::class.java, intent).setup().get()
        TestServer.idle(3000)
        // The id checks the repository, and the name prefix checks what the screen shows.
        assertTrue(FollowCityRepository.getFollowCities().any { it.id == "1410987102" })
        assertTrue(names(again.findViewById(R.id.follow_city)).any { it.startsWith("Busan") })
    }
}
