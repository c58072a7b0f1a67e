/*
 * An Android screen for managing followed cities. It shows the current city, a list of followed
 * cities and a second list that puts custom cities ahead of recommended ones. Two
 * FollowCityAdapter instances hand items to each other: a tap in one list calls addCity on the
 * other, and then refreshHistoryCities rebuilds the second list. Data comes from the view model's
 * followCities LiveData, which is requested at the end of init. On pause, the difference between
 * the followed adapter's cities and its originalCities is sent to FollowCityRepository, and
 * followUpdated then either finishes the screen or shows a failure message.
 */
package com.telrenia.android.localnews.ui.settings

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.BaseBindingActivity
import app.adapter.FollowCityAdapter
import app.city.CityList
import app.city.CityLocator
import app.databinding.ActivityLocalFollowCitySettingsBinding
import app.ui.decoration.SectionDecoration
import evranix.EventBusCore
import com.telrenia.android.localnews.core.eventbus.EventBusHolder
import kotlinx.coroutines.Dispatchers
import location.LocalFollowCityViewModel
import location.NotifyFollowChangedLambda
import repository.FollowCityRepository
import app.support.Analytics
import app.support.dpToPx
import app.support.setOnSafeClickListener
import app.support.showMessage
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.core.eventbus.LocationEvent
import com.telrenia.android.localnews.core.eventbus.ManageCityTabSwitchEvent
import com.telrenia.android.localnews.network.rsp.FollowCityListItem

class LocalFollowCitySettingsActivity : BaseBindingActivity<ActivityLocalFollowCitySettingsBinding>() {

    companion object {
        private const val INTENT_KEY_FROM = "INTENT_KEY_FROM"

        /**
         * Adds FLAG_ACTIVITY_NEW_TASK only when the context is not an Activity, because Android
         * needs a new task to start an activity from a non-activity context. The extra is written
         * only when from is non-null.
         */
        fun start(context: Context, from: Int?) {
            val intent = Intent(context, LocalFollowCitySettingsActivity::class.java).apply {
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                if (from != null) {
                    putExtra(INTENT_KEY_FROM, from)
                }
            }
            context.startActivity(intent)
        }

        // Shows the custom cities first, followed by up to 10 recommended cities that are not listed yet.
        private fun refreshHistoryCities(
            activity: LocalFollowCitySettingsActivity,
            followCities: List<FollowCityListItem>,
            customCities: List<FollowCityListItem>
        ) {
            // Drops any recommendation already present in the followed or custom lists, comparing
            // with contains, which uses FollowCityListItem equality.
            val filterList = activity.recommendCities.filter {
                !followCities.contains(it) && !customCities.contains(
                    it
                )
            }
            // Caps the recommendations at 10. For example, 15 recommendations with 3 already
            // followed leaves 12, and only the first 10 are kept, while 4 leftovers would all be
            // kept.
            val take = if (filterList.isNotEmpty()) {
                filterList.subList(0, filterList.size.coerceAtMost(10))
            } else {
                emptyList()
            }
            val historyCityAdapter = activity.historyCityAdapter
            val newItems = mutableListOf<FollowCityListItem>().apply {
                addAll(customCities)
                addAll(take)
            }
            // Does nothing while the adapter is still null, which is the case before init creates
            // it.
            historyCityAdapter?.setCities(newItems)
        }
    }

    private val viewModel by viewModels<LocalFollowCityViewModel>()
    /**
     * Filled once in init and used as the source pool for refreshHistoryCities.
     */
    private val recommendCities = mutableListOf<FollowCityListItem>()
    private var followCityAdapter: FollowCityAdapter? = null
    private var historyCityAdapter: FollowCityAdapter? = null
    /**
     * Registered when the activity is constructed, since the result API requires registration
     * before the activity starts. Any result, whatever its code, closes this screen.
     */
    private val searchResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            finish()
        }

    override fun createBinding(container: ViewGroup?): ActivityLocalFollowCitySettingsBinding {
        return ActivityLocalFollowCitySettingsBinding.inflate(layoutInflater, container, false)
    }

    override fun setUpViews() {
        binding.llLocation.setOnSafeClickListener {
            LocationActivity.start(this@LocalFollowCitySettingsActivity, 7)
        }
        (EventBusHolder.instance.get() as EventBusCore?)?.observeEvent(
            this,
            LocationEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) { event: LocationEvent ->
            if (event.code == 0) {
                binding.tvCurCityName.text = CityLocator.currentCityName()
            }
        }
    }

    override fun init() {
        setToolbarTitle(getString(R.string.App_Manage_City))
        mToolbarBinding.actionRightMainMenu.visibility = View.GONE
        binding.tvCurCityName.text = CityLocator.currentCityName()
        // Skips entries with an empty name. The rest get an empty map, a followTime of 0 and
        // isRecommend set to true, and that flag keeps them out of the remove list built in
        // onPause.
        recommendCities.addAll(CityList.createCities("", "", 0.0, 0.0, "").mapNotNull {
            if (TextUtils.isEmpty(it.cityName)) null else FollowCityListItem(
                it.serviceCityId,
                it.cityName,
                HashMap<String, String>(),
                0L
            ).apply { postalCode = it.postalCode;adminCode = it.adminCode;isRecommend = true }
        })
        // With selected true, the item moves to the lower list. With selected false, a tab switch
        // event carrying the item id is posted and the screen closes.
        followCityAdapter = FollowCityAdapter(this, false) { item, selected ->
            if (selected) {
                binding.history.visibility = View.VISIBLE
                binding.followedHistoryCity.visibility = View.VISIBLE
                historyCityAdapter?.run {
                    // Stamps followTime before the item is handed to the other adapter.
                    item.followTime = System.currentTimeMillis()
                    addCity(item, false)
                    // Hides the followed section once its adapter has no cities left, then
                    // rebuilds the lower list against the followed cities that remain.
                    followCityAdapter?.let { followAdapter ->
                        if (followAdapter.cities.isEmpty()) {
                            binding.followCity.visibility = View.GONE
                            binding.followTitle.visibility = View.GONE
                        }
                        refreshHistoryCities(
                            this@LocalFollowCitySettingsActivity,
                            followAdapter.cities,
                            getCustomCities()
                        )
                    }
                }
            } else {
                val event = ManageCityTabSwitchEvent(item.id)
                (EventBusHolder.instance.get() as EventBusCore?)?.postEvent(
                    false,
                    ManageCityTabSwitchEvent::class.java.name,
                    event
                )
                finish()
            }
        }
        binding.followCity.layoutManager = LinearLayoutManager(this)
        // Draws a 1dp divider in colour c3, inset 16dp on each side. The same decoration is
        // applied to the lower list.
        binding.followCity.addItemDecoration(
            SectionDecoration(
                this,
                1.dpToPx().toInt(),
                ContextCompat.getColor(this, R.color.c3)
            ).apply {
                leftInset = 16f.dpToPx().toInt()
                rightInset = 16f.dpToPx().toInt()
            })
        binding.followCity.adapter = followCityAdapter
        // The selected flag is ignored here, so every tap in the lower list adds the item to the
        // followed list and makes that section visible.
        historyCityAdapter = FollowCityAdapter(this, true) { item, _ ->
            binding.followCity.visibility = View.VISIBLE
            binding.followTitle.visibility = View.VISIBLE
            followCityAdapter?.run {
                item.followTime = System.currentTimeMillis()
                addCity(item, true)
                historyCityAdapter?.apply {
                    refreshHistoryCities(
                        this@LocalFollowCitySettingsActivity,
                        this@run.cities, getCustomCities()
                    )
                    // Hides the lower section when the rebuild leaves it empty.
                    if (cities.isEmpty()) {
                        binding.history.visibility = View.GONE
                        binding.followedHistoryCity.visibility = View.GONE
                    }
                }
            }
        }
        binding.followedHistoryCity.layoutManager = LinearLayoutManager(this)
        binding.followedHistoryCity.adapter = historyCityAdapter
        binding.followedHistoryCity.addItemDecoration(
            SectionDecoration(
                this,
                1.dpToPx().toInt(),
                ContextCompat.getColor(this, R.color.c3)
            ).apply {
                leftInset = 16f.dpToPx().toInt()
                rightInset = 16f.dpToPx().toInt()
            })
        // The pair's first list is passed on as the followed cities and its second as the custom
        // cities.
        viewModel.followCities.observe(this) {
            followCityAdapter?.setCities(it.first)
            // Hides the followed section when it is empty. Nothing in this observer makes it
            // visible again.
            if (followCityAdapter?.cities?.isEmpty() == true) {
                binding.followCity.visibility = View.GONE
                binding.followTitle.visibility = View.GONE
            }
            refreshHistoryCities(this, it.first, it.second)
            // Sets the lower section's visibility from the result of the refresh just done.
            historyCityAdapter?.run {
                if (cities.isEmpty()) {
                    binding.history.visibility = View.GONE
                    binding.followedHistoryCity.visibility = View.GONE
                } else {
                    binding.history.visibility = View.VISIBLE
                    binding.followedHistoryCity.visibility = View.VISIBLE
                }
            }
        }
        // true closes the screen, false shows the failure text, and null does nothing.
        viewModel.followUpdated.observe(this) {
            when (it) {
                true -> finish()
                false -> getString(R.string.App_Preference_Failed_Content).showMessage()
                else -> {}
            }
        }
        binding.actionSearch.setOnSafeClickListener {
            Analytics.logEvent("ManageCities_Search")
            // Search opens with 6, and returning from it closes this screen through
            // searchResultLauncher.
            searchResultLauncher.launch(
                CitySearchActivity.newIntent(
                    this,
                    6
                )
            )
        }
        // Runs after both observers are registered, so the response reaches them.
        viewModel.requestLocalFollowCity()
    }

    override fun onPause() {
        super.onPause()
        // The diff is skipped unless at least one adapter reports changed.
        if (followCityAdapter?.changed == true || historyCityAdapter?.changed == true) {
            followCityAdapter?.also {
                // Cities are matched with isSameCity on id and name. For example, originals {A, B}
                // and current {B, C} give add [C] and remove [A], and A is dropped from remove if
                // it is a recommendation.
                val add =
                    it.cities.filterNot { f -> it.originalCities.any { o -> f.isSameCity(o.id, o.name) } }
                val remove =
                    it.originalCities.filterNot { f -> it.cities.any { o -> o.isSameCity(f.id, f.name) } }
                        .filterNot { c -> c.isRecommend }
                // Skips the repository call when the net difference is empty, for example when a
                // city was moved out and then back.
                if (add.isNotEmpty() || remove.isNotEmpty()) {
                    // Passes the view model wrapped in NotifyFollowChangedLambda as the completion
                    // callback.
                    FollowCityRepository.updateFollowCities(
                        add,
                        remove,
                        NotifyFollowChangedLambda(viewModel)
                    )
                }
            }
        }
    }
}
