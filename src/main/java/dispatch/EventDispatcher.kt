/*
 * The single thread in executor owns cached, loaded and sending; every method reaches them only
 * through execute or schedule. dispatch either sends an event at once, or appends its body items
 * to cached and saves them as a JSON string list under KEY_CACHED. Once the count reaches the
 * event's triggerCount, handle wraps a copy of cached in a PendingEvent. handlePending takes that
 * batch's outcome: it clears sending, and on success it removes the sent items.
 */
package dispatch

import analytics.PendingEvent
import android.content.Context
import cache.CachedEvent
import analytics.AnalyticsStore
import com.facebook.internal.GsonProvider
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import device.DeviceUtil
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import report.Analytics
import report.AnalyticsConfig
import report.ReportEvent
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * Sends events to the collector on one worker thread, as JSON. Events that are not sent at once
 * are stored (kept in the key-value store) and sent as one batch once enough have gathered.
 */
object EventDispatcher {
    private const val KEY_CACHED = "ana.cached_events"
    private val executor = Executors.newSingleThreadScheduledExecutor()
    private val client by lazy { OkHttpClient() }
    private val cached = ArrayList<CachedEvent>()
    private var loaded = false
    private var sending = false

    fun dispatch(event: ReportEvent) {
        executor.execute { handle(event) }
    }

    fun retry(event: ReportEvent, delayMs: Int) {
        executor.schedule({ send(event) }, delayMs.toLong(), TimeUnit.MILLISECONDS)
    }

    /** The outcome of a batch: sent items leave the store; unsent ones wait for the next batch. */
    fun handlePending(context: Context, data: PendingData, success: Boolean) {
        executor.execute {
            // This is cleared on failure too, so a later stored event can start a new batch
            // holding the same items.
            sending = false
            if (success) {
                // The batch holds the same CachedEvent objects as cached, because handle copies
                // them by reference, so the sent ones can be found here and removed.
                cached.removeAll(data.events.toSet())
                save()
            }
        }
    }

    private fun handle(event: ReportEvent) {
        try {
            val context = Analytics.context
            if (event.isReportImmediately(context)) {
                send(event)
            } else if (event.isToCache) {
                val body = event.getBody(context) ?: return
                // load reads the store only once per process, so stored items come before the new
                // ones.
                load()
                body.forEach { cached.add(CachedEvent(it.toString())) }
                save()
                event.onCached(context, true)
                // sending stops a second batch while one is out. For example, with triggerCount 20
                // the 20th stored item starts a batch, and later items only add to the store.
                if (cached.size >= event.triggerCount && !sending) {
                    sending = true
                    send(PendingEvent(PendingData(ArrayList(cached)), Analytics.versionCode))
                }
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    private fun send(event: ReportEvent) {
        val context = Analytics.context
        val url = event.getUrl(context)
        val body = event.getBody(context)
        // This ends through failed, and no request is made.
        if (url.isNullOrEmpty() || body == null) {
            event.failed(context, "no url or body")
            return
        }
        val json = JsonObject().apply {
            addProperty("app_key", AnalyticsConfig.appKey)
            addProperty("device_id", DeviceUtil.getDeviceId(context))
            addProperty("user_id", AnalyticsConfig.currentUserId())
            addProperty("country", AnalyticsStore.getString(Analytics.KEY_USER_COUNTRY, null))
            addProperty("version_code", event.versionCode)
            add("events", body)
        }
        try {
            val request = Request.Builder().url(url)
                .post(json.toString().toRequestBody("application/json; charset=utf-8".toMediaType())).build()
            // use closes the response on both branches. A non-2xx code and a thrown exception both
            // go to handleFail.
            client.newCall(request).execute().use {
                if (it.isSuccessful) {
                    event.success(context)
                    Analytics.listener?.onEvent(event)
                } else {
                    event.handleFail(context, it.code.toString(), true)
                }
            }
        } catch (e: Exception) {
            event.handleFail(context, e.toString(), true)
        }
    }

    private fun load() {
        if (loaded) return
        loaded = true
        // With nothing stored, cached stays empty; loaded is already set, so no second read
        // happens.
        val text = AnalyticsStore.getString(KEY_CACHED, null) ?: return
        val items: List<String> = GsonProvider.getGson().fromJson(text, object : TypeToken<List<String>>() {}.type)
        items.forEach { cached.add(CachedEvent(it)) }
    }

    private fun save() {
        AnalyticsStore.putString(KEY_CACHED, GsonProvider.getGson().toJson(cached.map { it.data }))
    }
}
