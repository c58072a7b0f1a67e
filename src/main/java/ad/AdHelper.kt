/*
 * Gates, preloads and shows the app's ads through AdManager. Ads are blocked for VIP users or
 * while the keyguard is locked. Full-screen ads use a single in-memory slot (isInsertShowing) and
 * a cooldown that reads insert_last_show_time from MMKV. The listener wrappers below write that
 * time whenever an ad shows. For a full-screen show, the ready ads' ecpm decides between the main
 * interstitial and a full-screen native activity. Native ads render into a caller's ViewGroup and
 * come back as an AdView handle. isInterstitialReady is read but never written here, and while it
 * is false most load and show paths return early.
 */
package ad

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.support.Analytics
import app.support.AppDispatchers
import app.support.DateFormatter
import app.support.KeyValueStore
import app.support.setLayoutAnimationType
import ads.idcallback.AdLoadExListener
import ads.idcallback.AdManager
import ads.idcallback.NativeRenderListener
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.LocalNewsApp
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.ui.ad.FullScreenInsertNativeAdActivity
import com.telrenia.android.localnews.ui.splash.BaseSplashActivity
import com.optimobi.ads.optAdApi.bean.OptAdInfo
import com.optimobi.ads.optAdApi.bean.OptAdPlatform
import com.optimobi.ads.optAdApi.renderview.IRenderView
import com.tencent.mmkv.MMKV
import config.RemoteConfig
import util.KeyguardUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import localnews.api.UserCenter
import app.support.NetworkUtils
import java.util.concurrent.TimeUnit

object AdHelper {

    /**
     * Read-only gate in this object. While false, every load method returns early, checkAdSkip
     * reports "initFailed" and showNativeAd skips with the same reason.
     */
    var isInterstitialReady = false
    var isInsertCooldownPassed = false
    var shouldSkipAd = false

    var splashAdChecked = false
    /**
     * Single-slot flag shared by the three show entry points. Each sets it before trying and
     * returns early if it is already set. Within this object it is cleared only when an attempt
     * ends with nothing on screen.
     */
    var isInsertShowing = false // 防止同时触发多个插屏广告
    /**
     * Delegates through a property reference, so reading or writing isAdShowing reads or writes
     * isInsertShowing itself.
     */
    var isAdShowing by ::isInsertShowing

    /**
     * isReady() yields the ready ad's info (ecpm, platformId) or null, so a non-null result means
     * a native ad is cached.
     */
    fun isNativeReady() = AdManager.nativeAd.isReady() != null

    /**
     * Returns false while blocked or while the last full-screen show is younger than the remote
     * cooldown. For example, with InAdCD_Time "3" the cooldown is 180000 ms, and a show 100000 ms
     * ago gives diff 100000 < 180000, so the result is false.
     */
    fun checkInsertCooldown(): Boolean {
        if (isAdBlocked()) return false
        // A missing key or a failed read gives 0, so diff becomes the whole epoch time and the
        // cooldown counts as passed.
        val lastShow = try { MMKV.defaultMMKV().decodeLong("insert_last_show_time") } catch (e: Exception) { e.toString(); 0L }
        val cdMs = try {
            // A null remote value falls back to "3". A non-numeric value throws
            // NumberFormatException, and the catch falls back to the same 3 minutes.
            TimeUnit.MINUTES.toMillis((RemoteConfig.getString("InAdCD_Time") ?: "3").toLong())
        } catch (e: Exception) {
            TimeUnit.MINUTES.toMillis("3".toLong())
        }
        // If the stored time lies in the future, for instance after a clock change, diff is
        // negative and stays below cdMs, so ads are refused until the clock passes it.
        val diff = System.currentTimeMillis() - lastShow
        if (diff < cdMs) {
            val passedMin = diff / TimeUnit.MINUTES.toMillis(1)
            val totalMin = cdMs / TimeUnit.MINUTES.toMillis(1)
            return false
        }
        return true
    }

    /**
     * Checked before most loads and shows. reloadAds checks only the VIP half, and checkAdSkip and
     * showNativeAd check neither half.
     */
    fun isAdBlocked(): Boolean {
        return (UserCenter.isVip() || KeyguardUtils.isLocked(
            NewsApplication.helper.getContext().getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        ))
    }

    fun isAdDisabled() = isAdBlocked()

    /**
     * Besides returning the skip decision, this logs a skip or should-show analytics event each
     * time it is called.
     */
    fun isAdLimited(positionId: String, checkInsertTime: Boolean) = checkAdSkip(positionId, checkInsertTime)

    /**
     * Unlike its name suggests, this also returns false when ads are blocked, because
     * checkInsertCooldown checks that first.
     */
    fun canShowAd() = checkInsertCooldown()

    fun hasCache() = isNativeReady()

    fun preloadAds() = preloadAllAds()

    fun startSplashLoad() = showOpenScreenAd()

    /** Preloads the main interstitial, unless the SDK failed to start or ads are blocked. */
    fun preloadInterstitial(activity: Activity) {
        if (!isInterstitialReady || isAdBlocked()) return
        AdManager.loadInterstitialAd()
    }

    /**
     * Runs two independent blocks in order. The first runs only on the first init ever and loads
     * the secondary app-open, secondary interstitial and meta placements. The second loads
     * according to launch count and whether the app is in the foreground.
     */
    fun init() {

        //先检查是否进入过应用，没有进入过时加载辅助广告位
        if (!try {
                MMKV.defaultMMKV()
                    .decodeBool("key_preload_ad", false)
            } catch (e: Exception) {
                e.toString(); false
            }
        ) {
            // The flag is written before any load is issued, so failed loads do not make this
            // branch run again. A failed write means it does run again on the next init.
            try {
                MMKV.defaultMMKV()
                    .encode("key_preload_ad", true)
            } catch (e: Exception) {
                e.toString()
            }
            if (isInterstitialReady
                && !isAdBlocked()
            ) {
                AdManager.appOpenAdSecondary.placementId
                AdManager.appOpenAdSecondary.loadAd(false, AdLoadExListener())
                AdManager.interstitialSecondary.placementId
                AdManager.interstitialSecondary.loadAd(
                    false,
                    AdLoadExListener()
                )
                preloadMetaAd()
            }
        }

        //非首次启动且在前台时，加载开屏和插屏广告
        if ((try {
                MMKV.defaultMMKV()
                    .decodeInt("boot_time")
            } catch (e: Exception) {
                e.toString(); 0
            }) > 0
            && LocalNewsApp.tracker.isForeground
        ) {
            showOpenScreenAd()
        }
        if (LocalNewsApp.tracker.isForeground) {
            preloadAllAds()
        } else {
            // In the background it waits one second on the app scope and checks again. If the app
            // reached the foreground in that second, nothing is added here.
            AppDispatchers.appScope.launch {
                delay(1000)
                if (!LocalNewsApp.tracker.isForeground) {
                    AdManager.addAdPlatforms()
                }
            }
        }
    }

    /**
     * Despite the name, this only issues load requests for the app-open ad and the main
     * interstitial. Nothing here puts an ad on screen.
     */
    fun showOpenScreenAd() {
        //广告sdk初始化失败跳过
        if (!isInterstitialReady) return
        if (isAdBlocked()) return
        AdManager.loadAppOpenAd()

        //预加载插屏广告
        AdManager.loadInterstitialAd()
    }

    /**
     * Skips only for VIP users, not for a locked keyguard. preloadMetaAd still applies the full
     * isAdBlocked check to its own load.
     */
    fun reloadAds() {
        //广告sdk初始化失败跳过
        if (!isInterstitialReady) return
        if (UserCenter.isVip()) return
        AdManager.appOpenAdSecondary.placementId
        AdManager.appOpenAdSecondary.loadAd(false, AdLoadExListener())
        AdManager.interstitialSecondary.placementId
        AdManager.interstitialSecondary.loadAd(false, AdLoadExListener())
        preloadMetaAd()
    }

    /**
     * Loads the tertiary interstitial only inside the daily hour window [startHour, endHour),
     * measured in seconds since midnight. On install day the window is fixed at 8–20 and the
     * threshold at 1; other days read them from remote config.
     */
    fun preloadMetaAd() {
        if (isAdBlocked()) return
        val startHour = if (DateFormatter.instance.getDaysSinceInstall() == 1) 8 else try {
            (RemoteConfig.getString("MetaLoadStartTime")
                ?: "8").toInt()
        } catch (e: Exception) {
            "8".toInt()
        }
        val endHour = if (DateFormatter.instance.getDaysSinceInstall() == 1) 20 else try {
            (RemoteConfig.getString("MetaLoadEndTime")
                ?: "20").toInt()
        } catch (e: Exception) {
            "20".toInt()
        }
        val unused = if (DateFormatter.instance.getDaysSinceInstall() == 1) 1 else try {
            (RemoteConfig.getString("MetaUnuse")
                ?: "1").toInt()
        } catch (e: Exception) {
            "1".toInt()
        }
        val midnightSeconds = DateFormatter.instance.getSecondsSinceMidnight()
        val daysSinceInstall = DateFormatter.instance.getDaysSinceInstall()
        // Example with 8 and 20: at 09:30 midnightSeconds is 34200, which lies in [28800, 72000),
        // so the counter test runs. At 21:00 (75600) the result is false.
        val shouldPreloadMetaAd =
            if (midnightSeconds < endHour * 60 * 60 && midnightSeconds >= startHour * 60 * 60) {
                val adUnUse =
                    KeyValueStore.instance.getIntOrDefault("key_ad_mate_cache", 0)
                val isAfterOneHours = System.currentTimeMillis() - KeyValueStore.instance.getLongOrDefault(
                    "key_last_preload_meta_ad_time", 0
                ) > 1000 * 60 * 60
                // Once key_ad_mate_cache reaches the threshold, loading waits until the last
                // preload is more than an hour old. Below the threshold it loads at once. In both
                // branches an hour-old preload resets the counter to 0. For example, with
                // threshold 1, counter 1 and a preload 30 minutes ago, nothing loads. This method
                // only reads key_last_preload_meta_ad_time.
                if (adUnUse >= unused) {
                    //如果满足上一次预加载的时间超过1小时，adUnUse重置
                    if (isAfterOneHours) {
                        KeyValueStore.instance.putInt("key_ad_mate_cache", 0)
                    }
                    isAfterOneHours
                } else {
                    //如果满足上一次预加载的时间超过1小时，adUnUse重置
                    if (isAfterOneHours) {
                        KeyValueStore.instance.putInt("key_ad_mate_cache", 0)
                    }
                    true
                }
            } else {
                false
            }

        if (shouldPreloadMetaAd) {
            AdManager.interstitialTertiary.placementId
            AdManager.interstitialTertiary.loadAd(
                false,
                AdLoadExListener()
            )
        }
    }

    /**
     * Returns true only for init failure or no network. It does not look at blocking or cooldown.
     * checkInsertTime chooses between the interstitial and open-screen event names, and an event
     * is logged on every call.
     */
    fun checkAdSkip(positionId: String, checkInsertTime: Boolean): Boolean {
        //如果广告初始化失败
        val reason = when {
            !isInterstitialReady -> "initFailed"
            !NetworkUtils.isConnected(NewsApplication.helper.getContext().applicationContext) -> "NotNetwork"
            else -> null
        }
        if (reason != null) { // 有跳过原因
            if (checkInsertTime) {
                Analytics.analyticsInstance.logEvent(
                    "Sum_InterstitialAd_Skip",
                    "Location",
                    positionId,
                    "SkipType",
                    reason
                )
            } else {
                Analytics.analyticsInstance.logEvent(
                    "Sum_OpenScreen_Skip",
                    "Location",
                    positionId,
                    "SkipType",
                    reason
                )
            }
            return true
        } else {
            if (!checkInsertTime) {
                Analytics.analyticsInstance.logEventWithParam(
                    "Sum_OpenScreen_Should_Show",
                    "Location",
                    positionId
                )
            } else {
                Analytics.analyticsInstance.logEventWithParam(
                    "Sum_InterstitialAd_Should_Show",
                    "Location",
                    positionId
                )
            }
            return false
        }
    }

    /**
     * Forwards every callback except rewards. It also stamps the show time that
     * checkInsertCooldown measures from, so each show it reports starts a new cooldown.
     */
    class InsertAdListener(private val listener: AdListener?) : AdListener {

        override fun onAdPrepared() {
            listener?.onAdPrepared()
        }

        override fun onAdShow(platformId: Int, ecpm: Double) {
            listener?.onAdShow(platformId, ecpm)
            try {
                MMKV.defaultMMKV()
                    .encode(
                        "insert_last_show_time",
                        System.currentTimeMillis()
                    )
            } catch (e: Exception) {
                e.toString()
            }
        }

        /**
         * The elvis to Unit keeps the expression's type Unit when there is no wrapped listener.
         */
        override fun onAdFinished(canSkip: Boolean) = listener?.onAdFinished(canSkip) ?: Unit

        override fun onAdClick(platformId: Int, ecpm: Double) =
            listener?.onAdClick(platformId, ecpm) ?: Unit

        override fun onAdReward(info: OptAdInfo?, rewardAmount: Int) = Unit

    }

    /**
     * 插屏广告的监听类
     */
    class SplashInsertAdListener(
        private val listener: AdListener?,
        private val activity: Activity,
    ) : AdListener {

        /**
         * The prepared callback is swallowed, so the wrapped listener never hears it through this
         * class.
         */
        override fun onAdPrepared() = Unit

        override fun onAdShow(platformId: Int, ecpm: Double) {
            listener?.onAdShow(platformId, ecpm)
            try {
                MMKV.defaultMMKV()
                    .encode(
                        "insert_last_show_time",
                        System.currentTimeMillis()
                    )
            } catch (e: Exception) {
                e.toString()
            }
        }

        /**
         * Forwards first, then runs promptSubscribe on the stored activity when the ad could be
         * skipped.
         */
        override fun onAdFinished(canSkip: Boolean) {
            listener?.onAdFinished(canSkip)
            if (canSkip) {
                promptSubscribe(activity)
            }
        }

        override fun onAdClick(platformId: Int, ecpm: Double) =
            listener?.onAdClick(platformId, ecpm) ?: Unit

        override fun onAdReward(info: OptAdInfo?, rewardAmount: Int) = Unit
    }

    /**
     * Same show-time stamping as InsertAdListener, used by showBestInsertAd.
     */
    class InterstitialAdListener(
        private val listener: AdListener?,
        private val activity: Activity,
    ) : AdListener {

        override fun onAdPrepared() {
            listener?.onAdPrepared()
        }

        override fun onAdShow(platformId: Int, ecpm: Double) {
            listener?.onAdShow(platformId, ecpm)
            try {
                MMKV.defaultMMKV()
                    .encode(
                        "insert_last_show_time",
                        System.currentTimeMillis()
                    )
            } catch (e: Exception) {
                e.toString()
            }

        }

        /**
         * The order is the reverse of SplashInsertAdListener: promptSubscribe runs before the
         * wrapped listener hears the finish.
         */
        override fun onAdFinished(canSkip: Boolean) {
            if (canSkip) {
                promptSubscribe(activity)
            }
            listener?.onAdFinished(canSkip)
        }

        override fun onAdClick(platformId: Int, ecpm: Double) =
            listener?.onAdClick(platformId, ecpm) ?: Unit


        override fun onAdReward(info: OptAdInfo?, rewardAmount: Int) = Unit
    }

    /**
     * Each refusal ends with onAdFinished(false), so callers can always continue their flow from
     * that callback.
     */
    fun showInsertAd(activity: Activity, positionId: String, listener: AdListener) {
        // The flag left by the splash is consumed once. The first request after it is refused and
        // clears the flag, so the next request can proceed.
        if (BaseSplashActivity.adShown) {
            BaseSplashActivity.adShown = false
            listener.onAdFinished(false)
            return
        }
        if (isInsertShowing) {
            listener.onAdFinished(false) // 已有插屏广告在展示，跳过
            return
        }
        // This check also covers isAdBlocked, because checkInsertCooldown tests blocking first.
        if (!checkInsertCooldown()) {
            listener.onAdFinished(false)
            return
        }

        isInsertShowing = true
        val adListener = InsertAdListener(listener)
        val shown = tryShowInsertAd(activity, positionId, adListener)
        // tryShowInsertAd has already freed the slot on failure. This only tells the caller.
        if (!shown) {
            listener.onAdFinished(false)
        }
    }

    fun showFullScreenAd(activity: Activity, positionId: String, listener: AdListener?, checkCoolDown: Boolean) =
        showInterstitialAd(activity, positionId, listener, checkCoolDown)

    fun showInterstitialAd(
        activity: Activity,
        positionId: String,
        listener: AdListener?,
        checkCoolDown: Boolean,
    ) {
        if (BaseSplashActivity.adShown) {
            BaseSplashActivity.adShown = false
            listener?.onAdFinished(false)
            return
        }
        if (isInsertShowing) {
            listener?.onAdFinished(false)
            return
        }
        // With checkCoolDown false, the cooldown is ignored but VIP and a locked keyguard still
        // refuse the ad.
        if (checkCoolDown) {
            if (!checkInsertCooldown()) {
                listener?.onAdFinished(false)
                return
            }
        } else {
            if (isAdBlocked()) {
                listener?.onAdFinished(false)
                return
            }
        }

        isInsertShowing = true
        val adListener = SplashInsertAdListener(listener, activity)
        val shown = tryShowInsertAd(activity, positionId, adListener)
        if (!shown) {
            listener?.onAdFinished(false)
        }
    }

    /**
     * Does the same ecpm choice as tryShowInsertAd inline, but uses InterstitialPositionListener
     * and InterstitialAdListener, and frees the slot itself on failure.
     */
    fun showBestInsertAd(
        activity: Activity,
        positionId: String,
        listener: AdListener?,
    ) {
        if (BaseSplashActivity.adShown) {
            BaseSplashActivity.adShown = false
            listener?.onAdFinished(false)
            return
        }
        if (isInsertShowing) {
            listener?.onAdFinished(false)
            return
        }
        if (!checkInsertCooldown()) {
            listener?.onAdFinished(false)
            return
        }
        isInsertShowing = true
        val adListener = InterstitialAdListener(listener, activity)
        // 获取最高ecpm的广告，进行展示
        val ecpmList = ArrayList<Double>()
        // The !! relies on AdManager.isInterstitialReady() being true only when
        // mainInterstitial.isReady() is non-null. Otherwise it throws. -1.0 marks a placement that
        // is not ready.
        val model1Ecpm = if (AdManager.isInterstitialReady()) AdManager.mainInterstitial.isReady()!!.ecpm else -1.0
        ecpmList.add(model1Ecpm)
        val model2Ecpm = AdManager.nativeAdTertiary.isReady()?.ecpm ?: -1.0
        ecpmList.add(model2Ecpm)
        var showModel = -1
        // The first index holding the maximum wins, so a tie goes to the interstitial. For
        // example, 2.5 versus 3.1 picks index 1, the native activity. If neither is ready, both
        // are -1.0 and index 0 is picked.
        val max: Double? = ecpmList.maxOrNull()
        if (max != null) {
            for (x in ecpmList.indices) {
                if (ecpmList[x] == max) {
                    showModel = x
                    break
                }
            }
        }
        // Starts as true because the native branch launches an activity and gets no result back,
        // so it always counts as shown.
        var shown = true
        when {
            // checkAdSkip is the first case, so its skip or should-show event is logged on every
            // call, whichever model would have been picked.
            checkAdSkip(positionId, true) -> //广告跳过展示
                shown = false
            showModel == 0 -> {
                shown = AdManager.showInterstitial(
                    activity,
                    positionId,
                    InterstitialPositionListener(adListener, positionId)
                )
            }
            else -> {
                when (showModel) {
                    1 -> {
                        FullScreenInsertNativeAdActivity.start(activity, positionId, adListener)
                    }
                    else -> {
                        // shouldShow is given the position even though nothing is shown on this
                        // path.
                        AdManager.mainInterstitial.shouldShow(positionId)
                        shown = false
                    }
                }
            }
        }

        if (!shown) {
            isInsertShowing = false
            listener?.onAdFinished(false)
        }
    }

    //返回值标识广告是否成功显示
    fun showInterstitial(activity: Activity, positionId: String, adListener: AdListener?): Boolean =
        tryShowInsertAd(activity, positionId, adListener)

    /**
     * Returns true when the main interstitial reported a show or the native activity was started.
     * It returns false when checkAdSkip skips or the interstitial would not show. The caller is
     * expected to have taken the isInsertShowing slot already.
     */
    fun tryShowInsertAd(
        activity: Activity,
        positionId: String,
        adListener: AdListener?,
    ): Boolean {
        val ecpmList = ArrayList<Double>()
        val model1Ecpm = if (AdManager.isInterstitialReady()) AdManager.mainInterstitial.isReady()!!.ecpm else -1.0
        ecpmList.add(model1Ecpm)
        val model2Ecpm = AdManager.nativeAdTertiary.isReady()?.ecpm ?: -1.0
        ecpmList.add(model2Ecpm)
        var showModel = -1
        val max: Double? = ecpmList.maxOrNull()
        if (max != null) {
            for (x in ecpmList.indices) {
                if (ecpmList[x] == max) {
                    showModel = x
                    break
                }
            }
        }

        var shown = true
        when {
            checkAdSkip(positionId, true) -> {
                shown = false
            }
            showModel == 0 -> {
                shown = AdManager.showInterstitial(
                    activity,
                    positionId,
                    InsertPositionListener(adListener, positionId)
                )
            }
            else -> {
                when (showModel) {
                    1 -> FullScreenInsertNativeAdActivity.start(activity, positionId, adListener)
                    else -> {
                        AdManager.mainInterstitial.shouldShow(positionId)
                        shown = false
                    }
                }
            }
        }
        // Nothing went on screen, so no show will free the slot that the caller took.
        if (!shown) isInsertShowing = false
        return shown
    }

    /**
     * Skips with analytics on init failure or no network and returns null. It does not check
     * isAdBlocked; the loadNative* wrappers do that. checkTimes controls both the should-show
     * event and the shouldShow call.
     */
    fun showNativeAd(
        group: ViewGroup,
        positionId: String,
        layoutRes: Int,
        animationType: Int,
        listener: AdListener?,
        checkTimes: Boolean,
    ): AdView? {
        val reason = when {
            !isInterstitialReady -> "initFailed"
            !NetworkUtils.isConnected(NewsApplication.helper.getContext().applicationContext) -> "NotNetwork"
            else -> null
        }
        if (reason != null) { // 有跳过原因
            Analytics.analyticsInstance.logEvent(
                "Sum_NativeAd_Skip",
                "Location",
                positionId,
                "SkipType",
                reason
            )
            return null
        } else {
            if (checkTimes) {
                Analytics.analyticsInstance.logEventWithParam(
                    "Sum_NativeAd_Should_Show",
                    "Location",
                    positionId
                )
            }
        }
        val adListener = NativeShowListener(listener, positionId, group, animationType)
        if (checkTimes) {
            AdManager.nativeAd.shouldShow(positionId)
        }

        // Counted on every call that passes the skip check, whether or not a view is finally
        // returned.
        AdManager.incrementAdnaTimes()

        // For this position only, the platform of the cached ad is logged before showing. If no ad
        // is ready, the platform is an empty string.
        if (positionId == "Foryou_First") {
            val ecpmInfo = AdManager.nativeAd.isReady()
            val platform = if (ecpmInfo != null) OptAdPlatform.getPlatFormName(ecpmInfo.platformId) else ""
            Analytics.analyticsInstance.logEvent(
                "Sum_AdError_Show",
                "Location",
                positionId,
                "Platform",
                platform,
                "Style",
                "Native"
            )
        }
        // The render listener wraps NativeShowListener. A null view means nothing was rendered,
        // and the caller then gets no handle to destroy.
        val view = AdManager.nativeAd.show(
            group,
            positionId,
            layoutRes,
            NativeRenderListener(adListener, positionId, group, layoutRes)
        )
        if (view != null) {
            return NativeAdHolder(view)
        } else {
            return null
        }
    }

    /**
     * Adds native show and click analytics with the platform name, then forwards to the optional
     * caller listener.
     */
    class NativeShowListener(
        private val listener: AdListener?,
        private val positionId: String,
        private val group: ViewGroup,
        private val animationType: Int,
    ) : AdListener {
        override fun onAdPrepared() {
            listener?.onAdPrepared()
            // Visibility and animation are posted to the main dispatcher, so the view is touched
            // on the UI thread whatever thread the callback runs on.
            CoroutineScope(Dispatchers.Main).launch {
                group.visibility = View.VISIBLE
                setLayoutAnimationType(group, animationType)
            }
        }

        override fun onAdShow(platformId: Int, ecpm: Double) {
            val platformName = OptAdPlatform.getPlatFormName(platformId)
            Analytics.analyticsInstance.logEventWithParams(
                "Sum_NativeAd_Show",
                "Location",
                positionId,
                "Platform",
                platformName
            )
            listener?.onAdShow(platformId, ecpm)
        }

        override fun onAdClick(platformId: Int, ecpm: Double) {
            val platfomName = OptAdPlatform.getPlatFormName(platformId)
            Analytics.analyticsInstance.logEventWithParams(
                "Sum_NativeAd_Click",
                "Location",
                positionId,
                "Platform",
                platfomName
            )
            listener?.onAdClick(platformId, ecpm)
        }

        override fun onAdFinished(canSkip: Boolean) {
            listener?.onAdFinished(canSkip)
        }

        override fun onAdReward(info: OptAdInfo?, rewardAmount: Int) = Unit

    }

    /**
     * Fills in animation type 0, no listener and checkTimes true, so should-show logging and
     * shouldShow always happen on this path.
     */
    fun showNativeAdDefault(
        group: ViewGroup,
        positionId: String,
        layoutRes: Int,
        animationType: Int = 0,
        listener: AdListener? = null,
    ): AdView? =
        showNativeAd(group, positionId, layoutRes, animationType, listener, true)

    /**
     * The handle callers keep. destroy forwards to the rendered view so it can be released when
     * its container goes away.
     */
    class NativeAdHolder(private val view: IRenderView) : AdView {
        override fun destroy() = view.destroy()
    }


    //展示详情页广告
    fun loadNativeDetailAd(
        container: ViewGroup,
        positionId: String,
        listener: AdListener?,
    ): AdView? {
        // Only the detail variant uses animation type 1 and the detail layout. The three methods
        // below share the normal layout with type 0.
        if (isAdBlocked()) return null
        return showNativeAdDefault(container, positionId,
            R.layout.layout_ad_native_normal_news_detail, 1, listener)
    }

    fun loadBannerAd(container: ViewGroup, positionId: String, listener: AdListener?) =
        loadNativeDetailAd(container, positionId, listener)

    fun loadNativeAd(
        container: ViewGroup,
        positionId: String,
        listener: AdListener?,
    ): AdView? {
        if (isAdBlocked()) return null
        return showNativeAdDefault(container, positionId, R.layout.layout_ad_native_normal, 0, listener)
    }

    fun loadNativeFeedAd(
        container: ViewGroup,
        positionId: String,
        listener: AdListener?,
    ): AdView? {
        if (isAdBlocked()) return null
        return showNativeAdDefault(container, positionId, R.layout.layout_ad_native_normal, 0, listener)
    }

    fun loadNativeStreamAd(
        container: ViewGroup,
        positionId: String,
        listener: AdListener?,
    ): AdView? {
        if (isAdBlocked()) return null
        return showNativeAdDefault(container, positionId, R.layout.layout_ad_native_normal, 0, listener)
    }

    /**
     * Returns true only when the user is not VIP (a null power counts as not VIP),
     * force_show_subscribe_done is still false, and no_vip_insert_ad_time is at least 5. For
     * example, a count of 4 gives false and 5 gives true. Failed MMKV reads fall back to false and
     * 0.
     */
    fun shouldShowVipPrompt(context: Activity): Boolean {
        val hasShownVip = UserCenter.getUserPower()?.isVip ?: false
        if (hasShownVip) {
            return false
        }
        val isInstall = try {
            MMKV.defaultMMKV()
                .decodeBool("force_show_subscribe_done", false)
        } catch (e: Exception) {
            e.toString(); false
        }
        if (!isInstall) {
            val insertAdShowTimes = try {
                MMKV.defaultMMKV()
                    .decodeInt("no_vip_insert_ad_time", 0)
            } catch (e: Exception) {
                e.toString(); 0
            }

            val adCount = 5
            if (insertAdShowTimes >= adCount) {
                return true
            }
        }
        return false
    }

    /**
     * Loads with the first loadAd argument true, unlike the false used for the secondary
     * placements. bannerAd's placementId is read, but no banner load is issued here.
     */
    fun preloadAllAds() {
        if (isAdBlocked()) return
        if (isInterstitialReady) {
            AdManager.mainInterstitial.placementId
            AdManager.mainInterstitial.loadAd(true, AdLoadExListener())

            // 预加载原生模板广告
            AdManager.nativeAdTertiary.placementId
            AdManager.nativeAdTertiary.loadAd(true, AdLoadExListener())
            // 预加载原生广告
            AdManager.nativeAd.placementId
            AdManager.bannerAd.placementId
            AdManager.nativeAd.loadAd(true, AdLoadExListener())
        }
    }

    fun promptSubscribe(context: Activity) {
        // 获取插屏广告展示次数
        shouldShowVipPrompt(context)
    }

}
