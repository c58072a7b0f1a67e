/*
 * Implements many unrelated listener interfaces in one class, and each override casts target to
 * the type it expects, so an instance only works for the callback its target matches. Only invoke
 * reads kind: kind 0 sends a state snapshot to a listener, and any other kind fires a playback
 * event. The remaining overrides handle the city page's location-permission result, the
 * update-install dialog result and pull-to-refresh. They also wire crash-analytics listeners to a
 * connector, return caption buffers to their pool and forward calls to library methods.
 */
package app.callbacks2

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log

import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.FragmentResultListener
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.appsflyer.internal.AFb1vSDK
import com.appsflyer.internal.AFd1iSDK
import com.google.android.exoplayer2.offline.ProgressiveDownloader
import com.google.android.exoplayer2.upstream.cache.CacheWriter
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.ui.mycontent.MyContentFragment
import com.telrenia.android.localnews.ui.settings.guide.location.LocationPermissionGuideActivity

import androidx.core.app.ActivityCompat
import analyticsevents.BlockingEventLogger
import analyticsevents.BreadcrumbReceiver
import analyticsevents.OriginEventLogger
import caption.CaptionDecoder
import city.CityChooseFragment
import connector.ConnectorApi
import androidx.core.content.ContextCompat
import crashanalytics.AnalyticsListener
import crashanalytics.AnalyticsProxy
import decoder.OutputBuffer
import deferred.DeferredValue
import deferred.ValueProvider
import location.LocationHelper
import app.support.Analytics
import manager.UpdateInstallManager
import mediastate.StateSnapshot
import mediastate.StateSource
import mediautil.ItemConsumer
import mediautil.ListenerHub
import playbackanalytics.PlaybackListener

import java.util.concurrent.TimeUnit

/**
 * Shared callback implementation; [kind] selects the behaviour where one method serves several callbacks.
 */
class MultiCallback(
    private val target: Any,
    private val kind: Int,
) : ListenerHub.Notifier<Any?>,
    ItemConsumer<Any?>,
    OutputBuffer.Owner<OutputBuffer>,
    com.applovin.exoplayer2.e.a_2.d_2,
    AFd1iSDK.AFa1zSDK,
    CacheWriter.ProgressListener,
    DeferredValue.Handler<ConnectorApi>,
    ActivityResultCallback<Boolean>,
    SwipeRefreshLayout.OnRefreshListener,
    FragmentResultListener {

    // Handles the location permission request result of the city choose page
    override fun onActivityResult(result: Boolean) {
        this.target as CityChooseFragment
        val activity = target.requireActivity()
        // The guide activity opens only when permission is still denied and no rationale may be
        // shown, meaning the user can no longer be asked in-app. Otherwise the permission is
        // checked again below.
        if (ContextCompat.checkSelfPermission(activity, ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
            !ActivityCompat.shouldShowRequestPermissionRationale(activity, ACCESS_COARSE_LOCATION)
        ) {
            val application = NewsApplication.helper.application
            val launcher = target.locationGuideLauncher
            val intent = Intent(application, LocationPermissionGuideActivity::class.java)
            intent.putExtra("from", "CityChoose")
            // If the fragment has no launcher, nothing opens.
            launcher?.launch(intent)
        } else {
            if (ContextCompat.checkSelfPermission(
                    NewsApplication.helper.application,
                    ACCESS_COARSE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                Analytics.logEventWithParam(
                    "Location_Permission_Opened",
                    "location",
                    "CityChoose"
                )
                Analytics.flush()
                // This runs only once the permission is confirmed granted, after the opened event
                // has been logged and flushed.
                LocationHelper.requestLocation(target.requireActivity())
            } else {
                // This is reached when permission is denied but a rationale could still be shown;
                // it reports a failed locate with code -1.
                LocationHelper.onLocateFailed(-1, "")
            }
        }
    }

    // 用户收到更新应用提示后，同意更新应用
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        this.target as UpdateInstallManager
        // Results under any other key are ignored.
        if (requestKey == "install_dialog_request_key") {
            Analytics.logEvent("Sum_UpdateInstallPush_Click")
            target.updateManager?.completeUpdate()
            // Clears the stored result for this key so it is not handled again; if there is no
            // host fragment, this is skipped.
            target.hostFragment?.parentFragmentManager?.clearFragmentResult("install_dialog_request_key")
        }
    }

    override fun onRefresh() {
        this.target as MyContentFragment
        target.loadContent(true)
    }

    override fun handle(provider: ValueProvider<ConnectorApi>) {
        this.target as AnalyticsProxy
        Log.isLoggable("FirebaseCrashlytics", 3)
        val connector = provider.get()
        val originLogger = OriginEventLogger(connector)
        val listener = AnalyticsListener()
        // Registration is tried under "clx" first and falls back to "crash" when that returns
        // null. If both return null, nothing is wired and the target's fields keep their previous
        // values.
        var handle = connector.registerListener("clx", listener)
        if (handle == null) {
            Log.isLoggable("FirebaseCrashlytics", 3)
            handle = connector.registerListener("crash", listener)
        }
        if (handle != null) {
            Log.isLoggable("FirebaseCrashlytics", 3)
            val breadcrumbReceiver = BreadcrumbReceiver()
            val unit = TimeUnit.MILLISECONDS
            val blockingLogger = BlockingEventLogger(originLogger)
            // The target's monitor is held while its breadcrumb handlers are copied and its source
            // and logger fields are replaced, so all of this happens as one step under that lock.
            synchronized(target) {
                // Every handler the target already holds is registered with the new receiver
                // before the receiver is attached to the listener and the target.
                for (handler in target.breadcrumbHandlers) {
                    breadcrumbReceiver.registerBreadcrumbHandler(handler)
                }
                listener.breadcrumbReceiver = breadcrumbReceiver
                listener.originReceiver = blockingLogger
                target.breadcrumbSource = breadcrumbReceiver
                target.eventLogger = blockingLogger
            }
        }
    }

    // Resets the buffer and returns it to the decoder's pool
    override fun releaseOutputBuffer(buffer: OutputBuffer) {
        this.target as CaptionDecoder
        val captionBuffer = buffer as CaptionDecoder.CaptionOutputBuffer
        // The buffer is reset before it is pooled, so a reused buffer carries no flags, timestamp
        // or subtitle from its previous use.
        captionBuffer.flags = 0
        captionBuffer.timeUs = 0L
        captionBuffer.subtitle = null
        target.availableOutputBuffers.add(captionBuffer)
    }

    override fun invoke(obj: Any?) {
        // Kind 0 needs a StateSnapshot target and a StateSource.Listener obj. Any other kind
        // ignores target and requires obj to be a PlaybackListener.
        when (this.kind) {
            0 -> {
                this.target as StateSnapshot
                (obj as StateSource.Listener).onSnapshot(target)
            }

            else -> {
                (obj as PlaybackListener).onPlaybackEvent()
            }
        }
    }

    override fun timeUsToTargetTime(l: Long): Long {
        this.target as com.applovin.exoplayer2.e.p_2
        return target.a(l)
    }

    override fun onConfigurationChanged(z: Boolean) {
        this.target as AFb1vSDK
        AFb1vSDK.f(target, z)
    }

    override fun accept(obj: Any?) {
        this.target as Throwable
        (obj as androidx.media3.exoplayer.drm.a_2.a_3).d(target as Exception)
    }

    override fun onProgress(l: Long, l1: Long, l2: Long) {
        this.target as ProgressiveDownloader
        // The three progress values are forwarded unchanged, along with the downloader, to the
        // static helper.
        ProgressiveDownloader.a(target, l, l1, l2)
    }

}
