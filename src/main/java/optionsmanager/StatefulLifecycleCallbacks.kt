package optionsmanager

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** Tracks how many activities are started, so the options provider knows whether the app is in front. */
class StatefulLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    var startedCount = 0

    val isForeground: Boolean
        get() = startedCount > 0

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {
        startedCount++
    }
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {
        startedCount--
    }
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
