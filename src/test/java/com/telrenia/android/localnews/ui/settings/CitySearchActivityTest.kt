/*
 * Tests city search on CitySearchActivity, opened with the intent its ResultContract creates for
 * input 1. A name with no match must show the not-found tip. Binding a city row with an empty
 * search keyword must return.
 */
package com.telrenia.android.localnews.ui.settings

import android.widget.EditText
import android.widget.TextView
import com.telrenia.android.localnews.ServerTest
import com.telrenia.android.localnews.TestServer
import com.localnews.android.telrenia.kr.R
import org.junit.Assert.assertTrue
import android.widget.FrameLayout
import app.adapter.CityAdapter
import com.telrenia.android.localnews.model.City
import org.junit.Assert.assertFalse
import kotlin.concurrent.thread
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

class CitySearchActivityTest : ServerTest() {
    @Test
    fun searchWithNoMatchShowsNotFound() {
        val intent = CitySearchActivity.ResultContract().createIntent(RuntimeEnvironment.getApplication(), 1)
        val activity = Robolectric.buildActivity(CitySearchActivity::class.java, intent).setup().get()
        activity.findViewById<EditText>(R.id.input_city_key).setText("Atlantis")
        // The search started by the text change needs the test server to answer before the tip is
        // checked.
        TestServer.idle(4000)
        val tip = activity.findViewById<TextView>(R.id.tv_title_tip)
        assertTrue(tip.isShown && tip.text == activity.getString(R.string.App_NoMatchCity3))
    }

    @Test
    fun cityBindsWithAClearedKeyword() {
        val intent = CitySearchActivity.ResultContract().createIntent(RuntimeEnvironment.getApplication(), 1)
        val activity = Robolectric.buildActivity(CitySearchActivity::class.java, intent).setup().get()
        val adapter = CityAdapter(true, activity, false).apply { searchKeyword = "" }
        val holder = adapter.onCreateViewHolder(FrameLayout(activity), R.layout.item_city) as CityAdapter.CityViewHolder
        // bind runs on a daemon thread. If it never returns with an empty keyword, the join gives
        // up after 3000 ms and the thread does not keep the JVM alive.
        val bind = thread(isDaemon = true) { holder.bind(City(cityName = "Seoul")) }
        bind.join(3000)
        // A thread still alive after the join timeout means bind did not finish.
        assertFalse(bind.isAlive)
    }
}
