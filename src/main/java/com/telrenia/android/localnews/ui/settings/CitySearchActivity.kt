/*
 * Lets the user pick a city from a popular-city list or by typing a search, then handles the
 * chosen city according to how the screen was opened. init reads the intent extras, wires the
 * LocationViewModel live data and two event-bus observers, and may register a permission launcher.
 * setUpViews puts two CityAdapter instances on one RecyclerView and swaps between them as the
 * search box goes from empty to non-empty. Text longer than two characters is debounced for one
 * second before startSearchCity collects paged results. onCitySelected then refreshes the
 * location, follows a city, returns JSON through ResultContract, or saves the current city.
 */
package com.telrenia.android.localnews.ui.settings

import app.adapter.CityAdapter
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.BaseBindingActivity
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.core.eventbus.LocationChooseEvent
import com.telrenia.android.localnews.core.eventbus.LocationEvent
import com.telrenia.android.localnews.core.eventbus.LocationModifyOpenEvent
import com.telrenia.android.localnews.core.eventbus.ManageCityTabSwitchEvent
import com.telrenia.android.localnews.model.City
import com.telrenia.android.localnews.network.event.CityLocationEvent
import com.telrenia.android.localnews.network.rsp.FollowCityListItem
import com.tencent.mmkv.MMKV
import databinding.ActivitySearchCityBinding
import app.ui.decoration.SectionDecoration
import ui.dialog.CityNotFoundDialog
import ui.dialog.LoadingDialog
import ui.dialog.LoadingSuccessDialog
import ui.dialog.LocationChooseDialog
import ui.dialog.LocationPermissionDialog
import com.telrenia.android.localnews.core.eventbus.EventBusHolder
import follow.FollowCityCallback
import repository.FollowCityRepository
import json.JsonUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import location.CitySearchBackClickListener
import location.CitySearchKeyListener
import location.CitySearchLocationPermissionLambda
import location.CitySearchLongClickListener
import location.LocationPermissionCancelLambda
import location.LocationViewModel
import app.city.CityLocator
import app.popup.CityNoFindTipPop
import app.support.Analytics
import app.support.KeyValueStore
import app.support.dpToPx
import app.support.hideSoftKeyboard
import app.support.showMessage
import app.support.showMessageResource
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.sqrt
import app.support.setStatusBarColor

/**
 * Acts as the adapters' selection listener, so taps on rows from either CityAdapter come back to
 * onCitySelected.
 */
class CitySearchActivity : BaseBindingActivity<ActivitySearchCityBinding>(),
    CityAdapter.OnCitySelectListener {
    /**
     * Launches this screen in result mode with a source code and turns the returned JSON extra
     * back into a City.
     */
    class ResultContract : ActivityResultContract<Int, City?>() {

        override fun createIntent(context: Context, source: Int): Intent {
            val intent = Intent(context, CitySearchActivity::class.java)
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK,
            // otherwise Android throws.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("ex_key_result_mode", true)
            intent.putExtra("INTENT_KEY_FROM", source)
            return intent
        }

        /**
         * Returning null means the activity is always launched; no result is ever produced without
         * it.
         */
        override fun getSynchronousResult(
            context: Context,
            source: Int
        ): ActivityResultContract.SynchronousResult<City?>? {
            return null
        }

        /**
         * The result code is ignored, so null means either no extra or a parse failure. The
         * source-6 and save-city branches finish with RESULT_CANCELED and no extra, so callers get
         * null there.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): City? {
            val json = intent?.getStringExtra("ex_key_result_city")
            if (!json.isNullOrEmpty()) {
                return try {
                    JsonUtils.fromJson(json, City::class.java)
                } catch (ex: Throwable) {
                    ex.printStackTrace()
                    null
                }
            }
            return null
        }
    }

    /**
     * One-shot text to prefill the search box; onResume consumes it and sets it to null.
     */
    private var keyword: String? = null
    /**
     * Source code from the caller; sourceName maps it for analytics, and the value 6 selects the
     * follow-city branch in onCitySelected.
     */
    private var fromSource = 0
    private var resultMode = false
    private lateinit var itemDecoration: SectionDecoration

    /**
     * The pending debounced search, posted on inputCityKey so each keystroke can cancel the
     * previous one.
     */
    private var mSearchFuture: Runnable? = null
    var permissionLauncher: ActivityResultLauncher<String>? = null

    /**
     * Lazy, so resultMode is read when the adapter is first used rather than at construction, when
     * it is still false.
     */
    val mAdapter by lazy {
        CityAdapter(false, this, resultMode)
    }

    private val mSearchAdapter = CityAdapter(true, this, false)
    /**
     * Last country code seen; the LocationEvent handler compares it with the stored country to
     * decide whether the popular list must switch.
     */
    private var countryIso = "KR"

    private val reportDialog by lazy {
        CityNotFoundDialog().apply {
            onSubmit = CitySearchHandler(this@CitySearchActivity)
        }
    }
    private val reportLoadingDialog by lazy { LoadingSuccessDialog() }
    private val viewModel by viewModels<LocationViewModel>()
    /**
     * Together with mNoCityEvent, makes the tip popup and the analytics event fire at most once
     * per search result set; startSearchCity resets both on new paging data.
     */
    private val mLoadMoreEvent = AtomicBoolean(false)
    private val mNoCityEvent = AtomicBoolean(false)
    private val dialogFactory by lazy {
        LoadingDialog()
    }
    /**
     * Registered as a property initializer, so it exists before the activity starts. Any result
     * other than RESULT_CANCELED triggers a location refresh.
     */
    private val settingLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            if (it.resultCode != Activity.RESULT_CANCELED) {
                CityLocator.refreshLocationAndSave(this@CitySearchActivity)
            }
        }

    override fun createBinding(parent: ViewGroup?): ActivitySearchCityBinding {
        return ActivitySearchCityBinding.inflate(layoutInflater, parent, false)
    }

    override fun shouldShowToolbar(): Boolean {
        return false
    }

    override fun init() {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)

        setStatusBarColor(this, ContextCompat.getColor(this, R.color.c1))

        keyword = intent.getStringExtra("INTENT_KEY_WORD")
        fromSource = intent.getIntExtra("INTENT_KEY_FROM", 0)
        resultMode = intent.getBooleanExtra("ex_key_result_mode", false)

        // The show event is logged only for source codes that sourceName knows.
        sourceName(fromSource)?.let { name ->
            Analytics.logEvent("PositionChange_Show", "From", name)
        }
        // A non-zero source marks the location as modified and broadcasts it, unless auto-locate
        // is on and the open-from-my flag is already set. Source 1 passes true to both calls.
        if (fromSource != 0) {
            if (!CityLocator.shouldAutoLocate() || !CityLocator.isOpenModifiedFromMy()) {
                CityLocator.markLocationModified(fromSource == 1)
                val event = LocationModifyOpenEvent(fromSource == 1)
                EventBusHolder.get()
                    ?.postEvent(false, LocationModifyOpenEvent::class.java.name, event)
            }
        }

        viewModel.run {
            // A plain list is wrapped as static PagingData; submitData suspends, so it runs in
            // lifecycleScope.
            cities.observe(this@CitySearchActivity) { list ->
                lifecycleScope.launch {
                    mAdapter.submitData(PagingData.from(list))
                }
            }
            // On success the dialog closes and the list scrolls to its last item. On failure the
            // dialog is dismissed and an error is shown.
            reportSubmitted.observe(this@CitySearchActivity) { result ->
                if (result) {
                    reportLoadingDialog.showSuccessAndDismiss {
                        binding.rvCityList.smoothScrollToPosition(mAdapter.itemCount)
                    }
                } else {
                    reportLoadingDialog.dismissAllowingStateLoss()
                    showMessageResource(R.string.App_Report_Submit_Fail)
                }
            }
            requestPopularCityList()
        }

        // Clears the stored GPS city key and offers the two candidate cities in a dialog. city1
        // and city2 are forced non-null, so an event missing either throws here.
        EventBusHolder.get()
            ?.observeEvent(
                this,
                LocationChooseEvent::class.java.name,
                Lifecycle.State.CREATED,
                Dispatchers.Main.immediate,
                false
            ) { event: LocationChooseEvent ->
                try {
                    MMKV.defaultMMKV().removeValueForKey("key_gps_location_city")
                } catch (e: Exception) {
                    e.toString()
                }
                LocationChooseDialog().apply {
                    setCities(event.city1!!, event.city2!!)
                    setOnChooseListener(CityPickHandler)
                }.also { it.show(supportFragmentManager, null) }
            }
        EventBusHolder.get()?.observeEvent(
            this, LocationEvent::class.java.name, Lifecycle.State.CREATED,
            Dispatchers.Main.immediate, false
        ) { event: LocationEvent ->
            val isChangedCountry: Boolean
            // Code 0 is success. For example, with countryIso "KR" and a stored country of "JP",
            // isChangedCountry is true, countryIso becomes "JP" and the popular list is switched
            // below.
            if (event.code == 0) {
                val oldCountry = countryIso
                KeyValueStore.getString("key_location_country")
                isChangedCountry = countryIso != KeyValueStore.getString("key_location_country")
                if (isChangedCountry) {
                    countryIso = KeyValueStore.getString("key_location_country")
                }
                val city = CityLocator.getCurrentCity()
                CityLocationEvent.onEvent(
                    city.lng,
                    city.lat,
                    city.cityName,
                    city.adminCode,
                    city.stateName
                )
            } else {
                isChangedCountry = false
                showMessage(getString(R.string.App_Location_Failed))
            }
            // Row 0 is redrawn with the "location" payload on success and on failure alike.
            mAdapter.notifyItemChanged(0, "location")
            if (isChangedCountry) {
                viewModel.switchPopularCityList()
            }
        }
        if (ContextCompat.checkSelfPermission(
                applicationContext,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Registered only when permission is missing at init, so permissionLauncher stays null
            // when permission was already granted. Registration must happen before the activity is
            // STARTED.
            permissionLauncher =
                registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
                    if (granted) {
                        CityLocator.refreshLocationAndSave(this)
                    }
                }
        }
    }

    /**
     * A blank key is ignored. searchKeyword is set before collecting so the match check below
     * compares against this query.
     */
    fun startSearchCity(key: String) {
        if (key.trim().isEmpty()) {
            return
        }
        lifecycleScope.launch {
            mSearchAdapter.searchKeyword = key
            // Each call launches its own collector. Older collectors keep running, but their pages
            // are dropped by the keyword check: after a search for "Seoul", typing "Seoulx" leaves
            // searchKeyword at "Seoul" until the next debounce, so "Seoul" pages no longer match
            // the input.
            viewModel.searchCities(key).collectLatest { pagingData ->
                val input = binding.inputCityKey.text.toString().trim()
                mLoadMoreEvent.set(false)
                mNoCityEvent.set(false)
                // Only show results that still match what is typed in the search box
                if (input.isNotEmpty() && input == mSearchAdapter.searchKeyword) {
                    mSearchAdapter.submitData(pagingData)
                }
            }
        }
    }

    /**
     * Shows the loading dialog; the outcome comes back through the reportSubmitted observer in
     * init.
     */
    override fun onFeedbackSubmitted(admin: String, city: String, code: String) {
        reportLoadingDialog.showInternal(supportFragmentManager)
        viewModel.submitReport(admin, city, code)
    }

    override fun onResume() {
        super.onResume()
        // setText fires the TextWatcher, so a non-empty keyword switches to the search adapter and
        // schedules a search. newIntent passes "", which only clears the field.
        keyword?.let {
            if (it.isNotEmpty()) {
                binding.inputCityKey.setText(it, TextView.BufferType.NORMAL)
            }
            keyword = null
        }
    }

    override fun setUpViews() {
        binding.run {
            actionBack.setOnClickListener(CitySearchBackClickListener(this@CitySearchActivity))
            actionBack.setOnLongClickListener(CitySearchLongClickListener(this@CitySearchActivity))

            // The empty view shows only when the search adapter has no items and a keyword is set.
            // For example, 0 items with keyword "abc" shows the empty view and hides the list. It
            // toggles the shared rvCityList, so it also affects the popular list.
            mSearchAdapter.setEmptyStateCallback {
                val isShow: Boolean
                if (mSearchAdapter.itemCount <= 0 && !mSearchAdapter.searchKeyword.isNullOrEmpty()) {
                    isShow = false
                } else {
                    isShow = true
                }
                tvEmptyView.visibility = if (isShow) View.GONE else View.VISIBLE
                rvCityList.visibility = if (isShow) View.VISIBLE else View.GONE
            }
            itemDecoration = SectionDecoration(
                this@CitySearchActivity,
                RecyclerView.VERTICAL,
                ContextCompat.getColor(this@CitySearchActivity, R.color.c3)
            ).apply {
                // Position 2 is used while the popular list is shown; the TextWatcher sets 1 for
                // the search list and back to 2 when cleared.
                firstSectionPosition = 2
                leftInset = 20f.dpToPx().toInt()
            }
            rvCityList.run {
                itemAnimator = null
                adapter = mAdapter
                addItemDecoration(itemDecoration)
            }

            rvCityList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // Hides the keyboard as soon as the user starts dragging the list; failures
                    // are only printed.
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        try {
                            hideSoftKeyboard()
                        } catch (ex: Throwable) {
                            ex.printStackTrace()
                        }
                    }
                }

                override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                    // Assumes the list uses a LinearLayoutManager, otherwise this cast throws.
                    val manager = rv.layoutManager as LinearLayoutManager
                    val lastPosition = manager.findLastVisibleItemPosition()
                    // The popup appears only when the last visible position is exactly 61, and at
                    // most once until startSearchCity resets the flag. Its action opens the report
                    // dialog.
                    if (lastPosition == 61 &&
                        mLoadMoreEvent.compareAndSet(false, true)
                    ) {
                        CityNoFindTipPop.show(
                            this@CitySearchActivity,
                            binding.root,
                            {
                                reportDialog.showInternal(supportFragmentManager)
                            })
                    }
                    // Logs once when the last visible row is the report row.
                    val holder = binding.rvCityList.findViewHolderForAdapterPosition(lastPosition)
                    if (holder is CityAdapter.SearchReportViewHolder &&
                        mNoCityEvent.compareAndSet(false, true)
                    ) {
                        Analytics.logEvent("Nocity-Show", "style", "bottom")
                    }
                }
            })

            // Detects a tap on the search box to log a click. A down then up within 500 ms that
            // moved less than 5 dp counts as a tap. For example, a move from (10,10) to (13,14) is
            // 5 px, under 5 dp at any density of 1 or more. Returning false lets the EditText
            // still handle the touch.
            inputCityKey.setOnTouchListener(object : View.OnTouchListener {
                var startX: Float = -1F
                var startY: Float = -1F
                var downFuture: Long = 0L
                override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                    if (event != null) {
                        when (event.action) {
                            MotionEvent.ACTION_DOWN -> {
                                downFuture = System.currentTimeMillis()
                                startX = event.x
                                startY = event.y
                            }
                            MotionEvent.ACTION_UP -> {
                                val currTime = System.currentTimeMillis()
                                if (currTime - downFuture < 500) {
                                    val endX = event.x
                                    val endY = event.y
                                    val xDiff = startX - endX
                                    val yDiff = startY - endY
                                    val distance = sqrt(xDiff * xDiff + yDiff * yDiff)
                                    if (distance < 5f.dpToPx()) {
                                        sourceName(fromSource)?.let { name ->
                                            Analytics.logEvent(
                                                "SelectCity_Search_Click",
                                                "From",
                                                name
                                            )
                                        }
                                    }
                                }

                                // Reset so a later ACTION_UP without a fresh ACTION_DOWN gives a
                                // large elapsed time and is not counted.
                                downFuture = 0
                            }
                            else -> {
                                //Ignore ACTION_MOVE event,
                            }
                        }
                    }
                    return false
                }
            })

            inputCityKey.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // The first non-empty text swaps in the search adapter and makes the button
                    // clear the box. Clearing it re-enters this watcher with empty text, which
                    // restores the popular list.
                    if (!TextUtils.isEmpty(s?.trim())) {
                        if (binding.rvCityList.adapter != mSearchAdapter) {
                            itemDecoration.firstSectionPosition = 1
                            binding.rvCityList.adapter = mSearchAdapter
                            binding.ivBtn.setImageResource(R.drawable.ic_closed_black)
                            binding.llBtn.setOnClickListener { inputCityKey.text = null }
                        }
                        val searchKey = s.toString().trim()
                        // Only queries of three or more characters search. For example, "Seo"
                        // posts a search 1000 ms later, and each further keystroke cancels and
                        // reposts it. "Se" clears the results instead.
                        if (searchKey.length > 2) {
                            if (mSearchFuture != null) {
                                binding.inputCityKey.removeCallbacks(mSearchFuture)
                            }
                            mSearchFuture = Runnable { startSearchCity(searchKey) }
                            binding.inputCityKey.postDelayed(mSearchFuture, 1000)
                        } else {
                            // Setting the keyword to "" makes later pages from running collectors
                            // fail the match check. A search already posted still runs, but its
                            // results are dropped if the text no longer matches.
                            lifecycleScope.launch {
                                mSearchAdapter.searchKeyword = ""
                                mSearchAdapter.submitData(PagingData.empty())
                            }
                        }
                    } else {
                        // Empty text returns to the popular list and turns the button back into a
                        // plain search icon.
                        itemDecoration.firstSectionPosition = 2
                        binding.rvCityList.adapter = mAdapter
                        binding.ivBtn.setImageResource(R.drawable.icon_search)
                        binding.llBtn.setOnClickListener(null)
                    }
                }

                override fun afterTextChanged(s: Editable?) {

                }
            })

            inputCityKey.setOnKeyListener(CitySearchKeyListener(this@CitySearchActivity))
            // Replaces the decoration attached earlier with a fresh one using the same settings.
            // itemDecoration then refers to the attached one, which the TextWatcher updates.
            rvCityList.removeItemDecoration(itemDecoration)
            itemDecoration = SectionDecoration(
                this@CitySearchActivity,
                RecyclerView.VERTICAL,
                ContextCompat.getColor(this@CitySearchActivity, R.color.c3)
            ).apply {
                firstSectionPosition = 2
                leftInset = 20f.dpToPx().toInt()
            }
            rvCityList.run {
                itemAnimator = null
                adapter = mAdapter
                addItemDecoration(itemDecoration)
            }
        }
    }

    override fun onCitySelected(currentLocation: Boolean, city: City?) {
        // A null city means the location row was tapped. It refreshes the location if permission
        // is granted, and otherwise asks through a dialog.
        if (city == null) {
            // The location item was clicked
            if (ContextCompat.checkSelfPermission(
                    applicationContext,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                CityLocator.refreshLocationAndSave(this)
            } else {
                val dialog = LocationPermissionDialog()
                dialog.setOnOpenListener(CitySearchLocationPermissionLambda(this))
                dialog.setOnCloseListener(LocationPermissionCancelLambda)
                dialog.showInternal(supportFragmentManager)
            }
        } else if (fromSource == 6) {
            val followCities = FollowCityRepository.getFollowCities()
            if (followCities.none { it.id == city.serviceCityId }) {
                FollowCityRepository.addFollowCities(
                    mutableListOf(
                        FollowCityListItem(
                            city.serviceCityId,
                            city.cityName,
                            HashMap(),
                            System.currentTimeMillis()
                        )
                    ),
                    callback = FollowCityCallback(city)
                )
            } else {
                val event = ManageCityTabSwitchEvent(city.serviceCityId)
                EventBusHolder.get()
                    ?.postEvent(false, ManageCityTabSwitchEvent::class.java.name, event)
            }
            setResult(Activity.RESULT_CANCELED)
            finish()
        } else if (resultMode) {
            val intent = Intent()
            // The display name is cleared before serialising, so it is left out of the returned
            // JSON.
            city.fullDisplayName = null
            intent.putExtra("ex_key_result_city", JsonUtils.toJson(city))
            setResult(Activity.RESULT_OK, intent)
            finish()
        } else {
            // Checked before the new city is saved, and only a change sends the location event
            // below.
            val isCityChanged = CityLocator.isCityChanged(city.cityName, city.stateName)
            CityLocator.saveHistorySelectCity(city.cityNameAscii, city.stateNameAscii)
            // The country key is written only for non-"KR" cities; choosing a "KR" city leaves the
            // stored value as it was.
            if ("KR" != city.iso) {
                try {
                    MMKV.defaultMMKV().encode("key_location_country", city.iso)
                } catch (e: Exception) {
                    e.toString()
                }
            }
            CityLocator.saveCurrentCity(currentLocation, city, true)
            if (isCityChanged) {
                CityLocator.sendLocationEvent(0, "")
            }
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    override fun onLocationClicked() {
    }

    companion object {
        /**
         * Passes "" as the keyword, so onResume prefills nothing, and no result-mode flag. A null
         * source is omitted, so init reads 0 and skips the source-based logging.
         */
        fun newIntent(activity: Activity, from: Int?): Intent {
            val intent = Intent(activity, CitySearchActivity::class.java)
            if (from != null) {
                intent.putExtra("INTENT_KEY_FROM", from)
            }
            intent.putExtra("INTENT_KEY_WORD", "")
            return intent
        }

        // Analytics name of the page that opened this screen
        fun sourceName(from: Int): String? {
            return when (from) {
                1 -> "Local"
                2 -> "Me"
                3 -> "Weather"
                4 -> "Map"
                5 -> "Post"
                // Both codes share one analytics name, though only 6 takes the follow-city branch
                // in onCitySelected.
                6, 7 -> "ManageCities"
                else -> null
            }
        }
    }
}
