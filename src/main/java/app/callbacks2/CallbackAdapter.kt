/*
 * Multiplexes activity-result, listener-set, lazy-component and Task continuation callbacks over
 * one target and an integer kind. onActivityResult branches on kind 4 for the calendar permission
 * dialog, on 5 for a city picked on the weather screen, and otherwise on the auto-start guide;
 * invoke branches on kind 0 for delivering cues. then() runs on the task that yields the activated
 * config container. On success it clears the pending cache and its file and pushes A/B experiments
 * to the handler. A target that does not match the kind fails with ClassCastException at the cast.
 */
package app.callbacks2

import androidx.lifecycle.lifecycleScope
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.util.Log
import app.databinding.WeatherDetailBinding
import androidx.media3.common.Player
import app.support.Analytics
import ui.dialog.CalendarPermissionDialog
import async.CoroutineLauncher
import async.Schedulers
import cache.ConfigContainer
import com.google.android.exoplayer2.analytics.AnalyticsCollector
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.abt.AbtException
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.model.City
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.home.weather.WeatherDetailActivity
import com.telrenia.android.localnews.ui.settings.guide.autostart.OppoAutoStartGuideActivity
import config.ConfigClient
import crash.NativeComponent
import crash.NativeComponentProxy
import deferred.ComponentProvider
import deferred.LazyComponent
import org.json.JSONArray
import org.json.JSONException
import permission.PermissionRequest
import androidx.media3.common.text.CueGroup
import ui.actions.AlertWeatherLoader

class CallbackAdapter(
    val target: Any,
    val kind: Int,
) : androidx.media3.common.util.ListenerSet.Event<Any?>, ListenerSet.Event<Any?>, LazyComponent.Handler<NativeComponent>,
    Continuation<ConfigContainer, Boolean>, androidx.activity.result.ActivityResultCallback<Any?> {

    override fun onActivityResult(o: Any?) {
        when (kind) {
            4 -> {
                val dialog = target as CalendarPermissionDialog
                val result = o as androidx.activity.result.ActivityResult
                val application: Application = NewsApplication.helper.getApp()
                // The analytics event fires only if both calendar permissions are granted when the
                // result arrives; the dialog's g() is called either way.
                if (PermissionRequest.hasPermissions(application, "android.permission.WRITE_CALENDAR", "android.permission.READ_CALENDAR")) {
                    Analytics.analyticsInstance.logEvent("Calendar_Permission_Opened")
                }
                dialog.g()
            }
            5 -> {
                val activity = target as WeatherDetailActivity
                val city = o as City?
                val companion = WeatherDetailActivity.launcher
                // A null city leaves every field, the label and all loads untouched.
                if (city != null) {
                    activity.cityId = city.getServiceCityId()
                    activity.cityNameAscii = city.getCityNameAscii()
                    activity.lat = city.getLat()
                    activity.lng = city.getLng()
                    (activity.getBinding() as WeatherDetailBinding).cityNameText.setText(city.getCityName())
                    val viewModel = activity.getWeatherViewModel()
                    // cityId was set from the city just above, so the !! relies on
                    // getServiceCityId() returning non-null; a null id throws NullPointerException
                    // here, before any load starts.
                    val cityId = activity.cityId!!
                    viewModel.loadWeather(cityId, activity.cityNameAscii, activity.lat, activity.lng)
                    // Alert weather is loaded through the activity's lifecycleScope on the
                    // background scheduler, after the weather view model has been asked to load.
                    CoroutineLauncher.start(activity.lifecycleScope, Schedulers.background, 0, AlertWeatherLoader(activity, null), 2)
                    // A new News whose type is "weather" is passed along with the city id, which
                    // falls back to an empty string if it were null.
                    val news = News()
                    news.type = "weather"
                    val newsViewModel = activity.getNewsViewModel()
                    val currentCityId = activity.cityId
                    newsViewModel.loadWeatherNews(news, currentCityId ?: "")
                }
            }
            else -> {
                val context: Context = target as OppoAutoStartGuideActivity
                val result = o as androidx.activity.result.ActivityResult
                com.android.billingclient.api.c_2.e(context)
                // Same handling as the other auto-start guide: the result is ignored, the kill
                // runs, and any exception is printed rather than thrown.
                val manager = context.getSystemService("activity") as ActivityManager
                try {
                    manager.killBackgroundProcesses("com.android.settings")
                } catch (e1: Exception) {
                    e1.printStackTrace()
                }
            }
        }
    }

    override fun onAvailable(provider: ComponentProvider<NativeComponent>) {
        val proxy = target as NativeComponentProxy
        Log.isLoggable("FirebaseCrashlytics", 3)
        // The provider's instance is stored in availableComponent once it becomes available, for
        // later use through the proxy.
        proxy.availableComponent.set(provider.get())
    }

    override fun invoke(o: Any) {
        when (kind) {
            0 -> {
                // kind 0 forwards a cue group to Media3 listeners; any other kind treats target as
                // an analytics event time.
                val cueGroup = target as CueGroup
                (o as Player.Listener).onCues(cueGroup)
            }
            else -> AnalyticsCollector.W(target as AnalyticsListener.EventTime, o as AnalyticsListener)
        }
    }

    override fun then(task: Task<ConfigContainer>): Boolean {
        val client = target as ConfigClient
        val activated: Boolean
        // A failed task returns false and leaves the pending cache and its file untouched.
        if (task.isSuccessful) {
            val pending = client.pendingCache
            // Under the cache's own lock, the cached task is replaced with one already completed
            // with null, which clears the in-memory pending entry.
            synchronized(pending) {
                pending.cachedTask = Tasks.forResult(null)
            }
            val storage = pending.storage
            // The backing file is deleted under the storage lock, so the disk copy is cleared
            // along with the memory entry.
            synchronized(storage) {
                storage.context.deleteFile(storage.fileName)
            }
            if (task.getResult() != null) {
                val experiments: JSONArray = task.getResult().abtExperiments
                if (client.abtHandler != null) {
                    try {
                        // Malformed experiment JSON or a failed A/B update is logged and
                        // swallowed, and activation still returns true.
                        val list = ConfigClient.toExperimentMaps(experiments)
                        client.abtHandler.replaceAllExperiments(list)
                    } catch (e: JSONException) {
                        Log.e("FirebaseRemoteConfig", "Could not parse ABT experiments from the JSON response.", e)
                    } catch (e: AbtException) {
                        Log.w("FirebaseRemoteConfig", "Could not update ABT experiments.", e)
                    }
                }
            } else {
                // A null result still counts as activated; only the experiment update is skipped.
                Log.e("FirebaseRemoteConfig", "Activated configs written to disk are null.")
            }
            activated = true
        } else {
            activated = false
        }
        return activated
    }
}
