/*
 * Hosts the local tab's ViewPager2, whose adapter reads the companion's followCities, and keeps
 * that list in step with FollowCityRepository. initView takes the stored list. initData loads it
 * again off the main thread and reacts to follow, tab-switch and location events on the event bus.
 * Child pages are found again through FragmentStateAdapter's "f" plus item id tags, which the
 * timer, refresh and spinner helpers use. selectedPosition and followCities live in the companion,
 * so every instance shares them.
 */
package home

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.base.BaseFragment
import app.databinding.HomeWeatherBinding
import app.databinding.LocalNewsBinding
import app.home.local.FollowNewsFragment
import app.home.viewmodel.LocalServicesLoader
import app.home.viewmodel.PagerChangeListener
import app.home.viewmodel.ShowCurWeatherJob
import app.support.Analytics
import com.telrenia.android.localnews.core.eventbus.EventBusHolder
import com.telrenia.android.localnews.core.eventbus.FollowCityEvent
import com.telrenia.android.localnews.core.eventbus.LocationEvent
import com.telrenia.android.localnews.core.eventbus.ManageCityTabSwitchEvent
import com.telrenia.android.localnews.network.rsp.FollowCityListItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import news.ui.ScrollRunnable
import repository.FollowCityRepository
import ui.LocalNewsFragment

/**
 * The local tab: page 0 is the located city's news (LocalNewsFragment), page n the news of
 * followCities[n - 1] (FollowNewsFragment); the weather of the shown page sits below the pager.
 */
class MainLocalFragment : BaseFragment<HomeWeatherBinding>() {

    /** Pages before the first followed city. */
    val tabOffset = 1

    /** Run after each page change: shows the weather of the page now selected. */
    val addcitytoast = PageWeather()

    /**
     * Inner, so action runs showCurWeather on this fragment.
     */
    inner class PageWeather {
        suspend fun action() = showCurWeather()
    }

    override fun createBinding(): HomeWeatherBinding = HomeWeatherBinding.inflate(layoutInflater, null, false)

    override fun initView() {
        // Set before the adapter is created, so the first item count already includes the followed
        // cities.
        followCities = FollowCityRepository.getFollowCities()
        binding?.pager?.apply {
            adapter = CityPagerAdapter()
            registerOnPageChangeCallback(PagerChangeListener(this@MainLocalFragment))
        }
    }

    override fun initData() {
        // The observers are bound to this fragment at CREATED on the main thread. A follow change
        // rereads the repository, and updateCities ignores a list equal to the current one.
        EventBusHolder.get()?.observeEvent(
            this, FollowCityEvent::class.java.name, Lifecycle.State.CREATED,
            Dispatchers.Main.immediate, false
        ) { _: FollowCityEvent -> updateCities(FollowCityRepository.getFollowCities()) }
        EventBusHolder.get()?.observeEvent(
            this, ManageCityTabSwitchEvent::class.java.name, Lifecycle.State.CREATED,
            Dispatchers.Main.immediate, false
        ) { event: ManageCityTabSwitchEvent ->
            val index = followCities.indexOfFirst { it.id == event.cityId }
            // Example: city ids [a, b] and event id b give index 1, so page 2; an unknown id goes
            // to page 0.
            binding?.pager?.currentItem = if (index < 0) 0 else index + tabOffset
        }
        // Only a LocationEvent with code 0 refreshes the weather; other codes are ignored.
        EventBusHolder.get()?.observeEvent(
            this, LocationEvent::class.java.name, Lifecycle.State.CREATED,
            Dispatchers.Main.immediate, false
        ) { event: LocationEvent ->
            if (event.code == 0) lifecycleScope.launch { showCurWeather() }
        }
        // The city's services are kept for the local services list, which reads only that cache.
        lifecycleScope.launch(Dispatchers.IO) { LocalServicesLoader().load() }
        // The list is read on IO, applied on the main thread, and only then is the weather shown.
        lifecycleScope.launch {
            updateCities(withContext(Dispatchers.IO) { FollowCityRepository.loadFollowCities() })
            showCurWeather()
        }
    }

    private fun updateCities(cities: List<FollowCityListItem>) {
        // List equality compares the items, so an unchanged list skips a full adapter reset.
        if (cities == followCities) return
        followCities = cities
        // On reset, FragmentStateAdapter uses getItemId and containsItem to keep the fragments of
        // cities still followed and drop the others.
        binding?.pager?.adapter?.notifyDataSetChanged()
    }

    /**
     * Page 0's item id is 0L, so its tag is "f0".
     */
    fun findNewsFragment(): LocalNewsFragment? =
        childFragmentManager.findFragmentByTag("f0") as? LocalNewsFragment

    fun findCityFragment(position: Int): FollowNewsFragment? {
        val adapter = binding?.pager?.adapter ?: return null
        // Page 0 and positions past the end have no FollowNewsFragment, so they give null.
        if (position < tabOffset || position >= adapter.itemCount) return null
        return childFragmentManager.findFragmentByTag("f" + adapter.getItemId(position)) as? FollowNewsFragment
    }

    suspend fun showCurWeather() {
        ShowCurWeatherJob(this).run()
    }

    fun reportShow() {
        Analytics.logEvent("Home_Local_Show")
    }

    /**
     * True only while the shown page's pull-to-refresh spinner is running; canRefresh below is its
     * negation.
     */
    fun isRefreshable(): Boolean {
        val position = binding?.pager?.currentItem ?: return false
        return if (position == 0) {
            (findNewsFragment()?.binding as? LocalNewsBinding)?.swipeRefresh?.isRefreshing == true
        } else {
            findCityFragment(position)?.binding?.swipeRefresh?.isRefreshing == true
        }
    }

    fun canRefresh(): Boolean = !isRefreshable()

    /** The local tab is shown again: the shown page restarts its timer. */
    fun onShow(report: Boolean) {
        // Does nothing when report is false. It reads the companion's selectedPosition rather than
        // the pager's currentItem.
        if (!report) return
        if (selectedPosition == 0) {
            findNewsFragment()?.startLocationTimer()
        } else {
            findCityFragment(selectedPosition)?.startReadTimer()
        }
    }

    /** The local tab is left: the shown page stops its timer and reports its stay. */
    fun refreshCurrent() {
        if (selectedPosition == 0) {
            findNewsFragment()?.stopLocationTimer()
        } else {
            findCityFragment(selectedPosition)?.reportStayDuration()
        }
    }

    /** Reloads the shown page from its start. */
    fun refresh() {
        val position = binding?.pager?.currentItem ?: return
        if (position == 0) {
            findNewsFragment()?.let {
                it.loadNextPage(0)
                // Posted to the page's root, so the scroll runs on a later pass of the main loop,
                // after loadNextPage(0) has returned.
                it.binding?.root?.post(ScrollRunnable(Ref.BooleanRef().apply { element = true }, it, Ref.BooleanRef(), Ref.IntRef()))
            }
        } else {
            findCityFragment(position)?.loadNews(0)
        }
    }

    private inner class CityPagerAdapter : FragmentStateAdapter(this@MainLocalFragment) {
        /**
         * One page per followed city plus the located-city page.
         */
        override fun getItemCount(): Int = followCities.size + tabOffset

        // Stable ids, so a page keeps its fragment when the followed cities change.
        override fun getItemId(position: Int): Long =
            if (position < tabOffset) 0L else followCities[position - tabOffset].id.hashCode().toLong() shl 1 or 1L

        /**
         * Must match getItemId: (hash shl 1) or 1 is always odd, so it never equals 0L, which
         * belongs to page 0. Example: hash 5 gives 11.
         */
        override fun containsItem(itemId: Long): Boolean =
            itemId == 0L || followCities.any { (it.id.hashCode().toLong() shl 1 or 1L) == itemId }

        override fun createFragment(position: Int): Fragment {
            if (position < tabOffset) return LocalNewsFragment()
            val city = followCities[position - tabOffset]
            return FollowNewsFragment().apply {
                // Passed as arguments, so a fragment recreated by the framework still knows its
                // city.
                arguments = Bundle().apply {
                    putString("ex_data_key_city_id", city.id)
                    putString("ex_data_key_city_name", city.fullDisplayName)
                }
            }
        }
    }

    companion object {
        /**
         * Companion state, shared by every MainLocalFragment instance and kept across its
         * recreation.
         */
        var selectedPosition = 0
        var followCities: List<FollowCityListItem> = emptyList()
    }
}
