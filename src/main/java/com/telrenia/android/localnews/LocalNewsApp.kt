/*
 * Keeps app-wide activity state in companion fields so any code can read it without holding a
 * reference: the lifecycle callbacks update the started count, the foreground flag, the resumed
 * activity and the live activity list. The companion also holds plain flags and ids with no logic
 * of their own.
 */
package com.telrenia.android.localnews

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Tracks the app's activities: how many are started (the app is in the foreground while one is),
 * the resumed one and the stack of live ones. Activities named in activityFilter (the push pages
 * shown over other apps) are not counted as bringing the app to the foreground.
 */
class LocalNewsApp : Application.ActivityLifecycleCallbacks {

    /**
     * Counts started activities outside activityFilter; with A started and then B it reads 2, and
     * A stopping leaves 1, so the app stays foreground across the switch.
     */
    private var startedCount = 0

    val isForeground: Boolean
        get() = Companion.isForeground

    var openingSettings = false
    var pushWindowShowing = false

    init {
        // The last constructed instance wins; reading tracker before any instance exists throws,
        // as it is lateinit.
        tracker = this
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        // Entries are compared as full class names, so filter strings must match javaClass.name.
        if (activity.javaClass.name in activityFilter) return
        startedCount++
        Companion.isForeground = true
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
        if (activity.javaClass.name in activityFilter) return
        // The guard keeps the count at zero or above, even if stops outnumber starts.
        if (startedCount > 0) startedCount--
        Companion.isForeground = startedCount > 0
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
        // Cleared only when the destroyed activity is the resumed one; pausing never clears it.
        if (currentActivity === activity) currentActivity = null
    }

    companion object {
        lateinit var tracker: LocalNewsApp
        val lifecycleTracker: LocalNewsApp
            get() = tracker

        val activityFilter = ArrayList<String>()
        private val activities = ArrayList<Activity>()
        var currentActivity: Activity? = null

        var isForeground = false
        val isAppForeground: Boolean
            get() = isForeground
        val isBackground: Boolean
            get() = !isForeground

        /**
         * Returns the most recently created activity that is still alive, or null when none is.
         */
        fun topActivity(): Activity? = activities.lastOrNull()

        var isJumpSettings = false
        var isOpeningNotificationSettings = false
        var isInAppSettings = false
        var isOpeningFullScreenSettings = false
        var openedNotificationSettings = false
        var autoStartReturning = false
        var ignoreNextResume = false
        var isJumpingInside = false
        var isFirstDayDialogShowing = false
        var hasActivityShow = false
        var isFullScreenPushShown = false
        var isPushActivityShown = false
        var needsRefreshUser = false
        var skipNextCheck = false
        var dayNightChanged = false

        var isFromGrowth = false
        var openNewsId = 0L
        var notificationGuideShown = false
        var pushNewsId = 0L
        var pushFrom = 0
        var sourceType = 0
        var sourceId = 0L

        private var checkUpdate = false
        /**
         * A flag set here stays set until resetCheckUpdate clears it, however often
         * needCheckUpdate reads it.
         */
        fun markNewIntent() {
            checkUpdate = true
        }
        fun needCheckUpdate() = checkUpdate
        fun resetCheckUpdate() {
            checkUpdate = false
        }
    }
}
