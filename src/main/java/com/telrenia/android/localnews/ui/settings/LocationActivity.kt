/*
 * Lets the user pick the city that the app's local content is keyed to, either by tapping a city
 * in a paged list or through an automatic-location entry that arrives as a null city. init wires
 * analytics, the view-model city lists and two event-bus subscriptions, and shows a
 * choose-between-two-cities dialog when a GPS city was left in MMKV. onCitySelected saves the
 * choice through CityLocator, posts a location event and finishes. The MMKV key
 * "key_gps_location_city" is shared state: each path that shows or accepts a city removes it, so a
 * pending GPS suggestion is offered once.
 */
package com.telrenia.android.localnews.ui.settings

import app.adapter.CityAdapter
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.DividerItemDecoration
import app.analytics.BaseBindingActivity
import com.facebook.internal.GsonProvider
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.core.eventbus.LocationChooseEvent
import com.telrenia.android.localnews.core.eventbus.LocationEvent
import com.telrenia.android.localnews.core.eventbus.LocationModifyOpenEvent
import com.telrenia.android.localnews.model.City
import com.tencent.mmkv.MMKV
import databinding.ActivityLocationBinding
import app.ui.decoration.SectionDecoration
import ui.dialog.LocationChooseDialog
import ui.dialog.LocationPermissionDialog
import com.telrenia.android.localnews.core.eventbus.EventBusHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.ui.callbacks.CallbackAdapter
import app.city.CityList
import app.city.CityLocator
import location.CitySelectedLambda
import location.requestLocationUpdate
import androidx.paging.PagingData
import location.LocationLongClickListener
import location.LocationPermissionLambda
import location.LocationViewModel
import location.ResetLocationClickLambda
import app.callbacks2.ActionCallback
import app.support.Analytics
import app.support.KeyValueStore
import app.support.dpToPx
import app.support.showMessage
import news.ui.MultiClickListener

class LocationActivity : BaseBindingActivity<ActivityLocationBinding>(), CityAdapter.OnCitySelectListener {

    companion object {
        /**
         * Starts the intent built by CitySearchActivity.newIntent with the given integer; a null
         * activity makes the call do nothing.
         */
        fun start(activity: Activity?, integer: Int?) {
            activity?.startActivity(CitySearchActivity.newIntent(activity, integer))
        }
    }

    /**
     * Created on the first LocationChooseEvent and reused for later ones, so repeated events show
     * the same dialog instance.
     */
    var locationChooseDialog: LocationChooseDialog? = null

    /**
     * Read from the "INTENT_KEY_FROM" extra in init; 0 means no known source, which skips both the
     * analytics event and the modify-open marking.
     */
    var fromSource: Int = 0

    lateinit var itemDecoration: SectionDecoration

    /**
     * Stays null when coarse location permission is already granted at init, since it is
     * registered only otherwise.
     */
    var permissionLauncher: ActivityResultLauncher<String>? = null

    val cityAdapter = CityAdapter(false, this, false)

    val searchAdapter = CityAdapter(true, this, false)

    /**
     * Compared against the stored "key_location_country" on each successful LocationEvent; it
     * starts as "KR", so the first stored non-KR country counts as a change.
     */
    var countryCode = "KR"

    val viewModel: LocationViewModel by viewModels()

    /**
     * Registered as a property initializer, so it exists before the activity is started, as the
     * Activity Result API requires.
     */
    val locationResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), CallbackAdapter(this))

    /**
     * Whatever result the launched activity returns, this activity closes when control comes back.
     */
    val finishLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            finish()
        }

    override fun shouldShowToolbar() = false

    override fun onCitySelected(isAuto: Boolean, city: City?) {
        // A null city stands for the automatic-location entry: with coarse permission it refreshes
        // the location, otherwise it asks for permission through a dialog whose open and close
        // listeners are set here.
        if (city == null) {
            val perm = ContextCompat.checkSelfPermission(
                applicationContext, Manifest.permission.ACCESS_COARSE_LOCATION,
            )
            if (perm == PackageManager.PERMISSION_GRANTED) {
                CityLocator.refreshLocation(this)
            } else {
                val permissionDialog = LocationPermissionDialog().apply {
                    onOpenListener = LocationPermissionLambda(this@LocationActivity)
                    onCloseListener = ResetLocationClickLambda
                }
                permissionDialog.showFromCityChoose(supportFragmentManager)
            }
        } else {
            try {
                // A manual pick replaces any pending GPS suggestion, so the stored GPS city is
                // dropped first.
                MMKV.defaultMMKV().removeValueForKey("key_gps_location_city")
            } catch (e: Exception) {
                e.toString()
            }
            val locator = CityLocator
            // Computed before saveHistorySelectCity and saveCurrentCity run, then handed to
            // saveCurrentCity.
            val isCityChanged = locator.isCityChanged(city.cityName, city.stateName)
            locator.saveHistorySelectCity(city.cityNameAscii, city.stateNameAscii)
            // Only non-"KR" cities overwrite the stored country; picking a KR city keeps whatever
            // country was stored before.
            if (city.iso != "KR") {
                try {
                    MMKV.defaultMMKV().encode("key_location_country", city.iso)
                } catch (e: Exception) {
                    e.toString()
                }
            }
            locator.saveCurrentCity(isAuto, city, isCityChanged)
            // Code 0 is the same value that the LocationEvent observer below treats as success.
            locator.sendLocationEvent(0, "")
            finish()
        }
    }

    override fun init() {
        setStatusBarColor2(this, ContextCompat.getColor(this, R.color.c1))

        fromSource = intent.getIntExtra("INTENT_KEY_FROM", 0)
        // Maps the source to an analytics label: 6 and 7 both log "ManageCities", while 0 or any
        // unknown value yields null and logs nothing.
        when (fromSource) {
            1 -> "Local"
            2 -> "Me"
            3 -> "Weather"
            4 -> "Map"
            5 -> "Post"
            6, 7 -> "ManageCities"
            else -> null
        }?.let { from ->
            Analytics.analyticsInstance.logEvent("PositionChange_Show", "From", from)
        }
        if (fromSource != 0) {
            val locator = CityLocator
            // Marking is skipped only when both shouldAutoLocate and isOpenModifiedFromMy return
            // true; the flag passed on is true only for source 1.
            if (!locator.shouldAutoLocate() || !locator.isOpenModifiedFromMy()) {
                locator.markLocationModified(fromSource == 1)
                val event = LocationModifyOpenEvent(fromSource == 1)
                EventBusHolder.getEventBus()?.postEvent(false, LocationModifyOpenEvent::class.java.name, event)
            }
        }

        viewModel.cities.observe(this) { cities ->
            lifecycleScope.launch {
                cities?.let {
                    cityAdapter.submitData(PagingData.from(it))
                }
            }
        }
        viewModel.requestPopularCityList()

        if (CityLocator.isUseManualLocation()) {
            // Setting the LiveData feeds the default cities into the observer registered above,
            // which submits them to cityAdapter.
            viewModel.cities.value = CityList.defaultCities()
        } else {
            // This runs in lifecycleScope, so the request is cancelled when this activity instance
            // is destroyed.
            lifecycleScope.launch {
                this@LocationActivity.requestLocationUpdate(viewModel)
            }
        }

        EventBusHolder.getEventBus()?.observeEvent(
            this, LocationChooseEvent::class.java.name, Lifecycle.State.CREATED, Dispatchers.Main.immediate, false
        ) { locationChooseEvent: LocationChooseEvent ->
            if (locationChooseDialog == null) {
                locationChooseDialog = LocationChooseDialog()
            }
            try {
                MMKV.defaultMMKV().removeValueForKey("key_gps_location_city")
            } catch (e: Exception) {
                e.toString()
            }
            // Both cities from the event are offered, the choice goes to CityPickHandler, and the
            // dialog is shown under the tag "location".
            locationChooseDialog!!.apply {
                setCities(locationChooseEvent.city1!!, locationChooseEvent.city2!!)
                setOnChooseListener(CityPickHandler)
                showDialog(supportFragmentManager, "location")
            }
        }

        EventBusHolder.getEventBus()?.observeEvent(
            this, LocationEvent::class.java.name, Lifecycle.State.CREATED, Dispatchers.Main.immediate, false
        ) { locationEvent: LocationEvent ->
            var hasCountryChange = false
            // Code 0 means success: the stored country is read again and, if it differs from
            // countryCode, countryCode takes its value and the popular city list is switched. For
            // example, after picking a city with iso "JP", the stored "JP" differs from "KR", so
            // the list switches. Any other code shows a failure message.
            if (locationEvent.code == 0) {
                val oldCountry = countryCode
                KeyValueStore.instance.getString("key_location_country")
                if (countryCode != KeyValueStore.instance.getString("key_location_country")) {
                    hasCountryChange = true
                    countryCode = KeyValueStore.instance.getString("key_location_country")
                }
            } else {
                showMessage(getString(R.string.App_Location_Failed))
            }
            // Row 0 is refreshed with the "location" payload on success and failure alike.
            cityAdapter.notifyItemChanged(0, "location")
            if (hasCountryChange) {
                viewModel.switchPopularCityList()
            }
        }

        if (ContextCompat.checkSelfPermission(
                applicationContext, Manifest.permission.ACCESS_COARSE_LOCATION,
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Registered here only when the permission is missing; ActionCallback receives the
            // grant result.
            permissionLauncher =
                registerForActivityResult(ActivityResultContracts.RequestPermission(), ActionCallback(this, 4))
        }

        // A missing key gives an empty string, which Gson parses to null; a read or parse
        // exception also yields null, so no dialog appears.
        val gpsCity = try {
            val gpsCityStr = try {
                MMKV.defaultMMKV().decodeString("key_gps_location_city").orEmpty()
            } catch (e: Exception) {
                e.toString()
                ""
            }
            GsonProvider.getGson().fromJson(gpsCityStr, City::class.java)
        } catch (e: Exception) {
            e.toString()
            null
        }
        if (gpsCity != null) {
            val locationChooseDialog = LocationChooseDialog()
            val currentCity = CityLocator.getCurrentCity()
            try {
                // Removed before the dialog shows, so the same GPS city is not offered again on
                // the next init.
                MMKV.defaultMMKV().removeValueForKey("key_gps_location_city")
            } catch (e: Exception) {
                e.toString()
            }
            // Offers the GPS city against the currently stored one; CitySelectedLambda handles the
            // pick.
            locationChooseDialog.setCities(gpsCity, currentCity)
            locationChooseDialog.setOnChooseListener(CitySelectedLambda)
            locationChooseDialog.showDialog(supportFragmentManager, null)
        }
    }

    override fun onFeedbackSubmitted(admin: String, city: String, code: String) {
    }

    override fun onLocationClicked() {
    }

    override fun createBinding(parent: ViewGroup?) = ActivityLocationBinding.inflate(layoutInflater, parent, false)

    override fun setUpViews() {
        // Close goes through onBackPressed, so any back handling applies to it too.
        binding.actionClose.setOnClickListener { onBackPressed() }

        binding.actionClose.setOnLongClickListener(LocationLongClickListener(this))

        searchAdapter.addOnPagesUpdatedListener {
            // Hide List when empty
            binding.rvCityList.visibility =
                if (searchAdapter.itemCount > 0) View.VISIBLE else View.GONE
        }
        itemDecoration = SectionDecoration(
            this, DividerItemDecoration.VERTICAL, ContextCompat.getColor(this, R.color.c3)
        ).apply {
            // Dividers start from position 2, with a left inset of 20dp converted to pixels.
            firstSectionPosition = 2
            leftInset = 20f.dpToPx().toInt()
        }

        binding.rvCityList.run {
            // With no item animator, changes such as the row-0 refresh apply without animation.
            itemAnimator = null
            adapter = cityAdapter
            addItemDecoration(itemDecoration)
        }

        // moreCityBtn clicks go to MultiClickListener with id 1.
        binding.moreCityBtn.setOnClickListener(MultiClickListener(this, 1))
        binding.rvCityList.removeItemDecoration(itemDecoration)

        itemDecoration = SectionDecoration(
            this, DividerItemDecoration.VERTICAL, ContextCompat.getColor(this, R.color.c3)
        ).apply {
            firstSectionPosition = 2
            leftInset = 20f.dpToPx().toInt()
        }

        binding.rvCityList.run {
            itemAnimator = null
            adapter = cityAdapter
            addItemDecoration(itemDecoration)
        }
    }
}
