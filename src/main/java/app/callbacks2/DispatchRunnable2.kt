package app.callbacks2

import android.graphics.drawable.Drawable

import androidx.media3.exoplayer.ExoPlaybackException

import com.anythink.core.api.ATAdInfo
import com.telrenia.android.localnews.model.PostContent
import com.telrenia.android.localnews.widget.CoverImageView

import androidx.media3.common.util.Log as MediaLog
import com.google.firebase.events.Event
import com.google.firebase.events.EventHandler
import postview.PostContentHolder
import splash.AdRevenueUtils
import splash.SplashAdLoader

/**
 * Shared [Runnable]; [kind] selects the task, [target] and [obj] are its captured values.
 */
class DispatchRunnable2(private val target: Any, private val obj: Any?, private val kind: Int) :
    Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                this.target as PlayerInternal
                obj as QueuedMessage
                try {
                    // Runs on a thread other than the playback thread; a playback exception is
                    // logged and rethrown unchecked so it is not lost there.
                    target.deliverMessage(obj)
                } catch (e: ExoPlaybackException) {
                    MediaLog.e(
                        "ExoPlayerImplInternal",
                        "Unexpected error delivering message on external thread.",
                        e
                    )
                    throw RuntimeException(e)
                }
            }

            1 -> {
                this.target as androidx.media3.exoplayer.drm.a_2.a_3
                (obj as androidx.media3.exoplayer.drm.a_2).v(target.a, target.b)
            }

            2 -> {
                com.applovin.exoplayer2.b.g_2.a_2.h(
                    target as com.applovin.exoplayer2.b.g_2.a_2,
                    obj as com.applovin.exoplayer2.c.e_2
                )
            }

            3 -> {
                this.target as Map.Entry<*, *>
                @Suppress("UNCHECKED_CAST")
                (target.key as EventHandler<Any?>).handle(obj as Event<Any?>)
            }

            4 -> {
                this.target as PostContentHolder
                obj as PostContent
                val coverContent = target.binding.coverContent
                // Both URL lists come from the same imgList, so big and thumbnail URLs stay paired
                // by index.
                CoverImageView.setImages(
                    coverContent,
                    obj.imgList.map { it.bigUrl },
                    obj.imgList.map { it.thumbUrl },
                    4,
                    8
                )
            }

            5 -> {
                // Unchecked cast; a null drawable is passed through as is.
                this.target as (Drawable?) -> Unit
                target.invoke(obj as Drawable?)
            }

            else -> {
                this.target as SplashAdLoader.StatusListener
                val info = obj as ATAdInfo?
                val loader = target.`this$0`
                val splashAd = loader.splashAd
                // Without a loaded ad or ad info an eCPM of 0.0 is still reported, so a report is
                // always made.
                if (splashAd != null && info != null) {
                    val ecpm = AdRevenueUtils.getEcpm(splashAd, info, "c")
                    target.`this$0`.reportEcpm(ecpm)
                } else {
                    loader.reportEcpm(0.0)
                }
            }
        }
    }

}
