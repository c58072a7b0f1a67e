/*
 * Shows a full-screen weather popup for a push. handleIntent reads the style, source and push id
 * from the launching intent and loads a PushConfig from MMKV. Together these set the page id, the
 * analytics source tag, and whether the back key or a tap on the background closes the popup. init
 * then works on the lifecycle scope: it wires the click handlers, loads the current weather, the
 * alert and a forecast list on the IO dispatcher, and fills the detail slots and forecast rows.
 * init reads the style, pushConfig and sourceTag that handleIntent sets, so if handleIntent has
 * not run those fields keep their defaults. Both content taps go through openMain, which starts
 * MainActivity and then calls closeNotification.
 */
package com.telrenia.android.localnews.ui.push

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import push.BasePushActivity
import app.city.CityLocator
import com.facebook.internal.GsonProvider
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.LocalNewsApp
import com.telrenia.android.localnews.model.PushConfig
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.weather.data.WeatherConst
import com.telrenia.android.localnews.weather.data.WeatherInfo
import com.tencent.mmkv.MMKV
import databinding.ActivityWeatherPushBinding
import app.databinding.ValueUnitBinding
import databinding.WeatherItemBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import notification.PushNotificationBuilder
import stringitems.WeatherRepository
import app.support.Analytics
import app.support.setOnSafeClickListener

/**
 * Style 1 is the today view with an hourly forecast, and any other style value is the future view
 * with a daily forecast.
 */
class WeatherPushActivity : BasePushActivity() {

    /**
     * The binding is inflated on first access, so getViewBinding and init share one instance.
     */
    private val binding by lazy { ActivityWeatherPushBinding.inflate(layoutInflater) }

    /**
     * Style 1 selects the today title, the hourly list, page "30" and the "Today" tags. Every
     * other value selects the future variants.
     */
    private var style = 1
    /**
     * This flag picks between the push intent and the local intent in openMain, and adds or drops
     * the "_Local" tag suffix.
     */
    private var fromFcm = false

    /**
     * The config stays null when reading or parsing fails. A back press then does nothing, and a
     * tap on the root gets no close listener.
     */
    private var pushConfig: PushConfig? = null
    /**
     * The default "30" matches the default style 1, and handleIntent recomputes the value from
     * style.
     */
    private var pageId = "30"
    private var pushId = ""

    /**
     * The back key closes the popup only when a config exists and its maskReturnKey is 0. In every
     * other case the press is consumed with no action, because the base implementation is not
     * called.
     */
    override fun onBackPressed() {
        pushConfig?.let {
            if (it.maskReturnKey == 0) {
                closeNotification()
                Analytics.analyticsInstance.logEventWithParams(
                    "FullScreen_AC_Close_Click",
                    "location",
                    "Back",
                    "From",
                    sourceTag
                )
            }
        }
    }

    override fun closeNotification() {
        // This cancels notification 10005, the same id that openMain passes to createPushIntent,
        // and then finishes the popup.
        PushNotificationBuilder.instance.cancel(10005)
        finish()
    }

    override fun handleIntent(intent: Intent?) {
        if (intent != null) {
            // A missing style extra falls back to 1, the today view.
            style = intent.getIntExtra(INTENT_KEY_STYLE, 1)
            fromFcm = intent.getBooleanExtra("INTENT_KEY_FROM_FCM", false)
            pushId = intent.getStringExtra("INTENT_KEY_PUSH_ID").toString()

            // A failed read leaves json empty, and any parse exception turns into null, so a
            // broken config never stops the popup from showing.
            pushConfig = try {
                var json = ""
                try {
                    json = MMKV.defaultMMKV().decodeString("key_daily_paper_config") ?: ""
                } catch (e: Exception) {
                    e.toString()
                }
                GsonProvider.getGson().fromJson(json, PushConfig::class.java)
            } catch (e: Exception) {
                e.toString()
                null
            }
            pushConfig.toString()

            pageId = if (style == 1) {
                "30"
            }else {
                "31"
            }

            // For example, an FCM push with style 2 gives "Weather_Future", and a local one with
            // style 1 gives "Weather_Today_Local".
            sourceTag = if (fromFcm) {
                if (style == 1) "Weather_Today" else "Weather_Future"
            } else {
                if (style == 1) "Weather_Today_Local" else "Weather_Future_Local"
            }
        }
    }

    override fun getPopupStyle() = 0

    override fun getViewBinding(): ViewBinding {
        return binding
    }

    override fun init(onFinished: () -> Unit) {
        // Marks a push window as showing on the app-wide lifecycle tracker before any content
        // loads.
        LocalNewsApp.lifecycleTracker.pushWindowShowing = true
        lifecycleScope.launch {
            binding.run {
                // Sizes the root to the full screen dimensions that the base class provides.
                root.layoutParams = FrameLayout.LayoutParams(screenWidth, screenHeight)

                pushConfig?.let {
                    // 点击空白处关闭
                    if (it.closePopWindow == 1) {
                        // The root gets a CloseClickListener only when closePopWindow is 1. Any
                        // other value leaves background taps unhandled here.
                        root.setOnClickListener(CloseClickListener(this@WeatherPushActivity))
                    }
                }

                btnClose.setOnSafeClickListener {
                    Analytics.analyticsInstance.logEventWithParams(
                        "FullScreen_AC_Close_Click",
                        "location",
                        "Close",
                        "From",
                        sourceTag
                    )

                    closeNotification()
                }

                // A tap on the weather content logs only the plain click event. btnRead logs that
                // click event with sourceTag plus the read-news event, and both routes go to
                // openMain.
                weatherContent.setOnSafeClickListener {
                    Analytics.analyticsInstance.logEvent("Sum_Weather_ActivityClick")

                    openMain()
                }

                btnRead.setOnSafeClickListener {
                    Analytics.analyticsInstance.logEventWithParam(
                        "Sum_Weather_ActivityClick",
                        "From",
                        sourceTag
                    )

                    Analytics.analyticsInstance.logEventWithParam(
                        "FullScreen_AC_ReadNews_Click",
                        "From",
                        sourceTag
                    )

                    openMain()
                }

                // 当前天气
                val curWeather = withContext(Dispatchers.IO) {
                    // The repository lookup runs on the IO dispatcher and resumes on the main
                    // thread before any view is touched.
                    WeatherRepository.getCurWeather(CityLocator.currentCity())
                }
                // Without current weather the popup finishes and returns before onFinished, so the
                // caller of init never gets its callback in that case.
                if (curWeather?.weather == null) {
                    finish()
                    return@launch
                }

                tvTitle.text = if (style == 1) {
                    getString(R.string.App_Today_Weather)
                } else {
                    getString(R.string.App_Weather_Title)
                }

                tvLocation.text = CityLocator.currentCityName()
                ivCurWeather.setImageResource(curWeather.resId)
                tvCurTemValue.text = curWeather.main?.tempDes
                tvCurTemUnit.text = WeatherConst.unit
                tvCurWeather.text = curWeather.weather?.getMainDesc(this@WeatherPushActivity) ?: ""
                tvWeatherRange.text = curWeather.main?.rangTempDes ?: ""

                // weather alert
                val weatherAlert = withContext(Dispatchers.IO) { WeatherRepository.getAlert() }
                if (weatherAlert == null) {
                    cardAlert.visibility = View.GONE
                } else {
                    cardAlert.visibility = View.VISIBLE
                    tvWeatherWarnning.text = weatherAlert.desc
                }

                // 详细天气信息，每项占用下一个空位
                val valueUnitViews = mutableListOf(layoutItem0, layoutItem1, layoutItem2)
                // 降雨概率
                if (curWeather.pop != null && (curWeather.pop ?: 0f) > 0f) {
                    // Each item takes the next free slot through removeFirstOrNull, and once the
                    // three slots are used, later items get null and are skipped. For example, if
                    // rain, wind and air data all exist, humidity, visibility, UV and pressure are
                    // never shown. A pop of zero skips the rain item.
                    valueUnitViews.removeFirstOrNull()
                        ?.bindValueUnit(
                            R.drawable.ic_rain_prob, val1 = curWeather.rainProbability,
                            val2 = "%", tips = getString(R.string.Weather_Rain_Fall)
                        )
                }
                // 风
                val windKn = curWeather.wind?.speed?.toFloat()
                // The speed is scaled by 1.943844 and truncated. For example, 5 becomes 9.72, and
                // "9" is inserted into the wind string.
                if (windKn != null) {
                    valueUnitViews.removeFirstOrNull()
                        ?.bindValueUnit(
                            R.drawable.weather_ic_100,
                            val1 = getString(R.string.Weather_Winds_Desc, (windKn * 1.943844).toInt().toString()),
                            val2 = "", tips = getString(R.string.App_Weather_WindSpeed)
                        )
                }

                // PM2.5/PM10
                curWeather.airComponents?.let {
                    // The AQI value computed from the air components is truncated to a whole
                    // number for display.
                    val aqi = it.changePmToAqi().toInt()
                    valueUnitViews.removeFirstOrNull()
                        ?.bindValueUnit(
                            R.drawable.air_quality, val1 = aqi.toString(),
                            val2 = "", tips = getString(R.string.Weather_Aqi)
                        )
                }

                // 湿度
                if (curWeather.main?.humidity != null) {
                    valueUnitViews.removeFirstOrNull()
                        ?.bindValueUnit(
                            R.drawable.ic_raindrop,
                            val1 = curWeather.main?.humidity?.toInt()
                                ?.toString() ?: "",
                            val2 = "%", tips = getString(R.string.Weather_Humidity_Index)
                        )
                }

                // 能见度
                if (curWeather.visibility != null) {
                    valueUnitViews.removeFirstOrNull()
                        ?.bindValueUnit(
                            R.drawable.ic_visibility,
                            val1 = curWeather.visibilityKm,
                            val2 = getString(R.string.Weather_Visibility_Unit),
                            tips = getString(R.string.Weather_Visibility)
                        )
                }

                // 紫外线
                if (curWeather.uvi != null) {
                    valueUnitViews.removeFirstOrNull()
                        ?.bindValueUnit(
                            R.drawable.ic_ultraviolet,
                            val1 = curWeather.showUvi,
                            val2 = curWeather.getUviUnit(this@WeatherPushActivity),
                            tips = getString(R.string.Weather_Ultraviolet)
                        )
                }

                // 气压
                if (curWeather.main?.pressure != null) {
                    valueUnitViews.removeFirstOrNull()
                        ?.bindValueUnit(
                            R.drawable.ic_ultraviolet,
                            val1 = curWeather.main?.pressure?.toInt()
                                ?.toString() ?: "",
                            val2 = getString(R.string.Weather_Air_Pressure_Unit),
                            tips = getString(R.string.Weather_Air_Pressure)
                        )
                }

                // 预报信息，今天按小时，否则按天
                val list = if (style != 1) {
                    // A style other than 1 fetches the forecast list for the daily rows, and style
                    // 1 fetches the weather list for the hourly rows.
                    withContext(Dispatchers.IO) { WeatherRepository.getForecastList(CityLocator.currentCity()) }
                } else {
                    withContext(Dispatchers.IO) { WeatherRepository.getWeatherList(CityLocator.currentCity()) }
                }

                // Each of the five rows is shown only if the list has an item at its index. A
                // three-item list fills rows 0 to 2 and hides rows 3 and 4, and an empty list
                // hides all five.
                list.getOrNull(0)?.let {
                    layoutWeatherItem0.root.visibility = View.VISIBLE
                    if (style != 1) {
                        layoutWeatherItem0.bindWeekDayItem(it)
                    } else {
                        layoutWeatherItem0.bindHourItem(it)
                    }
                } ?: run { layoutWeatherItem0.root.visibility = View.GONE }

                list.getOrNull(1)?.let {
                    layoutWeatherItem1.root.visibility = View.VISIBLE
                    if (style != 1) {
                        layoutWeatherItem1.bindWeekDayItem(it)
                    } else {
                        layoutWeatherItem1.bindHourItem(it)
                    }
                } ?: run { layoutWeatherItem1.root.visibility = View.GONE }

                list.getOrNull(2)?.let {
                    layoutWeatherItem2.root.visibility = View.VISIBLE
                    if (style != 1) {
                        layoutWeatherItem2.bindWeekDayItem(it)
                    } else {
                        layoutWeatherItem2.bindHourItem(it)
                    }
                } ?: run { layoutWeatherItem2.root.visibility = View.GONE }

                list.getOrNull(3)?.let {
                    layoutWeatherItem3.root.visibility = View.VISIBLE
                    if (style != 1) {
                        layoutWeatherItem3.bindWeekDayItem(it)
                    } else {
                        layoutWeatherItem3.bindHourItem(it)
                    }
                } ?: run { layoutWeatherItem3.root.visibility = View.GONE }

                list.getOrNull(4)?.let {
                    layoutWeatherItem4.root.visibility = View.VISIBLE
                    if (style != 1) {
                        layoutWeatherItem4.bindWeekDayItem(it)
                    } else {
                        layoutWeatherItem4.bindHourItem(it)
                    }
                } ?: run { layoutWeatherItem4.root.visibility = View.GONE }

                // onFinished runs only after every view is bound, and the show event is logged
                // after that.
                onFinished()

                Analytics.analyticsInstance.logEvent("Sum_Weather_ActivityShow")
            }
        }
    }


    private fun openMain() {
        // Called before starting MainActivity, ahead of closeNotification.
        prepareNavigation()

        // An FCM launch builds the push intent with pushId and notification id 10005. A local
        // launch uses createIntent with 5, and both pass pageId and sourceTag.
        val intent = if (fromFcm) {
            MainActivity.createPushIntent(sourceTag, pushId, 10005, pageId)
        } else {
            MainActivity.createIntent(5, pageId, sourceTag)
        }
        startActivity(intent)
        // closeNotification runs after startActivity, so MainActivity is already requested when
        // this popup cancels its notification and finishes.
        closeNotification()
    }

    /**
     * Fills one detail slot with an icon, a value, a unit text and a caption.
     */
    private fun ValueUnitBinding.bindValueUnit(
        @DrawableRes iconId: Int,
        val1: String,
        val2: String,
        tips: String
    ) {
        icon.setImageResource(iconId)
        valueView.text = val1
        unitView.text = val2
        textView.text = tips
    }

    private fun WeatherItemBinding.bindHourItem(info: WeatherInfo) {
        tvHour.text = info.hourForPush
        ivIcon.setImageResource(info.resId)
        tvTemp.text = info.tempStr
    }

    private fun WeatherItemBinding.bindWeekDayItem(info: WeatherInfo) {
        // The weekday label comes from a string resource id on the info, while the icon and
        // temperature are bound the same way as in bindHourItem.
        tvHour.text = getString(info.showWeekDayResId)
        ivIcon.setImageResource(info.resId)
        tvTemp.text = info.tempStr
    }

    companion object {
        /**
         * handleIntent reads this key to get the style.
         */
        const val INTENT_KEY_STYLE = "intent_key_style"
    }
}
