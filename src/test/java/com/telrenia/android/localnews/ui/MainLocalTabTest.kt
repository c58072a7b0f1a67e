package com.telrenia.android.localnews.ui

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.city.CityLocator
import app.support.DateFormatter
import app.databinding.LocalNewsBinding
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.ServerTest
import com.telrenia.android.localnews.TestServer
import com.telrenia.android.localnews.ui.MainActivityTest.Companion.startMain
import com.telrenia.android.localnews.model.City
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.ui.settings.CitySearchActivity
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class MainLocalTabTest : ServerTest() {
    private val seoulStory = "City council approves new bus lanes downtown"
    private val busanStory = "Port traffic hits a record in autumn"

    /** Titles of the stories the local tab shows. */
    private fun shownTitles(main: MainActivity): List<String?> =
        main.mainLocalFragment.findNewsFragment()!!.adapter!!.currentList
            .map { if (it is NewsModel.NewsItem) it.news.title else it.javaClass.simpleName }

    @Test
    fun choosingACityFromSearchChangesTheLocalTab() {
        // A user who chose Seoul before and has seen the local-tab guide.
        MMKV.defaultMMKV().encode("first_click_main_local_donw", true)
        CityLocator.saveCurrentCity(true, City(iso = "KR", cityName = "Seoul", stateName = "Seoul", lat = 37.56, lng = 126.99, serviceCityId = "1410836482"), true)
        val main = startMain()
        main.findViewById<View>(R.id.navigation_local).performClick()
        TestServer.idle(5000)
        assertTrue(shownTitles(main).toString(), seoulStory in shownTitles(main) && busanStory !in shownTitles(main))

        // Search from the local tab and pick Busan.
        val search = Robolectric.buildActivity(CitySearchActivity::class.java, CitySearchActivity.newIntent(main, 1)).setup().get()
        search.findViewById<EditText>(R.id.input_city_key).setText("Busan")
        TestServer.idle(4000)
        val list = search.findViewById<RecyclerView>(R.id.rv_city_list)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertTrue(search.isFinishing)
        TestServer.idle(5000)
        assertTrue(shownTitles(main).toString(), busanStory in shownTitles(main) && seoulStory !in shownTitles(main))
    }

    @Test
    fun aCityChosenWithoutLocationPermissionShowsItsFeed() {
        // A user of three days with no city yet and no location permission picks Busan in the local
        // tab's search: the city's feed holds the location prompt row, which binds when shown.
        MMKV.defaultMMKV().encode("appfirstinstalltime", System.currentTimeMillis() - 3 * 86_400_000L)
        DateFormatter::class.java.getDeclaredField("firstInstallTime").apply { isAccessible = true }.set(null, null)
        val main = startMain()
        main.findViewById<View>(R.id.navigation_local).performClick()
        TestServer.idle(3000)
        main.findViewById<EditText>(R.id.search_input).setText("Busan")
        TestServer.idle(4000)
        val cities = main.findViewById<RecyclerView>(R.id.recycler_view)
        (0 until cities.childCount).map { cities.getChildAt(it) }.first { "Busan, Busan" in TestServer.texts(it) }.performClick()
        TestServer.idle(5000)
        val list = (main.mainLocalFragment.findNewsFragment()!!.binding as LocalNewsBinding).list
        assertTrue(TestServer.texts(list).toString(), busanStory in TestServer.texts(list))
        val row = shownTitles(main).indexOf("ForyouLocationItem")
        list.scrollToPosition(row)
        TestServer.idle(1000)
        assertNotNull(shownTitles(main).toString(), list.findViewHolderForAdapterPosition(row))
    }
}
