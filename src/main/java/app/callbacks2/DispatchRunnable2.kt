/*
 * Runs one of several deferred actions chosen by kind, using the target and obj captured at
 * construction. Kind 3 hands an event to the handler stored as a map entry's key. Kind 4 loads a
 * post's images into a view holder's cover. Kind 5 passes a drawable to a callback. Every other
 * kind reports a splash ad's eCPM through its adapter.
 */
package app.callbacks2

import android.graphics.drawable.Drawable

import com.anythink.core.api.ATAdInfo
import com.telrenia.android.localnews.model.PostContent

import com.google.firebase.events.Event
import com.google.firebase.events.EventHandler
import ad.topon.splash.TopOnSplashAdapter
import app.newsfeed.PostViewHolder
import splash.AdRevenueUtils

/**
 * Shared [Runnable]; [kind] selects the task, [target] and [obj] are its captured values.
 */
class DispatchRunnable2(private val target: Any, private val obj: Any?, private val kind: Int) :
    Runnable {

    override fun run() {
        // SDK branches that call library internals are left out.
        when (kind) {
            3 -> {
                // Kind 3 expects target to be a Map.Entry whose key is an EventHandler and obj to
                // be an Event; any other types throw ClassCastException.
                this.target as Map.Entry<*, *>
                @Suppress("UNCHECKED_CAST")
                (target.key as EventHandler<Any?>).handle(obj as Event<Any?>)
            }

            4 -> {
                this.target as PostViewHolder
                obj as PostContent
                val coverContent = target.binding.coverContent
                // Both URL lists are mapped from the same imgList, so the big URL and thumbnail at
                // each index belong to the same image.
                coverContent.setImages(
                    obj.imgList.map { it.bigUrl },
                    obj.imgList.map { it.thumbUrl },
                    4
                )
            }

            5 -> {
                this.target as (Drawable?) -> Unit
                target.invoke(obj as Drawable?)
            }

            else -> {
                this.target as TopOnSplashAdapter
                val info = obj as ATAdInfo?
                val loader = target
                val splashAd = loader.splashAd
                // eCPM is computed only when the adapter holds a splash ad and the ad info is
                // non-null; if either is missing, 0.0 is reported instead.
                if (splashAd != null && info != null) {
                    val ecpm = AdRevenueUtils.getEcpm(splashAd, info, "c")
                    target.reportEcpm(ecpm)
                } else {
                    loader.reportEcpm(0.0)
                }
            }
        }
    }

}
