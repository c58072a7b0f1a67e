/*
 * Another multi-role callback that casts its owner once per method, so an instance only works for
 * the roles its owner type fits. It wraps an extractors factory into progressive media extractors
 * and passes default-display changes to a frame release helper. It turns a registration Task's
 * Bundle into an id string or an IOException, and runs a function when a task fails. It also
 * handles the location-permission result for the onboarding guide screen and dispatches player
 * listener events. Only invoke reads mode.
 */
package app.callbacks2

import android.content.Context
import android.os.Bundle
import android.view.Display
import androidx.activity.result.ActivityResultCallback
import com.google.android.exoplayer2.extractor.ExtractorsFactory
import com.google.android.exoplayer2.source.ProgressiveMediaExtractor
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.video.VideoFrameReleaseHelper
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.telrenia.android.localnews.ui.splash.NewGuideLocationActivity
import com.tencent.mmkv.MMKV
import app.support.Analytics
import app.city.CityLocator
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.analytics.PlayerId
import com.google.android.exoplayer2.source.BundledExtractorsAdapter
import com.google.android.exoplayer2.util.ListenerSet
import java.io.IOException

class MultiCallback2(
    owner: Any,
    mode: Int,
) : ListenerSet.Event<Any?>,
    ProgressiveMediaExtractor.Factory,
    VideoFrameReleaseHelper.DisplayHelper.Listener,
    Continuation<Bundle, String>,
    OnFailureListener,
    ActivityResultCallback<Boolean> {
    /**
     * Read only by invoke: 0 sends playback parameters, and any other value takes the else branch.
     */
    @JvmField
    val mode: Int = mode
    @JvmField
    val owner: Any = owner

    /**
     * Each call wraps the same owner factory in a new adapter; playerId is not used.
     */
    override fun createProgressiveMediaExtractor(playerId: PlayerId): ProgressiveMediaExtractor {
        return BundledExtractorsAdapter(owner as ExtractorsFactory)
    }

    /**
     * The owner must be the VideoFrameReleaseHelper; the display, which may be null, is passed on
     * unchanged.
     */
    override fun onDefaultDisplayChanged(display: Display?) {
        VideoFrameReleaseHelper.a(owner as VideoFrameReleaseHelper, display)
    }

    override fun then(task: Task<Bundle>): String {
        // getResult rethrows the task's failure directly when it is an IOException; a missing
        // Bundle is then reported as SERVICE_NOT_AVAILABLE.
        val result: Bundle? = task.getResult(IOException::class.java)
        if (result == null) {
            throw IOException("SERVICE_NOT_AVAILABLE")
        }

        // Keys are tried in order, registration_id and then unregistered, and the first non-null
        // value is returned; for example, a Bundle holding only unregistered="x" yields "x".
        var registrationId: String? = result.getString("registration_id")
        if (registrationId != null) {
            return registrationId
        } else {
            registrationId = result.getString("unregistered")
            if (registrationId != null) {
                return registrationId
            } else {
                val error: String? = result.getString("error")
                // An error of "RST" maps to INSTANCE_ID_RESET; any other error text becomes the
                // message as it is, so error="TIMEOUT" throws IOException("TIMEOUT").
                if ("RST" == error) {
                    throw IOException("INSTANCE_ID_RESET")
                } else if (error != null) {
                    throw IOException(error)
                } else {
                    // With no id and no error key, the method ends with the same
                    // SERVICE_NOT_AVAILABLE message used for a null Bundle.
                    result.toString()
                    Throwable()
                    throw IOException("SERVICE_NOT_AVAILABLE")
                }
            }
        }
    }

    /**
     * The exception is not examined; the owner must be a no-argument function, and it runs on
     * every failure.
     */
    override fun onFailure(e: Exception) {
        (owner as Function0<*>).invoke()
    }

    /**
     * The boolean result is not read; the permission is queried again from the system.
     */
    override fun onActivityResult(result: Boolean) {
        val activity: NewGuideLocationActivity = owner as NewGuideLocationActivity
        if (ContextCompat.checkSelfPermission(activity, "android.permission.ACCESS_COARSE_LOCATION") == 0 ||
            ActivityCompat.shouldShowRequestPermissionRationale(
                activity,
                "android.permission.ACCESS_COARSE_LOCATION"
            )
        ) {
            val applicationContext: Context = activity.applicationContext
            // Holding a rationale without a grant counts as a reject here, the same as the outer
            // else branch.
            if (ContextCompat.checkSelfPermission(applicationContext, "android.permission.ACCESS_COARSE_LOCATION") == 0) {
                // A failure to store the flag is caught, so analytics, locating and the animation
                // still run.
                try {
                    MMKV.defaultMMKV().encode("location_permisson_key", true)
                } catch (e: Exception) {
                    e.toString()
                }

                val analytics: Analytics = Analytics
                analytics.logEvent("LocationpermissionsDialoge_Agree_Click", "From", activity.source)
                // Unlike ActionCallback, the location refresh starts before the analytics flush.
                CityLocator.refreshLocationAndSave(activity)
                analytics.flush()
                activity.showGeoAnimation()
            } else {
                Analytics.logEvent("LocationpermissionsDialoge_Reject_Click", "From", activity.source)
                activity.refreshLocationSettings()
            }
        } else {
            Analytics.logEvent("LocationpermissionsDialoge_Reject_Click", "From", activity.source)
            activity.refreshLocationSettings()
        }
    }

    // mode 0 dispatches a playback parameters change, any other mode an analytics event
    override fun invoke(listener: Any) {
        when (mode) {
            0 -> {
                // The player's playbackParameters are read at the moment the event is dispatched.
                val player: Player = owner as Player
                (listener as Player.Listener).onPlaybackParametersChanged(player.playbackParameters)
            }

            else -> com.applovin.exoplayer2.a.a_2.P(
                owner as com.applovin.exoplayer2.a.b_2.a_2,
                listener as com.applovin.exoplayer2.a.b_2
            )
        }
    }
}
