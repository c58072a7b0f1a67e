/*
 * Combines a device-id provider, a cancellation hook, a location-permission result handler, two
 * listener-event dispatchers and a crash-report continuation, and each of them casts owner to the
 * type it needs. Only invoke reads mode. getId passes the provider's answer to the callback
 * through IdCallbackForwarder. The continuation deletes a finished report's file and turns task
 * success into true.
 */
package app.callbacks2

import android.app.Application
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.Task
import com.telrenia.android.localnews.ui.splash.NewGuideLocationActivity
import com.optimobi.ads.optAdApi.helper.IdCallback
import com.optimobi.ads.optAdApi.helper.OnIdGotCallback
import app.support.Analytics
import app.city.CityLocator
import androidx.core.content.ContextCompat
import ads.idcallback.IdCallbackForwarder
import deviceid.DeviceIdProvider
import crashreports.SessionReport
import com.google.android.exoplayer2.drm.DrmSessionEventListener as DrmEventListener
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.util.ListenerSet
import java.io.File

class PermissionCallback(
    owner: Any,
    mode: Int,
) : ListenerSet.Event<Any?>,
    Continuation<SessionReport, Boolean>,
    IdCallback,
    OnCanceledListener,
    ActivityResultCallback<ActivityResult> {
    /**
     * Read only by invoke: 0 dispatches the playing state, and any other value treats owner as a
     * DRM event dispatcher.
     */
    @JvmField
    val mode: Int = mode
    @JvmField
    val owner: Any = owner

    override fun getId(callback: OnIdGotCallback) {
        val application: Application = owner as Application
        // The callback is wrapped in IdCallbackForwarder, so DeviceIdProvider reports through it
        // rather than to the callback directly.
        DeviceIdProvider.fetchId(application, IdCallbackForwarder(callback))
    }

    /**
     * The owner must be a no-argument function, and it runs each time the task is canceled.
     */
    override fun onCanceled() {
        (owner as Function0<*>).invoke()
    }

    /**
     * The ActivityResult is not inspected; the event is logged only when the permission is
     * granted, but refreshLocationAndSave runs either way.
     */
    override fun onActivityResult(result: ActivityResult) {
        val activity: NewGuideLocationActivity = owner as NewGuideLocationActivity
        if (ContextCompat.checkSelfPermission(activity, "android.permission.ACCESS_COARSE_LOCATION") == 0) {
            val analytics: Analytics = Analytics
            analytics.logEvent("Location_Permission_Opened", "location", "CityChoose")
            analytics.flush()
        }

        CityLocator.refreshLocationAndSave(activity)
    }

    override fun invoke(listener: Any) {
        when (mode) {
            0 -> {
                val player: Player = owner as Player
                (listener as Player.Listener).onIsPlayingChanged(player.isPlaying)
            }

            else -> {
                // The dispatcher's windowIndex and mediaPeriodId are passed with the event so
                // listeners know which media it concerns.
                val dispatcher = owner as DrmEventListener.EventDispatcher
                (listener as DrmEventListener).onDrmKeysRemoved(dispatcher.windowIndex, dispatcher.mediaPeriodId)
            }
        }
    }

    override fun then(task: Task<SessionReport>): Boolean {
        val succeeded: Boolean
        // The method returns true whenever the task succeeded, whether or not the file was
        // deleted; a failed task returns false and its exception is not rethrown.
        if (task.isSuccessful) {
            val report: SessionReport = task.result
            report.report
            Log.isLoggable("FirebaseCrashlytics", 3)
            val file: File = report.reportFile
            // delete returns false when the file is missing or cannot be removed; neither outcome
            // changes the result.
            if (file.delete()) {
                file.path
                Log.isLoggable("FirebaseCrashlytics", 3)
            } else {
                file.path
            }
            succeeded = true
        } else {
            task.exception
            succeeded = false
        }
        return succeeded
    }
}
