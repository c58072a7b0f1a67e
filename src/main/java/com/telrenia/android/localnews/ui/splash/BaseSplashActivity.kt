/*
 * Runs the app's launch screen. On creation it prepares the window, updates launch counters and
 * analytics, then either opens MainActivity at once, asks for notification permission, or plays a
 * weather-and-headlines splash while an open-screen ad loads. The view model's adLoadState
 * LiveData decides when the splash ends, and then the action handed to showSplashAndThen runs
 * exactly once. That action shows a permission dialog or calls loadSplashAd, which shows the
 * best-priced ready ad or calls startBoot, and every path ends in goMain, which starts
 * MainActivity at most once. Navigation needs the activity to be resumed, so fetchMainData and a
 * shown ad leave flags that onResume replays later.
 */
package com.telrenia.android.localnews.ui.splash

import localnews.api.UserCenter
import ads.idcallback.AdShowController
import ads.idcallback.OpenScreenAdShowListener
import com.optimobi.ads.optAdApi.renderview.IRenderView
import ads.idcallback.NovamobAdUtil
import ad.AdHelper
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.NotificationUtils
import com.blankj.utilcode.util.Utils
import com.facebook.applinks.AppLinkData
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.localnews.android.telrenia.kr.R
import com.localnews.android.telrenia.kr.databinding.ActivitySplash2Binding
import com.localnews.android.telrenia.kr.databinding.ActivitySplashBinding
import com.telrenia.android.localnews.LocalNewsApp
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.core.eventbus.LoadDeepLink
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.weather.data.WeatherConst
import com.tencent.mmkv.MMKV
import app.support.AcStateHelper
import app.support.Analytics
import app.support.AppScope
import app.support.DateFormatter
import app.support.DeviceHelper
import app.support.TtsInitListener
import app.support.KeyValueStore
import app.support.TtsState
import app.support.applyDayNightMode
import app.support.setPrivacyLinks
import app.support.setStatusBarColor
import config.RemoteConfig
import device.DeviceContext
import device.LocationRequester
import ui.dialog.FullScreenPermissionDialog
import ui.dialog.NotificationPermissionDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.language.LanguageManager
import app.city.CityLocator
import app.city.locByIpInfo
import app.city.LocationChooseCallback
import permission.PermissionRequest
import session.LaunchFlags
import settings.PushSettings
import app.splash.DeeplinkPrefListener
import app.splash.DismissDialogCoroutine
import app.splash.fadeInViewsCoroutine
import app.splash.firstDayWaitCoroutine
import splash.FsiDialogCallback
import app.splash.StartMainActivityCoroutine
import splash.NotificationDialogCallback
import splash.ResumeCheckCoroutine
import app.splash.ShowAdCoroutine
import app.splash.SplashPermissionCallback
import app.splash.SplashWeatherViewModel
import app.splash.weatherLoadCoroutine
import splash.WeatherLocationCallback
import startup.FirstLaunchHelper
import sync.SyncManager
import com.blankj.utilcode.util.TimeUtils
import tracker.EventTracker
import tracker.TrackerState
import trackers.LocalTracker
import trackers.RemoteTracker
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref

/**
 * Subclasses supply onInitReady and onAdReady; everything else, from the first launch checks to
 * handing off to MainActivity, happens in this base class.
 */
abstract class BaseSplashActivity : AppCompatActivity() {

    /**
     * Makes onAdReady fire only for the first adLoadState value that carries an ad, even if later
     * values carry one too.
     */
    private var adLoaded = false

    /**
     * Set when an ad is shown or fetchMainData runs, so the next onResume calls startBoot; goMain
     * clears it.
     */
    private var pendingGoMain: Boolean = false

    /**
     * Guards goMain so MainActivity is started and this screen finished only once, however many
     * paths reach it.
     */
    private var mainStarted: Boolean = false

    /**
     * Makes startBoot run its body only once per activity instance.
     */
    private var bootStarted: Boolean = false

    /**
     * The job started in onResume; onPause and clearCacheAndRun cancel it so the check does not
     * outlive the foreground or the end of the splash.
     */
    private var resumeJob: Job? = null

    /**
     * Kept as a field so the change listener registered in init stays attached to the same
     * preferences object.
     */
    private var deferredDeepLinkPrefs: SharedPreferences? = null

    private var preferenceListener: DeeplinkPrefListener? = null

    /**
     * Set by whichever adLoadState branch ends the splash first, so the timeout branch and the
     * success branch cannot both run the action.
     */
    private var mainNavigated: Boolean = false

    /**
     * showSplashAndThen can be reached more than once; this stops the LiveData observers from
     * being registered twice.
     */
    private var observersAttached: Boolean = false

    var resumed: Boolean = false

    /**
     * Together with pendingResumeFlag, records a fetchMainData call made while paused, so onResume
     * can replay it with the same argument.
     */
    private var pendingResumeAction: Boolean = false

    private var pendingResumeFlag: Boolean = false

    protected abstract fun onInitReady()
    protected abstract fun onAdReady()

    /**
     * Pass the dialog that is still on screen, or null. With a dialog, the dialog is dismissed
     * about a second after MainActivity is started and then this activity finishes; with null it
     * finishes at once.
     */
    fun goMain(v: DialogFragment?) {
        lifecycleScope.launch {
            if (mainStarted) {
                return@launch
            }
            mainStarted = true
            val mainIntent = Intent(this@BaseSplashActivity, MainActivity::class.java)
            // Extras and action are forwarded so MainActivity sees the same push or widget
            // parameters that launched the splash.
            intent?.extras?.let { mainIntent.putExtras(it) }
            intent?.action?.let { mainIntent.action = it }
            startActivity(mainIntent)
            AppScope.scope.launch { StartMainActivityCoroutine() }
            pendingGoMain = false
            if (v == null) {
                finish()
                return@launch
            }
            // 稍后再关闭弹框，避免主页启动前闪烁
            delay(1000L)
            // Dismissing can throw if the dialog's fragment manager has already saved state; the
            // error is only printed and finish still runs.
            try {
                v.dismiss()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            finish()
        }
    }

    /**
     * Called once from onCreate after super.onCreate. Order matters: bootCount must be read before
     * layout choice, and the boot counter is written before the open-screen report and the review
     * flags, which depend on it.
     */
    private fun init() {
        // A stored 0 means "not set yet", so the first launch's time is written once and never
        // overwritten.
        if (KeyValueStore.getLong("permission_guide_first_day", 0L) == 0L) {
            KeyValueStore.putLong("permission_guide_first_day", System.currentTimeMillis())
        }

        AdHelper.splashAdChecked = false
        LaunchFlags.newsOpened = false
        LaunchFlags.pushHandled = false

        // record boot count.
        var bootedCount = KeyValueStore.getInt("boot_time")
        // bootCount keeps the value from before this launch (0 on a first run), while the local
        // bootedCount is incremented further down; later checks use each on purpose.
        bootCount = bootedCount
        if (bootedCount == 0) {
            FirstLaunchHelper.onFirstLaunch(this)

            // The TTS check runs only once ever: its flag is stored even if the engine fails to
            // start. The Google engine is asked for by package when it is present.
            if (!KeyValueStore.getBoolean("KEY_IS_SUPPORT_TTS_CHECK", false)) {
                val application = NewsApplication.getInstance()
                if (DeviceHelper.hasGoogleTts()) {
                    TtsState.tts =
                        TextToSpeech(application, TtsInitListener(null), "com.google.android.tts")
                } else {
                    TtsState.tts = TextToSpeech(application, TtsInitListener(null))
                }
                KeyValueStore.putBoolean("KEY_IS_SUPPORT_TTS_CHECK", true)
            }
        }

        val isFromPush = MainActivity.isPushIntent(intent)
        LocalNewsApp.isFromGrowth = !isFromPush

        val fromPage = intent?.getIntExtra("intent_param_from", -1)
        PushSettings.instance.load()

        // Only when intent_param_from is 100017 is a nonzero news_id remembered on LocalNewsApp
        // for opening later; 0 means no id was passed.
        if (fromPage == 100017) {
            val newsId = intent.getLongExtra("news_id", 0L)
            if (newsId != 0L) {
                LocalNewsApp.openNewsId = newsId
            }
        }

        // The alternate layout is used only on the install day's first launch. It does not set
        // binding, so the weather and headline UI in showSplashAndThen stays inactive for that
        // layout.
        if (DateFormatter.isToday(DateFormatter.installTime(DateFormatter)) && bootCount == 0) {
            setStatusBarColor(this, ContextCompat.getColor(this, R.color.c1))
            ActivitySplash2Binding.inflate(layoutInflater).also {
                setContentView(it.root)
                it.privacyService.setPrivacyLinks(this)
            }
        } else {
            setStatusBarColor(this, ContextCompat.getColor(this, R.color.splash_status))
            binding = ActivitySplashBinding.inflate(layoutInflater).also { setContentView(it.root) }
        }

        // 初始化 DDL 监听
        deferredDeepLinkPrefs = getSharedPreferences(
            "google.analytics.deferred.deeplink.prefs",
            Context.MODE_PRIVATE
        )
        // The value last reported is kept in MMKV under deepLinkKey; a deferred deep link is
        // reported only when it differs, so each new value is sent once. Example: stored "" and
        // prefs "x" gives a report, and "x" is stored.
        val deferredDeeplink = deferredDeepLinkPrefs?.getString("deeplink", "")
        val lastDeeplink = try {
            MMKV.defaultMMKV().decodeString(deepLinkKey) ?: ""
        } catch (e: Exception) {
            e.toString(); ""
        }
        if (lastDeeplink != deferredDeeplink) {
            Analytics.reportDeferredDeepLink(deferredDeeplink)
            try {
                MMKV.defaultMMKV().encode(
                    deepLinkKey,
                    deferredDeeplink ?: ""
                )
            } catch (e: Exception) {
                e.toString()
            }
        }
        // Picks up a deferred deep link that arrives after this point, because the preferences
        // file can change while the splash is showing.
        preferenceListener = DeeplinkPrefListener(this)
        deferredDeepLinkPrefs?.registerOnSharedPreferenceChangeListener(preferenceListener)

        val viewModel = getSplashViewModel()
        // The location request and the weather load start before the splash UI exists, so data may
        // already be in the view model when showSplashAndThen observes it.
        LocationRequester.request(
            this,
            WeatherLocationCallback(viewModel, 0)
        )
        viewModel.viewModelScope.launch { weatherLoadCoroutine(viewModel) }

        onInitReady()

        // An empty stored string goes to Gson as "", which returns null, so nothing is reported
        // when no deep-link event was saved.
        val loadDeepLink: LoadDeepLink? = try {
            var tempValue = ""
            try {
                MMKV.defaultMMKV().decodeString("deeplink_event_key")?.let { tempValue = it }
            } catch (e: Exception) { e.toString() }
            com.facebook.internal.GsonProvider.getGson().fromJson(
                tempValue,
                LoadDeepLink::class.java
            )
        } catch (e: Exception) { e.toString(); null }
        loadDeepLink?.let { Analytics.reportDeepLink(it) }

        // Background work that does not block the splash: tracker setup, deferred app-link fetch
        // and sync.
        AppScope.scope.launch(Dispatchers.IO) {
            val application = NewsApplication.getInstance()
            val firstInteractBooted = try {
                MMKV.defaultMMKV().decodeBool("first_interact_booted", false)
            } catch (e: Exception) { e.toString(); false }
            // Runs once per install: the in-memory flag stops a repeat in this process, and the
            // MMKV flag stops it on later launches.
            if (!Analytics.firstInteractReported && !firstInteractBooted) {
                Analytics.firstInteractReported = true
                try {
                    MMKV.defaultMMKV().encode("first_interact_booted", true)
                } catch (e: Exception) { e.toString() }
                EventTracker.ready = false
                EventTracker.init(application)
            }
            val context = DeviceContext.of(application)
            AppLinkData.fetchDeferredAppLinkData(context) { }
            // With no logged-in user it waits 1.5 s before adding trackers and syncing.
            if (UserCenter.currentUser == null) {
                delay(1500L)
            }
            EventTracker.addTracker(RemoteTracker.instance())
            EventTracker.addTracker(LocalTracker())
            SyncManager.sync()
        }

        // The counter stops at 3. Launches go 0→1, 1→2, 2→3, and after that 3 stays 3. So
        // bootedCount == 1 below means this is the first launch, and loadSplashAd and startBoot
        // read 1 from MMKV for the same case.
        if (bootedCount < 3) {
            bootedCount++
            try {
                MMKV.defaultMMKV().encode("boot_time", bootedCount)
            } catch (e: Exception) { e.toString() }
        }

        val hasReviewed =
            KeyValueStore.getBoolean("grade_review_supplement", false)
        val forbidToOpenReview = KeyValueStore.containsKey(
            "grade_view"
        )
        // A review already given and the grade_view key present turn the review guide off for
        // good; otherwise the guide is switched on from the second launch on.
        if (forbidToOpenReview && hasReviewed) {
            KeyValueStore.putBoolean(
                "show_guide_review", false
            )
        } else {
            val isSecondDay = KeyValueStore.getInt(
                "boot_time"
            ) >= 2
            if (isSecondDay) {
                KeyValueStore.putBoolean(
                    "show_guide_review", true
                )
            }
            val hasRated =
                KeyValueStore.getBoolean("grade_done", false)
            if (!hasRated) {
                val dismissDay = DateFormatter.dayKey(
                    KeyValueStore.getLong(
                        "grade_review_dismiss_time", 0L
                    )
                )
                val currentDay = DateFormatter.dayKey(System.currentTimeMillis())

                // The dismiss-day check stops this from running twice on the day of a dismissal.
                if (dismissDay != currentDay) {
                    val lastReviewTime = KeyValueStore.getLong(
                        "grade_review_dismiss_time", 0L
                    )
                    // Needs a real dismissal time and daysSince to return at least 4. Example:
                    // daysSince 5 gives 5 - 1 = 4 ≥ 3, so grade_view is reset to false; daysSince
                    // 3 gives 2 and nothing changes.
                    if (lastReviewTime != 0L && DateFormatter.daysSince(lastReviewTime) - 1 >= 3 && !hasReviewed) {
                        KeyValueStore.putBoolean(
                            "grade_view", false
                        )
                    }
                }
            }
        }

        // First launch: the source label depends on whether the intent came from a push and on
        // intent_param_from being 2.
        if (bootedCount == 1) {
            if (MainActivity.isPushIntent(intent)) {
                if (intent?.getIntExtra("intent_param_from", -1) == 2) {
                    reportOpenScreenShow("NewUserNotification")
                } else {
                    reportOpenScreenShow("NewUserPush")
                }
            } else {
                reportOpenScreenShow("NewUserGuid")
            }
        } else {
            // 非首次启动
            val fromPage = intent?.getIntExtra(
                "intent_param_from", -1
            )
            // Later launches map intent_param_from to a label. -1 (no extra) reports Common, with
            // History=1 when the activity was relaunched from recents.
            reportOpenScreenShow(
                when (fromPage) {
                    -1 -> {
                        if (intent != null) {
                            if ((intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0) {
                                "Common,History=0"
                            } else {
                                "Common,History=1"
                            }
                        } else {
                            "Common"
                        }
                    }
                    2 -> {
                        "NotificationBar"
                    }
                    20, 3, 4, 12, 14, 15, 5, 6 -> {
                        "Push"
                    }
                    13 -> {
                        "DeskShortCut"
                    }
                    100017, 100018 -> {
                        "Widget"
                    }
                    else -> {
                        "Others"
                    }
                }
            )
        }

        // An intent_param_from of 15 skips ad preloading, permission prompts and the splash, and
        // goes straight to MainActivity.
        if (intent?.getIntExtra(
                "intent_param_from", -1
            ) == 15) {
            goMain(null)
            return
        }
        KeyValueStore.putList("mmkv_key_candidates", ArrayList<Any>())
        // Ad preloading waits a second and is skipped if the screen is already finishing, for
        // example after a direct goMain.
        lifecycleScope.launch(Dispatchers.IO) {
            delay(1000L)
            if (!isFinishing) AdHelper.preloadAllAds()
        }

        /* 引入权限弹框，返回时处理 */
        if (DateFormatter.isToday(DateFormatter.installTime(DateFormatter))) {
            if (bootCount == 0) {
                // 初次安装
                if (Build.VERSION.SDK_INT >= 33) {
                    val permissionRequest = PermissionRequest(this@BaseSplashActivity)
                    permissionRequest.addPermission("android.permission.POST_NOTIFICATIONS")
                    permissionRequest.request(SplashPermissionCallback(this@BaseSplashActivity))
                } else {
                    lifecycleScope.launch(Dispatchers.IO) {
                        firstDayWaitCoroutine(
                            activity = this@BaseSplashActivity
                        )
                    }
                }
            } else {
                // 非首次
                showSplashAndThen {
                    if (!NotificationUtils.areNotificationsEnabled()) {
                        val dialog = NotificationPermissionDialog()
                        dialog.onGranted = SplashStartAction(this@BaseSplashActivity, dialog)
                        dialog.showDialog(supportFragmentManager)
                    } else {
                        val fsiShown = showFsiDialog(
                            this@BaseSplashActivity,
                            SplashDismissListener(this@BaseSplashActivity)
                        )
                        if (!fsiShown) {
                            loadSplashAd(this@BaseSplashActivity)
                        }
                    }
                }
            }
        } else {
            showSplashAndThen {
                // Despite its name, showFsi records whether either dialog was shown. When
                // notifications are off but the dialog was already shown today or this launch, it
                // stays false and the ad loads instead.
                var showFsi = false
                if (!NotificationUtils.areNotificationsEnabled()) {
                    val startAction = SplashShowListener(this@BaseSplashActivity)
                    // notificationDialogShown lives in the companion, so it is reset only by a
                    // fresh onCreate; the MMKV timestamp limits the dialog to once per calendar
                    // day.
                    if (!notificationDialogShown && !NotificationUtils.areNotificationsEnabled()) {
                        var lastTime = 0L
                        try {
                            lastTime = MMKV.defaultMMKV()
                                .decodeLong("key_last_splash_ac_show_notifications_dialog_time")
                        } catch (e: Exception) { e.toString() }
                        if (!DateFormatter.isToday(lastTime)) {
                            try {
                                MMKV.defaultMMKV().encode(
                                    "key_last_splash_ac_show_notifications_dialog_time",
                                    System.currentTimeMillis()
                                )
                            } catch (e: Exception) { e.toString() }
                            showFsi = true
                            LocalNewsApp.notificationGuideShown = true
                            val dialog = NotificationPermissionDialog()
                            dialog.onGranted = NotificationDialogCallback(startAction, dialog)
                            dialog.showDialog(supportFragmentManager)
                            notificationDialogShown = true
                        }
                    }
                } else if (NotificationUtils.areNotificationsEnabled() &&
                    !AcStateHelper.canUseFullScreenIntent(this@BaseSplashActivity)
                ) {
                    showFsi = showFsiDialog(
                        this@BaseSplashActivity,
                        SplashCancelListener(this@BaseSplashActivity)
                    )
                }

                if (!showFsi) {
                    loadSplashAd(this@BaseSplashActivity)
                }
            }
        }
    }

    /**
     * The LiveData values are cleared so a recreated activity's observers get null and not the
     * previous run's results; the adLoadState observer returns early on null.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        getSplashViewModel().weatherInfo.value = null
        getSplashViewModel().adLoadState.value = null
        getSplashViewModel().cityInfo.value = null
        getSplashViewModel().topNews.value = null
        getSplashViewModel().locationResult.value = null
    }

    /**
     * If paused, the call is stored and onResume replays it. Otherwise it starts IP-based city
     * lookup in the app scope, which outlives this screen, and navigates at once.
     */
    private fun fetchMainData(showAc: Boolean) {
        if (!resumed) {
            pendingResumeAction = true
            pendingResumeFlag = showAc
            return
        }
        pendingGoMain = showAc
        val locator = CityLocator()
        val locationCb = LocationChooseCallback()
        AppScope.scope.launch {
            locByIpInfo(
                locator,
                locationCb
            )
        }
        goMain(null)
    }

    private var bootCount = 0

    /**
     * Sets up the splash UI and observers. action is the step to run when the splash ends, and it
     * runs at most once, through clearCacheAndRun.
     */
    private fun showSplashAndThen(
        action: () -> Unit
    ) {
        getSplashViewModel().startSplashLoad()
        refreshStatusText()
        binding?.tvTempUnit?.text = WeatherConst.unit

        binding?.tvDate?.text = TimeUtils.date2String(Date(), "MM/dd")

        if (!observersAttached) {
            getSplashViewModel().weatherInfo.observe(this) {
                refreshStatusText()
                if (it != null) {
                    it.main?.let { main ->
                        binding?.tvTemp?.text = main.tempDes
                        binding?.tvTempUnit?.text = WeatherConst.unit
                    }
                    binding?.icWeather?.setImageResource(it.resId)
                }
            }
        }

        // Remote value in milliseconds. A null value gives 5000, and a value that is not a number
        // throws and also gives 5000, replacing the 3000 field default.
        screenLoadTimeoutMs = try {
            (RemoteConfig.getString(
                "AD_ScreenLoad_Time"
            ) ?: "5000").toInt()
        } catch (e: Exception) {
            "5000".toInt()
        }

        if (!observersAttached) {
            // The Triple holds the loaded ad, the elapsed load time and a success flag. Example
            // with the defaults 5000 and 2000: a load time of 7000 or more ends the splash even
            // without success, while success ends it once the time reaches 2000.
            getSplashViewModel().adLoadState.observe(this) {
                it ?: return@observe
                if (it.first != null) {
                    if (!adLoaded) onAdReady()
                    adLoaded = true
                }
                val loadTime = it.second
                if (loadTime != null) {
                    if (loadTime.toInt() >= screenLoadTimeoutMs + minSplashDurationMs && !mainNavigated) {
                        mainNavigated = true
                        clearCacheAndRun(this, action)
                        return@observe
                    }
                }
                val loadSuccess = it.third
                if (loadSuccess != null && loadSuccess) {
                    val shownTime = it.second
                    if (shownTime != null && !mainNavigated) {
                        if (shownTime.toInt() >= minSplashDurationMs) {
                            mainNavigated = true
                            binding?.loadBar?.progress = 100
                            clearCacheAndRun(this, action)
                        }
                    }
                }
            }
        }
        observersAttached = true

        // Everything below needs the standard layout; with the alternate layout binding is null
        // and the method stops here.
        val splashBinding = binding ?: return

        // 恢复缓存的开屏标题列表
        var tempValue = ""
        val titleList = ArrayList<String>()
        try {
            // Titles are stored as one JSON string per index key, with the count under the
            // _array_index key; count 0 or a missing count gives an empty list.
            val arrayIndex = try {
                MMKV.defaultMMKV().decodeInt("key_for_open_screen_title_list_array_index")
            } catch (e: Exception) { e.toString(); 0 }
            for (i in 0 until arrayIndex) {
                val key = "key_for_open_screen_title_list$i"
                tempValue = try {
                    MMKV.defaultMMKV().decodeString(key) ?: ""
                } catch (e: Exception) { e.toString(); "" }
                if (!TextUtils.isEmpty(tempValue)) {
                    val gson: Gson = com.facebook.internal.GsonProvider.getGson()
                    titleList.add(gson.fromJson(tempValue, StringTypeToken().type))
                }
            }
        } catch (e: Throwable) {
            // 解析失败时上报并清理缓存数据
            try {
                val crashlytics = FirebaseCrashlytics.getInstance()
                val user = UserCenter.currentUser
                crashlytics.setCustomKey("User", user?.toString() ?: "")
                FirebaseCrashlytics.getInstance().setCustomKey(
                    "Data",
                    "MMKV getArray key key_for_open_screen_title_list, tempValue " + tempValue +
                            ", class " + String::class
                )
                FirebaseCrashlytics.getInstance().recordException(e)

                val mmkv = MMKV.defaultMMKV()
                val indexCount = try {
                    MMKV.defaultMMKV().decodeInt("key_for_open_screen_title_list_array_index")
                } catch (e: Exception) { e.toString(); 0 }
                for (i in 0 until indexCount) {
                    mmkv.removeValueForKey(
                        "key_for_open_screen_title_list$i"
                    )
                }
                mmkv.removeValueForKey(
                    "key_for_open_screen_title_list_array_index"
                )
            } catch (e: Exception) {
                e.toString()
            }
        }

        // 动画渐次显示
        val views = arrayListOf<View>(
            splashBinding.tvDate,
            splashBinding.clWeather,
            splashBinding.vLine,
            splashBinding.llNews1,
            splashBinding.llNews2,
            splashBinding.llNews3
        )
        // The minimum splash time is split over the six views. Example: 2000 / 6 gives 333 ms per
        // view.
        val showDuration = (minSplashDurationMs * 1.0f / views.size).toLong()
        lifecycleScope.launch {
            fadeInViewsCoroutine(views, this@BaseSplashActivity, splashBinding, titleList, showDuration)
        }
    }

    /**
     * Subclass so Gson can read the generic type through TypeToken's type.
     */
    private class StringTypeToken : TypeToken<String>()

    /**
     * Makes OpenScreen_Show fire once per activity instance; compareAndSet lets only the first
     * caller through.
     */
    private val openScreenReported = AtomicBoolean(false)

    private fun reportOpenScreenShow(from: String) {
        if (openScreenReported.compareAndSet(false, true)) {
            Analytics.logEvent(
                "OpenScreen_Show",
                "From",
                from
            )
        }
    }

    private val viewModel by viewModels<SplashWeatherViewModel>()

    fun getSplashViewModel(): SplashWeatherViewModel = viewModel

    /**
     * Replaced in showSplashAndThen by the remote AD_ScreenLoad_Time value before the ad observer
     * reads it.
     */
    protected var screenLoadTimeoutMs = 3000

    /**
     * Minimum splash time in ms. It is used for the success threshold, added to the timeout
     * threshold, and used to pace the fade-in.
     */
    var minSplashDurationMs = 2000

    val logTag = "SplashLog"

    private val deepLinkKey = "key_ddl_deep_link"

    private var binding: ActivitySplashBinding? = null

    /**
     * The companion's flags are static, so they outlive a recreated activity; onCreate resets the
     * dialog flags only when there is no saved state.
     */
    companion object {
        var adShown = false
        private var notificationDialogShown = false
        private var fsiDialogShown = false

        /**
         * Returns true only if the full-screen-intent dialog was actually shown. That needs: not
         * shown since the last fresh launch, notifications enabled, full-screen intents not
         * usable, and no showing yet today per the MMKV timestamp. Callers load the ad when it
         * returns false.
         */
        private fun showFsiDialog(
            activity: BaseSplashActivity,
            callback: Function1<*, *>
        ): Boolean {
            if (!fsiDialogShown) {
                if (NotificationUtils.areNotificationsEnabled() &&
                    !AcStateHelper.canUseFullScreenIntent(activity)
                ) {
                    var lastTime = 0L
                    try {
                        lastTime = MMKV.defaultMMKV().decodeLong("key_last_splash_ac_show_fsi_dialog_time")
                    } catch (e: Exception) { e.toString() }
                    if (!DateFormatter.isToday(lastTime)) {
                        val curTime = System.currentTimeMillis()
                        try {
                            MMKV.defaultMMKV().encode("key_last_splash_ac_show_fsi_dialog_time", curTime)
                        } catch (e: Exception) { e.toString() }
                        val dialog = FullScreenPermissionDialog()
                        dialog.onSkipCallback = FsiDialogCallback(callback, dialog)
                        dialog.showDialog(activity.supportFragmentManager)
                        fsiDialogShown = true
                        return true
                    }
                }
            }
            return false
        }

        /**
         * Hands the dialog to DismissDialogCoroutine in the activity's lifecycle scope, so the
         * work stops if the activity is destroyed.
         */
        fun dismissAndContinue(
            activity: BaseSplashActivity,
            dialog: DialogFragment?
        ) {
            activity.lifecycleScope.launch {
                DismissDialogCoroutine(activity, dialog)
            }
        }

        /**
         * Ends the splash: stops the resume check, removes the two cached MMKV entries, then runs
         * the deferred action.
         */
        private fun clearCacheAndRun(
            activity: BaseSplashActivity,
            block: () -> Unit
        ) {
            activity.resumeJob?.cancel()
            try { MMKV.defaultMMKV().removeValueForKey("restore_main_bean") } catch (e: Exception) { e.toString() }
            try { MMKV.defaultMMKV().removeValueForKey("deep_link_livedata") } catch (e: Exception) { e.toString() }
            block()
        }

        /**
         * Chooses between the two ad sources by eCPM. A source that is not ready counts as -1, and
         * the audience source is left out for the first-launch placement. indexOfFirst takes the
         * first maximum, so ties, including both at -1, go to index 0, where an unready source
         * leads to startBoot. Example: 1.2 vs 2.5 picks index 1.
         */
        fun loadSplashAd(activity: BaseSplashActivity) {
            val bootTime = try { MMKV.defaultMMKV().decodeInt("boot_time") } catch (e: Exception) { e.toString(); 0 }
            val adType = if (bootTime == 1) "Open_Screen_NewUserGuid"
            else "Open_Screen"
            val callBack = activity.adCallback

            var adShowing = true
            if (!AdHelper.isAdBlocked()) {
                val priceMop =
                    if (NovamobAdUtil.isMopAdReady()) NovamobAdUtil.mopAd.isReady()!!.ecpm else -1.0
                val priceAudience =
                    if (adType != "Open_Screen_NewUserGuid" && NovamobAdUtil.isAudienceAdReady()) {
                        NovamobAdUtil.audienceAd.isReady()!!.ecpm
                    } else -1.0

                val prices = doubleArrayOf(priceMop, priceAudience)
                val maxVal = prices.maxOrNull()
                val index = if (maxVal == null) -1 else prices.indexOfFirst { it == maxVal }
                if (!AdHelper.checkAdSkip(adType, false)) {
                    when (index) {
                        0 -> {
                            if (!TextUtils.isEmpty(adType)) {
                                NovamobAdUtil.mopAd.shouldShow(adType)
                                if (NovamobAdUtil.isMopAdReady()) {
                                    // The holder is given to the listener before show returns, so
                                    // the listener can reach the render view once element is set.
                                    val shownAd = Ref.ObjectRef<IRenderView>()
                                    shownAd.element = NovamobAdUtil.mopAd.show(
                                        activity, adType, OpenScreenAdShowListener(callBack, shownAd)
                                    )
                                } else {
                                    adShowing = false
                                }
                            } else {
                                adShowing = false
                            }
                        }
                        1 -> {
                            if (!TextUtils.isEmpty(adType)) {
                                NovamobAdUtil.audienceAd.shouldShow(adType)
                                if (NovamobAdUtil.isAudienceAdReady()) {
                                    val shownAd = Ref.ObjectRef<IRenderView>()
                                    shownAd.element = NovamobAdUtil.audienceAd.show(
                                        activity, adType, OpenScreenAdShowListener(callBack, shownAd)
                                    )
                                } else {
                                    adShowing = false
                                }
                            } else {
                                adShowing = false
                            }
                        }
                        else -> {
                            NovamobAdUtil.mopAd.shouldShow(adType)
                            adShowing = false
                        }
                    }
                } else {
                    adShowing = false
                }
            } else {
                adShowing = false
            }

            // Without a showing ad the app moves on at once; otherwise ShowAdCoroutine takes over
            // and the ad callbacks lead to startBoot.
            if (!adShowing) {
                activity.startBoot()
            } else {
                activity.lifecycleScope.launch(Dispatchers.IO) {
                    ShowAdCoroutine(activity)
                }
            }
        }
    }

    /**
     * Goes on to MainActivity. On first launch it goes through fetchMainData, and later launches
     * call goMain directly. On API 33+ with notifications off on first launch it returns without
     * navigating; since bootStarted is already true, later calls return early as well.
     */
    fun startBoot() {
        if (bootStarted) return
        bootStarted = true
        val bootTime = try { MMKV.defaultMMKV().decodeInt("boot_time") } catch (e: Exception) { e.toString(); 0 }
        if (bootTime == 1) {
            if (Build.VERSION.SDK_INT >= 33) {
                if (!NotificationUtils.areNotificationsEnabled()) {
                    return
                }
                fetchMainData(false)
            } else {
                fetchMainData(false)
            }
        } else {
            goMain(null)
        }
    }

    /**
     * onAdShown sets pendingGoMain, so after the ad and the return to this screen, onResume calls
     * startBoot. A failed ad calls startBoot directly.
     */
    private val adCallback: AdShowController = object : AdShowController() {
        override fun onAdFailed() {
            startBoot()
        }

        override fun onAdShown(platformId: Int?) {
            adShown = true
            pendingGoMain = true
            // The last open-ad time is stored in seconds, both when shown and when closed.
            val time = System.currentTimeMillis() / 1000L
            try { MMKV.defaultMMKV().encode("key_ad_open_ad_show_last_time", time) } catch (e: Exception) { e.toString() }
        }

        override fun onClose() {
            val time = System.currentTimeMillis() / 1000L
            try { MMKV.defaultMMKV().encode("key_ad_open_ad_show_last_time", time) } catch (e: Exception) { e.toString() }
        }

        override fun onAdClicked() {}
    }

    /**
     * The base context is wrapped by LanguageManager before the activity uses it; an exception
     * here is only printed.
     */
    override fun attachBaseContext(newBase: Context) {
        try {
            toString()
            super.attachBaseContext(
                LanguageManager.wrapContext(newBase)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Window flags, the status bar placeholder and the day/night mode are set before
     * super.onCreate so the first layout already uses them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // 透明状态栏，并注入状态栏占位 View
        window.run {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        }
        window.decorView.run {
            systemUiVisibility = systemUiVisibility or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
        window.statusBarColor = Color.TRANSPARENT
        val contentView = window.findViewById<ViewGroup>(android.R.id.content)
        // The placeholder is found by tag so a recreated activity reuses it and no second view is
        // added; its height is the system status_bar_height dimension.
        val statusBarView = contentView.findViewWithTag<View>("TAG_STATUS_BAR")
        if (statusBarView != null) {
            if (statusBarView.visibility == View.GONE) {
                statusBarView.visibility = View.VISIBLE
            }
            statusBarView.setBackgroundColor(Color.TRANSPARENT)
        } else {
            val newStatusBarView = View(window.context)
            val resources = Utils.getApp().resources
            newStatusBarView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                resources.getDimensionPixelSize(
                    resources.getIdentifier("status_bar_height", "dimen", "android")
                )
            )
            newStatusBarView.setBackgroundColor(Color.TRANSPARENT)
            newStatusBarView.tag = "TAG_STATUS_BAR"
            contentView.addView(newStatusBarView)
        }
        window.decorView.run {
            // Clearing LIGHT_STATUS_BAR draws the status bar icons light over the transparent bar.
            systemUiVisibility = systemUiVisibility and
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
        applyDayNightMode()
        super.onCreate(savedInstanceState)

        // Only a fresh start resets the companion dialog flags; recreation with saved state keeps
        // them, so dialogs are not shown again.
        if (savedInstanceState == null) {
            notificationDialogShown = false
            fsiDialogShown = false
        }

        init()

        window.decorView.run {
            systemUiVisibility =
                systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }
        window.statusBarColor = Color.TRANSPARENT
        actionBar?.hide()

        // If the tracker is not ready yet, the report is left pending on NewsApplication rather
        // than dropped.
        if (NotificationUtils.areNotificationsEnabled()) {
            if (TrackerState.initialized) {
                Analytics.reportNotificationEnabled()
            } else {
                NewsApplication.pendingNotificationReport = true
            }
        }
    }

    override fun onPause() {
        super.onPause()
        resumed = false
        resumeJob?.cancel()
    }

    /**
     * pendingGoMain has priority. After a shown ad, startBoot runs, and a deferred fetchMainData
     * replays only when no ad is pending.
     */
    override fun onResume() {
        super.onResume()
        resumed = true
        resumeJob = lifecycleScope.launch {
            ResumeCheckCoroutine.run(this@BaseSplashActivity)
        }
        if (pendingGoMain) {
            startBoot()
        } else if (pendingResumeAction) {
            pendingResumeAction = false
            fetchMainData(pendingResumeFlag)
        }
    }

    /**
     * Back presses are ignored, so the splash cannot be left by going back.
     */
    override fun onBackPressed() {}

    private fun refreshStatusText() {
        binding?.tvCity?.text = CityLocator.cityName()
    }
}
