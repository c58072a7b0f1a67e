/*
 * Robolectric tests of the local tab: choosing a city by search, the rows of a city's feed, a
 * followed city's page with paging and pull-to-refresh, and a second tap on the tab scrolling back
 * to the top. The helpers build up shared setups in layers: busanChosen picks Busan from the tab's
 * own search, busanFollowed adds Busan in manage cities and returns its page, and row scrolls the
 * feed until an item of a given type has a view. The two story titles serve as markers of which
 * city's news is shown.
 */
package com.telrenia.android.localnews.ui

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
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
import android.Manifest
import androidx.viewpager2.widget.ViewPager2
import app.adapters.SwitchCallback
import app.home.local.FollowNewsFragment
import app.home.local.LocalReloadLambda
import com.telrenia.android.localnews.ui.home.coupon.CouponActivity
import com.telrenia.android.localnews.ui.home.weather.WeatherDetailActivity
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import com.telrenia.android.localnews.ui.news.detail.NewsLinkActivity
import com.telrenia.android.localnews.ui.settings.LocalFollowCitySettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class MainLocalTabTest : ServerTest() {
    /**
     * Story titles the server returns for Seoul and Busan; tests check which of them is present.
     */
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
        // Seoul's story must be shown and Busan's must not.
        assertTrue(shownTitles(main).toString(), seoulStory in shownTitles(main) && busanStory !in shownTitles(main))

        // Search from the local tab and pick Busan.
        val search = Robolectric.buildActivity(CitySearchActivity::class.java, CitySearchActivity.newIntent(main, 1)).setup().get()
        search.findViewById<EditText>(R.id.input_city_key).setText("Busan")
        // Lets the city search results arrive before the first result is tapped.
        TestServer.idle(4000)
        val list = search.findViewById<RecyclerView>(R.id.rv_city_list)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Picking a city must close the search screen.
        assertTrue(search.isFinishing)
        TestServer.idle(5000)
        assertTrue(shownTitles(main).toString(), busanStory in shownTitles(main) && seoulStory !in shownTitles(main))
    }

    /** A user of three days with no city yet and no location permission picks Busan in the local tab's search. */
    private fun busanChosen(): MainActivity {
        // Install time three days back: 3 × 86,400,000 ms = 259,200,000 ms before now.
        MMKV.defaultMMKV().encode("appfirstinstalltime", System.currentTimeMillis() - 3 * 86_400_000L)
        // Sets DateFormatter's static firstInstallTime to null so the stored install time is read
        // again and not a value cached by an earlier test.
        DateFormatter::class.java.getDeclaredField("firstInstallTime").apply { isAccessible = true }.set(null, null)
        val main = startMain()
        main.findViewById<View>(R.id.navigation_local).performClick()
        TestServer.idle(3000)
        main.findViewById<EditText>(R.id.search_input).setText("Busan")
        TestServer.idle(4000)
        val cities = main.findViewById<RecyclerView>(R.id.recycler_view)
        (0 until cities.childCount).map { cities.getChildAt(it) }.first { "Busan, Busan" in TestServer.texts(it) }.performClick()
        TestServer.idle(5000)
        return main
    }

    /**
     * The feed fragment's binding is cast to LocalNewsBinding to reach its list.
     */
    private fun list(main: MainActivity) = (main.mainLocalFragment.findNewsFragment()!!.binding as LocalNewsBinding).list

    /** The shown row of the local tab's first item of [type]. */
    private fun row(main: MainActivity, type: Class<*>): View {
        // If no item has the type, the index is -1 and the !! below fails the test.
        val at = main.mainLocalFragment.findNewsFragment()!!.adapter!!.currentList.indexOfFirst { type.isInstance(it) }
        list(main).scrollToPosition(at)
        // Scrolling and idling lets the row be laid out so its view holder exists.
        TestServer.idle(1000)
        return list(main).findViewHolderForAdapterPosition(at)!!.itemView
    }

    private fun started(): String? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.component?.className

    @Test
    fun aCityChosenWithoutLocationPermissionShowsItsFeed() {
        // The city's feed holds the location prompt row: its Yes asks for location, its No closes it.
        val main = busanChosen()
        assertTrue(TestServer.texts(list(main)).toString(), busanStory in TestServer.texts(list(main)))
        // The row shows once, in the first list built; reload so that the list shown holds it.
        MMKV.defaultMMKV().removeValueForKey("show_foryou_location_item")
        main.mainLocalFragment.refresh()
        TestServer.idle(5000)
        row(main, NewsModel.ForyouLocationItem::class.java).findViewById<View>(R.id.btn_yes).performClick()
        TestServer.idle(2000)
        // Yes must have asked for coarse location.
        assertTrue(Manifest.permission.ACCESS_COARSE_LOCATION in shadowOf(main).lastRequestedPermission.requestedPermissions)
        row(main, NewsModel.ForyouLocationItem::class.java).findViewById<View>(R.id.btn_no).performClick()
        TestServer.idle(1000)
        // After No, the location row must be gone from the feed.
        assertTrue(shownTitles(main).toString(), "ForyouLocationItem" !in shownTitles(main))
    }

    @Test
    fun aBlogRowOpensItsPage() {
        val main = busanChosen()
        row(main, NewsModel.LocalKrBlogRecommend::class.java).findViewById<View>(R.id.ll_news_content).performClick()
        assertEquals(NewsDetailActivity::class.java.name, started())
    }

    @Test
    fun theHeaderOpensTheWeatherCouponsAndServicesOfTheCity() {
        val main = busanChosen()
        val cells = row(main, NewsModel.LocalHeaderItem::class.java).findViewById<RecyclerView>(R.id.local_service_list)
        // The first three cells are tapped in order, each followed by an idle and a read of the
        // activity it started.
        val opened = (0 until 3).map { cells.getChildAt(it).performClick(); TestServer.idle(1000); shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        assertEquals(listOf(WeatherDetailActivity::class.java.name, CouponActivity::class.java.name, NewsLinkActivity::class.java.name),
            opened.map { it.component?.className })
        // The third cell's link must end with "/busan".
        assertTrue(opened[2].getStringExtra("INTENT_KEY_BROWSER_URL")!!.endsWith("/busan"))
    }

    @Test
    fun theMoreCityHintOpensManageCities() {
        val main = busanChosen()
        row(main, NewsModel.LocalHintMoreCityItem::class.java).findViewById<View>(R.id.action_manage_city).performClick()
        assertEquals(LocalFollowCitySettingsActivity::class.java.name, started())
    }

    /** Busan chosen and followed in manage cities; its page is shown. */
    private fun busanFollowed(): FollowNewsFragment {
        val main = busanChosen()
        // Follow Busan on the manage-cities screen; leaving it saves the change and adds the city's page.
        val manage = Robolectric.buildActivity(LocalFollowCitySettingsActivity::class.java).setup()
        TestServer.idle(3000)
        val history = manage.get().findViewById<RecyclerView>(R.id.followed_history_city)
        (0 until history.childCount).map { history.getChildAt(it) }.first { TestServer.texts(it).any { t -> t.startsWith("부산") } }
            .findViewById<View>(R.id.action_add).performClick()
        // Only pause is called, which is the leaving step that saves the follow.
        manage.pause()
        TestServer.idle(4000)
        // Page 1 of the pager is the followed city, the page findCityFragment(1) returns below.
        main.findViewById<ViewPager2>(R.id.pager).currentItem = 1
        TestServer.idle(5000)
        return main.mainLocalFragment.findCityFragment(1)!!
    }

    @Test
    fun aFollowedCityListsEachStoryOnce() {
        val city = busanFollowed()
        // As after a load that fell back to the stored stories (loadFollowCityNews): more pages are expected.
        city.viewModel.hasMoreFollowCity = true
        // Scrolling to the end asks for the next page, again and again.
        repeat(3) { LocalReloadLambda(city).invoke(); TestServer.idle(3000) }
        val titles = city.adapter!!.currentList.filterIsInstance<NewsModel.NewsItem>().map { it.news.title }
        // A set as large as the list means no title appears twice.
        assertTrue(titles.toString(), busanStory in titles && titles.size == titles.toSet().size)
    }

    @Test
    fun aFollowedCitysRefreshEndsAndAPullLoadsAgain() {
        val city = busanFollowed()
        val refresh = city.binding!!.refreshLayout
        assertFalse(refresh.isRefreshing)
        city.adapter!!.submitList(emptyList())
        // The refresh indicator is set by hand, since onRefresh is called directly and not from a
        // pull.
        refresh.isRefreshing = true
        SwitchCallback(city, 4).onRefresh()
        TestServer.idle(4000)
        // The load must clear the indicator and refill the list with Busan's story.
        assertFalse(refresh.isRefreshing)
        assertTrue(city.adapter!!.currentList.any { it is NewsModel.NewsItem && it.news.title == busanStory })
    }

    @Test
    fun aSecondTapOnLocalScrollsItsListToTheTop() {
        val main = busanChosen()
        // Scrolls to the last item so the second tap has somewhere to scroll back from.
        list(main).scrollToPosition(list(main).adapter!!.itemCount - 1)
        TestServer.idle(1000)
        main.findViewById<View>(R.id.navigation_local).performClick()
        TestServer.idle(3000)
        // The first visible row must be position 0.
        assertEquals(0, (list(main).layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())
    }

    @Test
    fun aSecondTapOnLocalScrollsAFollowedPageToTheTop() {
        val city = busanFollowed()
        val list = city.binding!!.list
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        TestServer.idle(1000)
        city.requireActivity().findViewById<View>(R.id.navigation_local).performClick()
        TestServer.idle(3000)
        assertEquals(0, (list.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())
    }
}
