/*
 * Sets the reporter's context, listener, app key, server URL and version code first, so these are
 * in place even when reporting is disabled. When it is enabled, the app's log batches are routed
 * to the dispatcher, a changed version code is reported, a register event is sent, and lifecycle
 * callbacks count started activities to open and close sessions. Session tasks go through
 * EventUtil's single worker thread, so a session's start and end run in the order they were
 * submitted.
 */
package util

import analytics.BaseEvent
import analytics.InteractEvent
import analytics.LaunchEvent
import analytics.RegisterEvent
import analytics.SessionTask
import analytics.UpdateVersionEvent
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import analytics.AnalyticsStore
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import report.Analytics
import report.AnalyticsConfig
import report.EventListener

/**
 * Starts the event reporter: register and version-change reports, a session per stay in the
 * foreground (with launch and interact reports), and the app's event log sent through it.
 */
object AppInitializer {
    /**
     * The version code stored at the last init, compared against the current one on the next.
     */
    private const val KEY_VERSION_CODE = "ana.version_code"
    /**
     * Session kinds handed to SessionTask: the first when the app comes to the foreground, the
     * second when it leaves.
     */
    private const val SESSION_SUB_START = 1
    private const val SESSION_END = 2

    @JvmStatic
    fun init(application: Application, listener: EventListener?) {
        Analytics.context = application
        Analytics.listener = listener
        AnalyticsConfig.appKey = application.packageName
        // System.getProperty returns null when the property is unset.
        AnalyticsConfig.serverUrl = System.getProperty("localnews.baseUrl")
        @Suppress("DEPRECATION")
        Analytics.versionCode = application.packageManager.getPackageInfo(application.packageName, 0).versionCode
        // Returns after the fields above are set: no reports are sent and no session callbacks are
        // registered.
        if (Analytics.disabled) return
        app.support.Analytics.reporter = { Analytics.dispatcher.dispatch(LogBatchEvent(it)) }

        // A stored 0 (nothing stored yet, a first run) sends no update event; a stored 41 with a
        // current 42 sends one.
        val lastVersion = AnalyticsStore.getLong(KEY_VERSION_CODE, 0L)
        if (lastVersion != 0L && lastVersion != Analytics.versionCode.toLong()) {
            Analytics.dispatcher.dispatch(UpdateVersionEvent())
        }
        // Written on every enabled init, so the next launch compares against this version.
        AnalyticsStore.putLong(KEY_VERSION_CODE, Analytics.versionCode.toLong())
        Analytics.dispatcher.dispatch(RegisterEvent())
        application.registerActivityLifecycleCallbacks(SessionCallbacks(application))
    }

    /** The app's logged events, sent as they are. */
    private class LogBatchEvent(private val items: List<JsonObject>) : BaseEvent() {
        override fun getBody(context: Context) = JsonArray().apply { items.forEach { add(it) } }
    }

    private class SessionCallbacks(private val context: Context) : Application.ActivityLifecycleCallbacks {
        /**
         * Activities started and not yet stopped.
         */
        private var started = 0

        override fun onActivityStarted(activity: Activity) {
            // Only the step from 0 to 1 opens a session. Moving from activity A to B starts B
            // (count 2) before A stops (count 1), so no new session begins.
            if (started++ == 0) {
                EventUtil.execute(SessionTask(context, SESSION_SUB_START))
                InteractEvent.createIfEnabled()?.let { Analytics.dispatcher.dispatch(it) }
                LaunchEvent.createIfEnabled()?.let { Analytics.dispatcher.dispatch(it) }
            }
        }

        override fun onActivityStopped(activity: Activity) {
            // The started > 0 guard keeps the count from going negative when a stop arrives for an
            // activity started before these callbacks were registered.
            if (started > 0 && --started == 0) {
                EventUtil.execute(SessionTask(context, SESSION_END))
            }
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }
}
