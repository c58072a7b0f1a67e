/*
 * Shows the weather detail screen for one city, together with weather-related news and two native
 * ad slots. The city comes from a JSON "city" extra or, failing that, from "city_id"/"city_name"
 * extras. If neither an id nor coordinates are found, the screen finishes. init sets up the city
 * fields and asks WeatherViewModel and NewsDetailViewModel to load data. setUpViews applies the
 * same city check and then wires clicks, event-bus handling and LiveData observers that write into
 * the binding. Picking a new city through citySearchLauncher overwrites the shared city fields and
 * reloads both view models; onResume reloads the first ad each time, and scrolling triggers the
 * second.
 */
package com.telrenia.android.localnews.ui.home.weather

import ad.AdHelper
import ad.AdListener
import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Build
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.doOnPreDraw
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.analytics.BaseBindingActivity
import com.google.android.material.animation.ArgbEvaluatorCompat
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.LocalNewsApp
import com.telrenia.android.localnews.core.eventbus.BlockMediaEvent
import com.telrenia.android.localnews.core.eventbus.MoreNewsEvent
import com.telrenia.android.localnews.model.City
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.SmallNews
import com.telrenia.android.localnews.ui.settings.CitySearchActivity
import com.telrenia.android.localnews.weather.data.WeatherConst
import com.telrenia.android.localnews.weather.data.WeatherInfo
import com.optimobi.ads.optAdApi.bean.OptAdInfo
import com.tencent.mmkv.MMKV
import databinding.ActivityWeatherDetailBinding
import app.ui.decoration.SectionDecoration
import deskwidget.NewsDeskWidgetHelper
import detail.AdView
import ui.actions.RecommendedNewsClickHandler
import ui.actions.RecommendedNewsImageLoader
import ui.actions.ShowBottomDialogAction
import ui.actions.UnitChangeHandler
import ui.actions.WeatherViewModel
import ui.actions.SetWeatherBackgroundCoroutine
import ui.actions.alertWeather
import ui.actions.checkNorWeatherWidget
import evranix.EventBusCore
import evranix.EventBusProvider
import json.JsonUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import detail.NewsDetailViewModel
import app.adapter.SmallNewsListAdapter
import app.popup.AddWeatherDeskWidgetTipPop
import app.popup.CommonToolbarPop
import app.popup.RecommendNewsPop
import app.popup.ToolbarMenu
import app.popup.ToolbarPopMenu
import app.popup.WeatherUnitMenuListener
import androidx.appcompat.app.AppCompatActivity
import stringitems.WeatherRepository
import app.support.Analytics
import app.support.DeviceHelper
import app.support.dpToPx
import app.support.setOnSafeClickListener
import util.IntentUtils

class WeatherDetailActivity : BaseBindingActivity<ActivityWeatherDetailBinding>() {

    /**
     * start writes the City as JSON under "city" and the caller's tag under "from"; cityLazy and
     * init read these extras back. When context is null the intent is built but nothing is
     * started.
     */
    companion object Launcher {
        fun start(context: Activity?, city: City, from: String) {
            val intent = Intent(context, WeatherDetailActivity::class.java)
            intent.putExtra("from", from)
            intent.putExtra("city", JsonUtils.toJson(city))
            context?.startActivity(intent)
        }
    }

    /**
     * Must be called from a coroutine; the repository fetch runs on the caller's dispatcher and
     * only applying the result switches to Main. A null URL leaves the current background
     * untouched, and loadCache is passed straight to the repository.
     */
    suspend fun refreshCityInfo(
        cityId: String,
        loadCache: Boolean
    ) {
        val background = WeatherRepository.fetchBackgroundUrl(cityId, loadCache)
        withContext(Dispatchers.Main) {
            background?.let { SetWeatherBackgroundCoroutine(it, this@WeatherDetailActivity).invokeSuspend() }
        }
    }

    /**
     * Fills one hourly cell or hides it when item is null, so unused cells stay hidden. Index 0
     * shows the localized "now" label instead of an hour; index 3 with showHour 14, for example,
     * shows "14:00", followed by the item's icon and its temperature text.
     */
    fun bindHourItem(
        index: Int,
        item: WeatherInfo?,
        hourItem: View,
        hourTime: TextView,
        hourIcon: ImageView,
        hourTemp: TextView
    ) {
        if (item == null) {
            hourItem.isVisible = false
        } else {
            val timeStr = if (index == 0) {
                getString(R.string.App_Date_Now)
            } else {
                "${item.showHour}:00"
            }
            hourItem.isVisible = true
            hourTime.text = timeStr
            hourIcon.setImageResource(item.resId)
            hourTemp.text = item.tempDeskWidget
        }
    }

    /**
     * Created in init and fed by the relatedNewsLiveData observer in setUpViews through
     * submitList.
     */
    internal var adapter: SmallNewsListAdapter? = null
    val weatherViewModel: WeatherViewModel by viewModels()
    private val newsViewModel: NewsDetailViewModel by viewModels()
    /**
     * firstAd and secondAd keep the handles returned by AdHelper so each can be destroyed before
     * its slot is reloaded and again in onDestroy.
     */
    private var firstAd: ad.AdView? = null
    private var secondAd: ad.AdView? = null
    /**
     * Only ever set to true in this class, never back to false, so once the second slot has been
     * expanded or has reported a show, showSecondAd stops reloading it for the rest of this
     * activity instance.
     */
    private var adShown = false

    /**
     * Decodes the "city" extra on first access; any Throwable from decoding is printed and turned
     * into null, which makes init fall back to the plain id and name extras.
     */
    private val cityLazy = lazy {
        try {
            JsonUtils.fromJson(intent.getStringExtra("city"), City::class.java)
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Delegating to cityLazy means the JSON is parsed at most once, however many times init reads
     * city.
     */
    private val city by cityLazy

    /**
     * cityId, cityName, cityNameAscii, lat and lng are the current city state: init fills them,
     * citySearchLauncher replaces them, and both init and setUpViews treat "no id and no
     * coordinates" as having no city.
     */
    var cityId: String? = null
    private var cityName: String = ""
    var cityNameAscii: String? = null
    var lat: Double? = null
    var lng: Double? = null
    /**
     * Stays null until init registers it, which is why both notification click handlers go through
     * let. Its result callback is empty; the notice banner is refreshed by onResume when the user
     * comes back.
     */
    private var notificationLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * The chosen city gives the name, the service id, cityNameAscii, lat and lng.
     */
    private val citySearchLauncher =
        registerForActivityResult(CitySearchActivity.ResultContract()) {
            // A null result means no city was picked, and every field keeps its value.
            if (it != null) {
                this.cityId = it.serviceCityId
                this.cityName = it.cityName ?: ""
                this.cityNameAscii = it.cityNameAscii
                this.lat = it.lat
                this.lng = it.lng
                binding.tvLocation.text = cityName
                // Only weather and news are reloaded here; the ad slots and the adShown flag are
                // left as they are for the new city.
                weatherViewModel.loadWeather(cityId!!, cityNameAscii, lat, lng)
                // 加载天气相关新闻
                val news = News().apply {
                    type = "weather"
                }
                newsViewModel.loadWeatherRecommendNews(news = news, cityId = cityId ?: "")
            }
        }

    /**
     * getExtraDialogs creates the RecommendNewsPop and hands it to the base class's dialog list.
     * The popupNewsLiveData observer then either fills it with news or marks it dismissed.
     */
    var newsAdapter : RecommendNewsPop? = null
    override fun getExtraDialogs(): MutableList<Any> {
        newsAdapter = RecommendNewsPop(this)
        return mutableListOf<Any>().apply {
            newsAdapter?.let { add(it) }
        }
    }

    /**
     * Order matters: the skip flag hides both slot and divider first. Otherwise the slot is made
     * visible and the method returns until dayChartLine has some part on screen, because
     * getLocalVisibleRect returns false when the view is fully clipped. Since this runs on every
     * scroll change and on each onResume, the adShown check is what stops a reload on every scroll
     * tick.
     */
    fun showSecondAd() {
        if (AdHelper.shouldSkipAd) {
            binding.layoutAd2.isVisible = false
            binding.adBottomLine2.isVisible = false
            return
        }

        binding.layoutAd2.isVisible = true

        if (!binding.dayChartLine.getLocalVisibleRect(Rect())) {
            return
        }

        if (adShown) {
            return
        }
        // Destroys any earlier second ad before a new one is requested, so at most one handle is
        // kept.
        secondAd?.destroy()
        // With an interstitial already available, the slot is expanded to wrap_content and its
        // divider shown at once, and adShown is set so later scrolls skip the reload. The native
        // feed ad below is still requested in this case.
        if (AdHelper.isInterstitialReady) {
            binding.layoutAd2.let {
                (it.layoutParams as? LinearLayout.LayoutParams)?.apply {
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
                binding.adBottomLine2.isVisible = true
                adShown = true
            }
        }

        secondAd = AdHelper.loadNativeFeedAd(
            binding.layoutAd2,
            "Weather_Second",
            object : AdListener {
                override fun onAdShow(width: Int, height: Double) {
                    adShown = true
                }

                override fun onAdClick(i: Int, message: Double) {

                }

                // Expanding the slot to wrap_content and showing the divider only when the ad is
                // prepared lets the slot take the ad's size once there is content to show.
                override fun onAdPrepared() {
                    adShown = true
                    binding.layoutAd2.let {
                        (it.layoutParams as? LinearLayout.LayoutParams)?.apply {
                            height = ViewGroup.LayoutParams.WRAP_CONTENT
                        }
                        binding.adBottomLine2.isVisible = true
                    }
                }

                override fun onAdFinished(isByUser: Boolean) {

                }

                override fun onAdReward(optAdInfo: OptAdInfo?, i: Int) {

                }
            })
    }

    /**
     * Resolves the city before anything else touches the view models. With the JSON city every
     * field is copied. The extra fallback sets only id and name, so lat and lng stay null.
     * Example: only "city_name" given leaves cityId "" with null coordinates, and the check below
     * finishes the activity.
     */
    override fun init() {
        if (city != null) {
            cityId = city?.serviceCityId
            cityName = city?.cityName ?: ""
            cityNameAscii = city?.cityNameAscii
            lat = city?.lat
            lng = city?.lng
        } else {
            cityId = intent.getStringExtra("city_id") ?: ""
            cityName = intent.getStringExtra("city_name") ?: ""

        }
        if ((cityId.isNullOrEmpty()) && lat == null && lng == null) {
            finish()
            return
        }
        // Only reached once a city has been resolved, so a screen that finishes at once never sets
        // this flag.
        LocalNewsApp.hasActivityShow = true
        if (DeviceHelper.isLockScreen(this@WeatherDetailActivity)) {
            Analytics.logEvent("Sum_ActiveFrom_LockScreen")
        }
        // Looks up the platform status bar height and pushes the toolbar down by that margin,
        // because the status bar is made transparent just below. When the resource is missing,
        // getIdentifier gives 0 and no margin is applied.
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            val height = resources.getDimensionPixelSize(resourceId)
            (binding.toolbar.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                it.setMargins(0, height, 0, 0)
            }
        }
        setStatusBarColor2(
            this,
            ContextCompat.getColor(
                this,
                R.color.transparent
            )
        )
        // A missing "from" extra is logged as an empty string rather than skipped.
        val from = intent?.getStringExtra("from") ?: ""
        Analytics.logEventParams("WheatherDetail_Show", "From", from)

        notificationLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            }

        binding.tvLocation.text = cityName
        binding.tvCurTempUnit.text = WeatherConst.unit
        adapter = SmallNewsListAdapter(
            this,
            RecommendedNewsClickHandler(this),
            RecommendedNewsImageLoader(this)
        )
        binding.list.adapter = adapter
        // Dividers are 0.5dp lines in color c4, inset 16dp on the left and the right.
        val bottomDecorator = SectionDecoration(
            this, dpToPx(0.5f).toInt(), ContextCompat.getColor(
                this@WeatherDetailActivity, R.color.c4
            )
        )
        bottomDecorator.run {
            leftInset = dpToPx(16f).toInt()
            rightInset = dpToPx(16f).toInt()
            binding.list.addItemDecoration(this)
        }
        binding.list.run {
            // With no item animator, list replacements from submitList appear without item change
            // animations.
            itemAnimator = null
        }
        // A JSON city with coordinates but no service id passes the finish check yet skips this
        // load, so only news is requested for it here.
        cityId?.let {
            weatherViewModel.loadWeather(it, cityNameAscii, lat, lng)
        }
        val news = News().apply {
            type = "weather"
        }
        // The news request always runs, using "" when there is no city id.
        newsViewModel.loadWeatherRecommendNews(news = news, cityId = cityId ?: "")

        // 添加/移除天气组件的提示弹窗
        if (NewsDeskWidgetHelper.isWidgetAdded()) {
            weatherViewModel.loadDesktopWidgetTip()
        } else {
            // The flag defaults to false and is also read as false when MMKV throws. It becomes
            // true only in the tip popup's onDismiss below.
            val showTip = try {
                MMKV.defaultMMKV().decodeBool(
                    "key_show_add_desk_weather_widget_tip_dialog",
                    false
                )
            } catch (e: Exception) {
                e.toString()
                false
            }
            // When the flag is set, the tip popup was already dismissed on an earlier visit, so
            // only the view model tip load and the widget check run.
            if (showTip) {
                weatherViewModel.loadDesktopWidgetTip()
                lifecycleScope.launch {
                    checkNorWeatherWidget(this@WeatherDetailActivity)
                }
            } else {
                // First visit without a widget: the add-widget tip is shown once. autoShowDialogs
                // is turned off here and back on in onDismiss, which also asks dialogQueueManager
                // to update and stores the flag so later visits take the branch above.
                cityId?.let { id ->
                    autoShowDialogs = false
                    // The city values are copied into locals so the popup gets them as they are
                    // now, even if a city search later changes the fields.
                    val nameAscii = cityNameAscii
                    val cityLat = lat
                    val cityLng = lng
                    val anchor = binding.root
                    val onDismiss = {
                        autoShowDialogs = true
                        dialogQueueManager?.update()
                        try {
                            MMKV.defaultMMKV()
                                .encode("key_show_add_desk_weather_widget_tip_dialog", true)
                        } catch (e: Exception) {
                            e.toString()
                        }
                        Unit
                    }
                    if (!isFinishing && !isDestroyed) {
                        Analytics.logEventParams("WidgetPop_Show", "From", "Weather")
                        // doOnPreDraw waits until the root has been measured and laid out, so
                        // showAsDropDown has a positioned anchor.
                        anchor.doOnPreDraw {
                            AddWeatherDeskWidgetTipPop(
                                this,
                                id,
                                nameAscii,
                                cityLat,
                                cityLng,
                                onDismiss
                            ).showAsDropDown(anchor)
                        }
                    }
                }
            }
        }
        // On the lock screen the more-news entry is hidden, so the finish-and-post MoreNewsEvent
        // path in setUpViews cannot be started from there.
        if (DeviceHelper.isLockScreen(this)) {
            binding.tvMoreNews.isVisible = false
        }
    }

    /**
     * Asks AdHelper to show an interstitial for the "Weather_Back" placement before normal back
     * handling; the toolbar back button also comes through here.
     */
    override fun onBackPressed() {
        AdHelper.showBestInsertAd(this, "Weather_Back", null)
        super.onBackPressed()
    }

    /**
     * Both ad handles are released when the activity is destroyed, whether or not they ever
     * loaded.
     */
    override fun onDestroy() {
        super.onDestroy()
        firstAd?.destroy()
        secondAd?.destroy()
    }


    /**
     * The notification banner is recomputed on every resume, so returning from the settings screen
     * opened by notificationLauncher hides it once notifications are on.
     */
    override fun onResume() {
        super.onResume()

        val notificationService = getSystemService(Context.NOTIFICATION_SERVICE)
        if (!((notificationService as NotificationManager).areNotificationsEnabled())) {
            binding.noticeLayout.root.isVisible = true
            binding.noticeLine.isVisible = true
        } else {
            binding.noticeLayout.root.isVisible = false
            binding.noticeLine.isVisible = false
        }

        // The first slot is reloaded on every resume: the old handle is destroyed first, so only
        // one first ad is kept at a time.
        firstAd?.destroy()
        if (AdHelper.shouldSkipAd) {
            binding.layoutAd.isVisible = false
            binding.adBottomLine.isVisible = false
        } else {
            binding.layoutAd.isVisible = true
            // Same expansion as the second slot: an available interstitial makes the slot wrap its
            // content and shows the divider before the native ad loads.
            if (AdHelper.isInterstitialReady) {
                binding.layoutAd.let {
                    (it.layoutParams as? LinearLayout.LayoutParams)?.apply {
                        height = ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                    binding.adBottomLine.isVisible = true
                }
            }
            firstAd = AdHelper.loadNativeFeedAd(
                binding.layoutAd,
                "Weather_First",
                AdView(this)
            )
        }
        // Also gives the second slot a chance to load without any scroll, when dayChartLine is
        // already on screen.
        showSecondAd()
    }

    override fun createBinding(container: ViewGroup?): ActivityWeatherDetailBinding =
        ActivityWeatherDetailBinding.inflate(layoutInflater, container, false)

    /**
     * Repeats init's no-city check so no listeners or observers are attached on a screen that init
     * has already finished.
     */
    override fun setUpViews() {
        if ((cityId.isNullOrEmpty()) && lat == null && lng == null) {
            return
        }
        // The banner and its action_open button start the same settings intent. From Android O the
        // package goes in EXTRA_APP_PACKAGE; older versions get "app_package" and "app_uid" extras
        // instead. isJumpingInside is set before leaving the app's screens.
        binding.noticeLayout.root.setOnSafeClickListener {
            notificationLauncher?.let { launcher ->
                LocalNewsApp.isJumpingInside = true
                val intent = when {
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                        IntentUtils.createAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
                            putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
                        }
                    }

                    else -> {
                        IntentUtils.createAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
                            putExtra("app_package", packageName)
                            putExtra("app_uid", applicationInfo.uid)
                        }
                    }
                }
                launcher.launch(intent)
            }
        }

        binding.noticeLayout.root.findViewById<View>(R.id.action_open).setOnSafeClickListener {
            notificationLauncher?.let { launcher ->
                LocalNewsApp.isJumpingInside = true
                val intent = when {
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                        IntentUtils.createAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
                            putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
                        }
                    }

                    else -> {
                        IntentUtils.createAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
                            putExtra("app_package", packageName)
                            putExtra("app_uid", applicationInfo.uid)
                        }
                    }
                }
                launcher.launch(intent)
            }
        }
        binding.actionBack.setOnSafeClickListener {
            onBackPressed()
        }
        binding.changeCity.setOnSafeClickListener {
            // The result comes back through citySearchLauncher, which updates the city fields and
            // reloads the data.
            citySearchLauncher.launch(3)
        }
        // The activity finishes first, then MoreNewsEvent is posted on the shared bus for another
        // screen to handle.
        binding.tvMoreNews.setOnSafeClickListener {
            finish()
            val event = MoreNewsEvent()
            (EventBusProvider.instance.get() as EventBusCore?)
                ?.post(false, MoreNewsEvent::class.java.name, event)
        }
        // Each BlockMediaEvent runs BlockMediaNewsFilter inside lifecycleScope. The bus delivers
        // events on Main.immediate from the CREATED state onward, tied to this activity's
        // lifecycle.
        val onBlockMedia: (BlockMediaEvent) -> Unit = { event ->
            lifecycleScope.launch {
                BlockMediaNewsFilter(
                    this@WeatherDetailActivity,
                    event
                )()
            }
        }
        val dispatchContext = Dispatchers.Main.immediate
        val minState = Lifecycle.State.CREATED
        (EventBusProvider.instance.get() as EventBusCore?)?.observe(
            this,
            BlockMediaEvent::class.java.name,
            minState,
            dispatchContext,
            false,
            onBlockMedia
        )

        // alertWeather runs off the main thread in lifecycleScope, so it is cancelled with the
        // activity.
        lifecycleScope.launch(Dispatchers.IO) {
            alertWeather(this@WeatherDetailActivity)
        }

        // Every weather emission sets the header background and icon, starts a background update
        // on IO, and then fills the AQI gauge and the index tiles.
        weatherViewModel.weatherInfoLiveData.observe(this) {
            binding.head.setBackgroundResource(it.bgHeadResId)
            binding.ivCurTempType.setImageResource((it.resId))

            lifecycleScope.launch(Dispatchers.IO) {
                WeatherBackgroundUpdater(it, this@WeatherDetailActivity)()
            }

            it.airComponents?.run {
                // The gauge's progress uses the AQI clamped to maxValue, and the color is
                // interpolated inside the band it falls in. Example: AQI 75 is in 50..99, so the
                // fraction is (75 - 50) / 50 = 0.5, halfway between aqi_2 and aqi_3. Above 149 the
                // fraction is (progressAqi - 150) / 100, capped at 1.
                val aqi = changePmToAqi().toInt()
                binding.aqiValue.text = aqi.toString()

                binding.cqiView.also {
                    val progressAqi = if (aqi > it.maxValue) it.maxValue else aqi
                    it.progress =
                        progressAqi.toFloat() / it.maxValue.toFloat()
                    progressAqi.apply {
                        when (this) {
                            in 0..49 -> {
                                val startColor = ContextCompat.getColor(it.context, R.color.aqi_1)
                                val endColor = ContextCompat.getColor(it.context, R.color.aqi_2)
                                it.indicatorColor =
                                    ArgbEvaluatorCompat().evaluate(
                                        aqi / it.divisor.toFloat(),
                                        startColor,
                                        endColor
                                    ) as Int
                            }

                            in 50..99 -> {
                                val startColor = ContextCompat.getColor(it.context, R.color.aqi_2)
                                val endColor = ContextCompat.getColor(it.context, R.color.aqi_3)
                                it.indicatorColor =
                                    ArgbEvaluatorCompat().evaluate(
                                        (aqi - 50) / (100 - 50).toFloat(),
                                        startColor,
                                        endColor
                                    ) as Int
                            }

                            in 100..149 -> {
                                val startColor = ContextCompat.getColor(it.context, R.color.aqi_3)
                                val endColor = ContextCompat.getColor(it.context, R.color.aqi_4)
                                it.indicatorColor =
                                    ArgbEvaluatorCompat().evaluate(
                                        (aqi - 100) / (150 - 100).toFloat(),
                                        startColor,
                                        endColor
                                    ) as Int
                            }

                            else -> {
                                val startColor = ContextCompat.getColor(it.context, R.color.aqi_4)
                                val endColor = ContextCompat.getColor(it.context, R.color.aqi_5)
                                it.indicatorColor =
                                    ArgbEvaluatorCompat().evaluate(
                                        ((progressAqi - 150) / (250 - 150).toFloat()).coerceAtMost(1f),
                                        startColor,
                                        endColor
                                    )
                            }
                        }
                    }
                    // The indicator is switched on and animation enabled, then a redraw is
                    // requested so the new progress and color show up.
                    it.showIndicator = true
                    it.animating = true
                    it.postInvalidate()
                }
            }

            binding.run {
                // Each tile is shown only when its source value is non-null, so a field missing
                // from one emission hides a tile that an earlier emission showed.
                if (it.pop == null) {
                    weatherRainFall.isVisible = false
                } else {
                    weatherRainFall.isVisible = true
                    weatherRainFall.setIndexValue(it.rainProbability)
                }
                if (it.uvi == null) {
                    weatherUltraviolet.isVisible = false
                } else {
                    weatherUltraviolet.isVisible = true
                    weatherUltraviolet.setValueWithUnit(it.showUvi, it.getUviUnit(this@WeatherDetailActivity))
                }
                if (it.visibility == null) {
                    weatherVisibility.isVisible = false
                } else {
                    weatherVisibility.isVisible = true
                    weatherVisibility.setIndexValue(it.visibilityKm)
                }
                it.main?.run {
                    aqiDesc.text = getAqi(this@WeatherDetailActivity)
                    tvCurHigh.text = maxTempWithUnit
                    tvCurLow.text = minTempWithUnit
                    humidity?.also { humidity ->
                        weatherHumidity.isVisible = true
                        // Humidity and pressure are cut to whole numbers with toInt, so a pressure
                        // of 1013.7 is shown as "1013".
                        weatherHumidity.setIndexValue(humidity.toInt().toString())
                    } ?: kotlin.run {
                        weatherHumidity.isVisible = false
                    }
                    if (dewPoint == null) {
                        weatherDewPoint.isVisible = false
                    } else {
                        weatherDewPoint.isVisible = true
                        weatherDewPoint.setValueWithUnit(dewPointDes, WeatherConst.unit)
                    }
                    pressure?.also { pressure ->
                        weatherAirPressure.isVisible = true
                        weatherAirPressure.setIndexValue(pressure.toInt().toString())
                    } ?: kotlin.run {
                        weatherAirPressure.isVisible = false
                    }
                    tvCurTemp.text = tempDes
                    tvCurTempType.text = it.weather?.getMainDesc(this@WeatherDetailActivity) ?: ""
                    // The humidity description is written only when non-null, so a null here keeps
                    // the previous text.
                    getHumidityDes(this@WeatherDetailActivity)?.also {
                        binding.humidity.text = it
                    }
                }
                it.wind?.run {
                    wind.text = getWindDes(this@WeatherDetailActivity)
                }
            }
        }

        // Hourly and daily data are drawn by coroutine updaters in lifecycleScope; null emissions
        // are ignored and leave the last chart in place.
        weatherViewModel.hourlyLiveData.observe(this) {
            it?.let {
                lifecycleScope.launch {
                    HourWeatherUpdater(this@WeatherDetailActivity, it)()
                }
            }
        }

        weatherViewModel.dailyLiveData.observe(this) {
            it?.let {
                lifecycleScope.launch {
                    DayWeatherUpdater(it, this@WeatherDetailActivity)()
                }
            }
        }

        newsViewModel.relatedNewsLiveData.observe(this) {
            it?.let {
                // Only the first item passes isRead = false explicitly; the others use
                // SmallNews.Item's default. The whole list replaces the adapter's contents.
                val newsItems = mutableListOf<SmallNews>().apply {
                    it.forEachIndexed { index, news ->
                        if (index == 0) {
                            add(SmallNews.Item(news, isRead = false))
                        } else {
                            add(SmallNews.Item(news))
                        }
                    }
                }
                adapter?.submitList(newsItems)
            }
        }
        // The second ad slot is loaded once its anchor scrolls into view
        binding.root.setOnScrollChangeListener { _: NestedScrollView, _, _, _, _ ->
            showSecondAd()
        }
        // Opens the Fahrenheit/Celsius menu; the chosen option is handled by
        // WeatherUnitChangeHandler through WeatherUnitMenuListener.
        binding.actionChangeUnit.setOnSafeClickListener { view ->
            Analytics.logEvent("Weather_Setting_Click")
            showTopRightMenu(this, view, WeatherUnitChangeHandler(this))
        }

        // A null value marks the recommend popup dismissed and lets dialogQueueManager move on.
        // Otherwise the popup shows the news under "Weather", with ShowBottomDialogAction run when
        // it closes.
        weatherViewModel.popupNewsLiveData.observe(this) {
            if (it == null) {
                newsAdapter?.dismissed = true
                dialogQueueManager?.update()
            } else {
                newsAdapter?.showNews(it, "Weather", UnitChangeHandler(this))
                newsAdapter?.mOnCloseCallback  = ShowBottomDialogAction(this)
            }
        }
    }

    /**
     * Builds two entries, Fahrenheit first and then Celsius. The finishing check runs again after
     * the popup is built, this time together with isDestroyed, so nothing is shown on a closing
     * activity.
     */
    private fun showTopRightMenu(
        activity: AppCompatActivity?,
        view: View?,
        onClickLister: WeatherUnitChangeHandler
    ) {
        if (activity == null || view == null || activity.isFinishing) {
            return
        }
        val menuList = mutableListOf<ToolbarPopMenu>()
        menuList.add(
            ToolbarPopMenu(
                activity.getString(R.string.App_Weather_Unit_F),
                menu = ToolbarMenu.MENU_F
            )
        )
        menuList.add(
            ToolbarPopMenu(
                activity.getString(R.string.App_Weather_Unit_C),
                menu = ToolbarMenu.MENU_C
            )
        )
        val popup = CommonToolbarPop(
            activity,
            ArrayList(menuList),
            WeatherUnitMenuListener(activity, onClickLister),
            false
        )
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        popup.showDropDown(view)
    }

    /**
     * The base toolbar is turned off; this screen uses the toolbar in its own layout, which init
     * positions below the status bar.
     */
    override fun shouldShowToolbar(): Boolean = false
}
