/*
 * Sets up the app process: attachBaseContext prepares MMKV storage, the first-launch timestamp,
 * the locale-wrapped context and a crash handler, then onCreate stores the instance and, only in
 * the main process, wires upgrade handling, remote options, event bus logging, activity tracking,
 * attribution and ads before launching more initialisation on IO. The companion object is a
 * process-wide holder that exposes the instance through many equivalent accessors and keeps
 * mutable flags and counters. It also lazily caches push settings parsed from the stored app
 * config, with -1 meaning "not loaded yet". initBackgroundTasks schedules the periodic workers,
 * sets remote config defaults once and sets up push notifications on the Main thread.
 */
package com.telrenia.android.localnews

import ads.AdSdkManager
import android.app.Application
import android.app.job.JobScheduler
import android.content.Context
import android.content.res.Configuration
import android.os.LocaleList
import android.os.Process
import android.text.TextUtils
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import attribution.AttributionConfig
import busconfig.FlowBusConfig
import com.facebook.internal.GsonProvider
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.telrenia.android.localnews.core.push.task.BackgroundWorker
import com.telrenia.android.localnews.core.push.task.PushWorker
import com.telrenia.android.localnews.fcm.FcmPushActivity
import com.telrenia.android.localnews.model.ImageLoadBean
import com.telrenia.android.localnews.network.event.PermissionStatusEvent
import com.telrenia.android.localnews.network.rsp.AppConfig
import com.telrenia.android.localnews.service.AudioService
import com.telrenia.android.localnews.ui.NotifySplashActivity
import com.telrenia.android.localnews.ui.push.HistoryTodayNewsPushActivity
import com.telrenia.android.localnews.ui.push.ListenNewsPushActivity
import com.telrenia.android.localnews.ui.push.MorningNightPaperActivity
import com.telrenia.android.localnews.ui.push.WeatherPushActivity
import com.telrenia.android.localnews.weather.data.WeatherConst
import com.nszb.NSZB
import com.tencent.mmkv.MMKV
import config.RemoteConfig
import install.AppInstaller
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.language.LanguageManager
import notification.PushNotificationBuilder
import options.RemoteOptions
import optionsmanager.RemoteOptionsInjector
import optionsmanager.RemoteOptionsManager
import optionsmanager.StatefulLifecycleCallbacks
import platform.PlatformNames
import push.NormalPushActivity
import com.telrenia.android.localnews.ui.settings.NewsNotificationSettingsActivity
import app.tts.push.PushSpeechManager
import startup.FlowBusLogger
import startup.UpgradeCallback
import app.support.Analytics
import app.support.AppStoreOpener
import app.support.CoroutineErrorHandler
import app.support.CrashHandler
import app.support.KeyValueStore
import upgrade.UpgradeManager
import upgrade.UpgradeState
import util.AppInitializer
import util.ProcessUtils
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.TimeUnit

class NewsApplication : Application() {

    /**
     * Runs before onCreate, so INSTANCE is not yet set here and the companion accessors must not
     * be used; MMKV is initialised first because every later step in this method reads or writes
     * it.
     */
    override fun attachBaseContext(base: Context) {
        MMKV.initialize(base)

        // Records the first launch time only once, in whole seconds since the epoch cast to Int;
        // decodeInt gives 0 for a missing key, so 0 means "not stored yet", and a failed read also
        // leaves 0 and leads to a write.
        val bootFirstTimestampKey = "key_boot_first_timestamp"
        var bootTimestamp = 0
        try {
            bootTimestamp = MMKV.defaultMMKV().decodeInt(bootFirstTimestampKey)
        } catch (e: Exception) {
            e.toString()
        }
        if (bootTimestamp == 0) {
            try {
                MMKV.defaultMMKV().encode(bootFirstTimestampKey, (System.currentTimeMillis() / 1000).toInt())
            } catch (e: Exception) {
                e.toString()
            }
        }

        try {
            // Stores the device's first preferred locale in LanguageManager before wrapContext is
            // called with the base context; a failure only prints the trace, and attachment
            // continues.
            LanguageManager.applicationSystemLocale = LocaleList.getDefault()[0]
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        super.attachBaseContext(LanguageManager.wrapContext(base))
        // The installer and store opener are set up only in the app's own process; any Throwable
        // is printed and swallowed, so a failure here does not stop the context from attaching.
        if (isMainProcess()) {
            try {
                AppInstaller.install(this)
                AppStoreOpener.initialize(this)
            } catch (ignored: Throwable) {
                ignored.printStackTrace()
            }
        }
        // Installed in every process, after the main-process setup, and replaces whatever default
        // handler was set before.
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler())
    }

    /**
     * MMKV key for the job scheduler flag that onCreate reads and then clears.
     */
    val jobSchedulerKey = "JOB_SCHEDULER_SERVICE"

    /**
     * True only when the current process name equals the package name; an empty or null name
     * returns false, and so does any other process whose name differs from the package name.
     */
    fun isMainProcess(): Boolean {
        val processName = ProcessUtils.getProcessName(this)
        return !TextUtils.isEmpty(processName) && processName == packageName
    }

    companion object Helper {
        /**
         * Set at the start of onCreate; every accessor below reads it, so calling them before
         * onCreate throws UninitializedPropertyAccessException.
         */
        lateinit var INSTANCE: NewsApplication
        var pushSpeechManager: PushSpeechManager? = null
        var isForeground = false
        var backgroundTime = 0L
        val imageLoadList = ArrayList<ImageLoadBean>()
        val timestampMap = HashMap<String, Long>()
        /**
         * Starts at 2 and is compared by isUserTypeOne and isUserTypeTwo.
         */
        var userType = 2
        var pushEnabled = false
        var audioEnabled = false
        /**
         * Here and below, -1 marks a value as not loaded yet; pushExpireSeconds, pushDataDays and
         * the check-push caches are filled from the stored app config the first time their getters
         * are read.
         */
        var pushStartCache = -1L
        var pushEndCache = -1L
        var bootTimeMillis: Long = 0
        var clearCacheDays = -1
        var maxNoticeShowSize = -1
        var unlockPushShowCount = -1
        var pushExpireSeconds = -1
        var pushDataDays = -1
        var maxSysNoticeShowSize = -1
        var checkPushStartCache = -1L
        var checkPushEndCache = -1L
        var cachedCheckPushModelInterval = -1
        var isPortrait = true

        /** Set by the splash when the notification report waits for EventTracker's init. */
        @Volatile
        var pendingNotificationReport = false

        /** The news last opened in detail; -1 when none. MainActivity reopens it from the launcher. */
        var lastNewsAutoId = -1L
        var lastNewsId = -1L
        var lastNewsTime = 0L

        val application: Application
            @JvmName("application") get() = INSTANCE
        val helper: Helper get() = this
        val app: Helper get() = this
        val instance: NewsApplication @JvmName("instance") get() = INSTANCE
        val context: Context @JvmName("context") get() = INSTANCE
        val appContext: Context @JvmName("appContext") get() = INSTANCE.applicationContext

        fun getApplication(): Application = INSTANCE
        fun getApp(): Application = INSTANCE
        fun get(): NewsApplication = INSTANCE
        fun getInstance(): NewsApplication = INSTANCE
        fun getContext(): Context = INSTANCE
        fun getAppContext(): Context = INSTANCE.applicationContext
        fun getSystemService(name: String): Any? = INSTANCE.getSystemService(name)
        fun isNightMode() = isDayNightMode()
        fun isDarkMode() = isDayNightMode()

        /** The app is in use again (a page came back to the front). */
        fun markAppActive() {
            isForeground = true
        }

        /** Set once the video tab has been opened in this process. */
        var videoTabOpened = false

        fun markVideoTabOpened() {
            videoTabOpened = true
        }

        /** A video starts: listen-news audio stops so the two do not play at once. */
        fun onVideoPlay() {
            if (AudioService.isPlaying()) AudioService.pause()
        }

        /**
         * Reports the user type only when the stored value is 3; a missing key or a failed read
         * gives 0, and nothing is sent.
         */
        fun reportUserType() {
            try {
                MMKV.defaultMMKV().decodeInt("key_from_e_user_type")
            } catch (e: Exception) {
                e.toString()
            }
            var savedUserType = 0
            try {
                savedUserType = MMKV.defaultMMKV().decodeInt("key_from_e_user_type")
            } catch (e: Exception) {
                e.toString()
            }
            savedUserType.takeIf { it == 3 }?.also {
                Analytics.trackUserType(it)
            }
        }

        /**
         * Reads pushExpire once from the stored config and falls back to 3 * 3600 = 10800 seconds
         * when there is no config; the result is in milliseconds, so the default returns
         * 10,800,000.
         */
        fun getPushExpireMillis(): Long {
            if (pushExpireSeconds == -1) {
                val appConfig = loadAppConfig()
                pushExpireSeconds = appConfig?.pushExpire ?: 3 * 3600
            }
            return pushExpireSeconds * 1000L
        }

        /**
         * Defaults to 1 day when no config is stored; the value is cached after the first read.
         */
        val pushDataEffectiveDays: Int get() {
            if (pushDataDays == -1) {
                val appConfig = loadAppConfig()
                pushDataDays = appConfig?.pushDataEffectiveDays ?: 1
            }
            return pushDataDays
        }

        val isUserTypeTwo get() = userType == 2
        val isUserTypeOne get() = userType == 1

        /**
         * Both isNightMode and isDarkMode route here; a missing key or a failed read means false.
         */
        fun isDayNightMode(): Boolean {
            return try {
                MMKV.defaultMMKV().decodeBool("DAY_NIGHT_MODE", false)
            } catch (e: Exception) {
                e.toString()
                false
            }
        }

        /**
         * When no config is stored, 0 is cached rather than -1, so a config saved later is not
         * picked up until the cache is reset to -1.
         */
        val checkPushModelEndTime: Long get() {
            if (checkPushEndCache == -1L) {
                val appConfig = loadAppConfig()
                checkPushEndCache = appConfig?.checkPushModelEndTime ?: 0L
            }
            return checkPushEndCache
        }

        val checkPushModelStartTime: Long get() {
            if (checkPushStartCache == -1L) {
                val appConfig = loadAppConfig()
                checkPushStartCache = appConfig?.checkPushModelStartTime ?: 0L
            }
            return checkPushStartCache
        }

        /**
         * Parses the JSON stored under key_app_config; a null or failing read becomes an empty
         * string, and any parse exception returns null, so every caller falls back to its own
         * default.
         */
        private fun loadAppConfig(): AppConfig? = try {
            GsonProvider.getGson().fromJson(try {
                MMKV.defaultMMKV().decodeString("key_app_config")
            } catch (e: java.lang.Exception) {
                e.toString()
                ""
            } ?: "", AppConfig::class.java)
        } catch (e: Exception) {
            e.toString()
            null
        }

        /** Every minute, reports the picture load times gathered in [imageLoadList] and clears them. */
        private suspend fun initImageLoad(application: NewsApplication) {
            // Loops until the coroutine is cancelled; each pass waits 60 seconds first, so the
            // first report comes a minute after launch.
            while (true) {
                delay(60_000L)
                // Copy and clear happen in one Main-thread block, so an item added on the Main
                // thread falls into this batch or the next and is not dropped between the two
                // steps; logging then runs on the caller's dispatcher.
                val beans = withContext(Dispatchers.Main) { ArrayList(imageLoadList).also { imageLoadList.clear() } }
                beans.forEach {
                    Analytics.logEvent(
                        "Sum_Picture_Load", "Type", it.type, "Time", it.loadSec, "Count", it.count.toString(),
                        "City", it.city, "LoadTime", it.isLoadTime.toString(), "Network", it.networkType
                    )
                }
            }
        }

        /**
         * Each player is stopped only if it reports itself running or active; otherwise it is left
         * alone.
         */
        fun stopMediaServices() {
            AudioService.takeIf { it.isRunning() }?.stop()
            PushSpeechManager.takeIf { it.isActive }?.stop()
        }

        /**
         * If an upgrade is in progress, the process kills itself and none of the steps below run.
         */
        suspend fun initBackgroundTasks(application: NewsApplication) {
            val killProcess = UpgradeState.isUpgrading()
            if (killProcess) {
                Process.killProcess(Process.myPid())
                return
            }
            try {
                PlatformNames.initialize(application)
            } catch (ignored: java.lang.Exception) {
                ignored.printStackTrace()
            }

            //background worker
            WorkManager.getInstance(application).cancelAllWorkByTag("BackgroundWorker")
            // Earlier BackgroundWorker requests are cancelled by tag just above before this one is
            // enqueued, so repeated calls keep one periodic request per tag instead of stacking
            // them; this one repeats every 29 minutes.
            val oneDayRequest = PeriodicWorkRequest.Builder(BackgroundWorker::class.java, 29L, TimeUnit.MINUTES)
                .addTag("BackgroundWorker")
                .build()
            WorkManager.getInstance(application).enqueue(oneDayRequest)

            // Same cancel-then-enqueue pattern for PushWorker, at 15 minutes, the shortest period
            // WorkManager allows for periodic work.
            WorkManager.getInstance(application).cancelAllWorkByTag("PushWorker")
            val testRequest = PeriodicWorkRequest.Builder(PushWorker::class.java, 15L, TimeUnit.MINUTES)
                .addTag("PushWorker")
                .build()
            WorkManager.getInstance(application).enqueue(testRequest)

            try {
                // The flag is set before the setup runs, so even if a later step throws and is
                // caught, this block is not retried on the next call.
                if (!RemoteConfig.initialized) {
                    RemoteConfig.initialized = true
                    val remoteConfig = FirebaseRemoteConfig.getInstance()
                    // Fetched values may be reused for 43200 seconds, that is 12 hours, before a
                    // new network fetch.
                    val configSettings = FirebaseRemoteConfigSettings.Builder()
                        .setMinimumFetchIntervalInSeconds(43200L)
                        .build()
                    remoteConfig.setConfigSettingsAsync(configSettings)

                    // These defaults answer reads until fetchAndActivate completes, and also for
                    // any key missing from the fetched config.
                    remoteConfig.setDefaultsAsync(
                        mapOf(
                            "NewsDetails_AD_CDTime" to 60,
                            "LoadPictureDataSwitch" to "0",
                            "AD_ScreenLoad_Time" to "5000",
                            "Sys33_NewUserGuidABTest" to "1",
                            "MetaUnuse" to "1",
                            "MetaLoadStartTime" to "8",
                            "MetaLoadEndTime" to "20",
                            "IsFullscreen" to "1",
                            "InAdCD_Time" to "3"
                        )
                    )
                    remoteConfig.fetchAndActivate()
                        .addOnCompleteListener {

                        }

                    // getToken(true) forces a fresh installation token instead of a cached one.
                    FirebaseInstallations.getInstance().getToken(true)
                        .addOnCompleteListener {

                        }

                }
            } catch (ignored: Throwable) {
                ignored.printStackTrace()
            }

            // Notification setup is switched to the Main thread; the permission check after it
            // runs back on the caller's dispatcher.
            withContext(Dispatchers.Main) {
                pushInitTasks(application)
            }

            PermissionStatusEvent.checkPermissonStatus()
        }

        private fun pushInitTasks(application: NewsApplication) {
            PushNotificationBuilder.setup(application)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Keeps isPortrait current after rotation; onCreate sets the starting value.
        isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT
    }

    override fun onTerminate() {
        super.onTerminate()
    }

    override fun onLowMemory() {
        super.onLowMemory()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
    }

    override fun onCreate() {
        super.onCreate()
        // Set before anything else so the companion accessors work for the rest of startup; this
        // runs in every process, while everything below runs only in the main one.
        INSTANCE = this
        if (isMainProcess()) {
            //Update APP
            val updateApp = KeyValueStore.getBoolean("key_update_app_now")
            // When an immediate update was requested, the stored key_auth_model is cleared by
            // writing null.
            if (updateApp) {
                KeyValueStore.putObject("key_auth_model", null)
            }
            // The upgrade action and callback are assigned before UpgradeManager.init, so they are
            // in place when init runs.
            UpgradeState.action = "com.localnews.android.telrenia.kr.upgrade.action"
            UpgradeState.callback = UpgradeCallback
            UpgradeManager.init(this)
            val remoteOptions = RemoteOptions()
            // The manager's application must be set first because it is read back below as
            // appContext; the callbacks are registered and handed to the provider before
            // injectProvider receives the options.
            RemoteOptionsManager.application = this
            val remoteProvider = RemoteOptionsInjector()
            RemoteOptionsManager.provider = remoteProvider
            val appContext = RemoteOptionsManager.application
            remoteProvider.application = appContext
            StatefulLifecycleCallbacks().also {
                appContext.registerActivityLifecycleCallbacks(it)
                remoteProvider.mCallbacks = it
            }
            RemoteOptionsManager.injectProvider(remoteOptions)

            NSZB.A(this)

            // Unit type 0 for US builds, 1 otherwise, unless a stored value exists
            var unitTemp = if ("KR" == "US") 0 else 1
            // A value stored under weather_unit_typeKR overrides the default; a failed read keeps
            // the default, and changeUnit still runs.
            try {
                unitTemp = MMKV.defaultMMKV()
                    .decodeInt("weather_unit_typeKR", unitTemp)
            } catch (e: Exception) {
                e.toString()
            }
            WeatherConst.changeUnit(unitTemp)

            val fcmAdapter = FlowBusLogger()
            // The application and logger are set before enabled is turned on, so the bus's
            // optional logger call already has a target once the bus is enabled.
            FlowBusConfig.application = this
            FlowBusConfig.logger = fcmAdapter
            FlowBusConfig.enabled = true

            // The scope is not kept anywhere, so the picture load report loop runs until the
            // process ends; CoroutineErrorHandler receives any exception the loop throws.
            CoroutineScope(Dispatchers.IO + CoroutineErrorHandler).launch {
                initImageLoad(this@NewsApplication)
            }
            // Notifications are set up here only when a stored boot_time is above 0;
            // initBackgroundTasks also calls the same setup on the Main thread.
            if (KeyValueStore.getInt("boot_time") > 0) {
                PushNotificationBuilder.setup(this)
            }
            var appLifecycle = LocalNewsApp()
            val activityFilter = arrayListOf(
                NotifySplashActivity::class.java.name,
                NormalPushActivity::class.java.name,
                MorningNightPaperActivity::class.java.name,
                FcmPushActivity::class.java.name,
                NewsNotificationSettingsActivity::class.java.name,
                ListenNewsPushActivity::class.java.name,
                HistoryTodayNewsPushActivity::class.java.name,
                WeatherPushActivity::class.java.name
            )
            // Cleared first so the shared list holds exactly these eight activity names.
            LocalNewsApp.activityFilter.clear()
            LocalNewsApp.activityFilter.addAll(activityFilter)
            registerActivityLifecycleCallbacks(appLifecycle)

            // The conversion listener is attached only while key_gy_from is false.
            if (!KeyValueStore.getBoolean("key_gy_from")) {
                val conversionListener = ConversionDataListener(this)
                AttributionConfig.conversionListener = conversionListener
            }
            // The flag defaults to true, so on the first run the job with id 1688 is cancelled and
            // the flag is written false, and later launches skip this step; a failed read returns
            // false and also skips it.
            try {
                val enabledKey = jobSchedulerKey
                val enabledService = try {
                    MMKV.defaultMMKV().decodeBool(enabledKey, true)
                } catch (e: Exception) {
                    e.toString()
                    false
                }
                if (enabledService) {
                    val jobScheduler: JobScheduler? =
                        getSystemService("jobscheduler") as? JobScheduler
                    jobScheduler?.also {
                        it.cancel(1688)
                        val disableKey = jobSchedulerKey
                        try {
                            MMKV.defaultMMKV().encode(disableKey, false)
                        } catch (e: Exception) {
                            e.toString()
                        }
                    }
                }
            } catch (t: Throwable) {
                t.toString()
            }
            // Starting orientation, kept current afterwards by onConfigurationChanged.
            isPortrait = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
            // application here is the companion property, which returns the INSTANCE set above.
            AppInitializer.init(
                application,
                null
            )

            AdSdkManager.initAdSdk(this)
            // The remaining main-process startup runs off the Main thread, after the ad SDK has
            // been initialised.
            CoroutineScope(Dispatchers.IO + CoroutineErrorHandler).launch {
                runMainProcessInit()
            }
        }
    }
}
