package app.callbacks2

import android.graphics.drawable.Drawable

import com.anythink.core.api.ATAdInfo
import com.telrenia.android.localnews.model.PostContent
import com.telrenia.android.localnews.widget.CoverImageView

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
        // SDK branches that call library internals are left out.
        when (kind) {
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
