/*
 * Records app events as JSON objects in a queue and hands them in batches to a reporter set from
 * outside. logEvent builds each event, logs it, queues it and flushes once 30 are pending. The
 * alias methods, report, logDuration, logCampaign and the Sum_ helpers all end in logEvent. Beside
 * the log, the object keeps state read across screens: deep-link and popup news ids, feature
 * switches, the user's country and context, the last campaign and the attribution type.
 */
package app.support

import android.content.Context
import android.util.Log
import com.google.gson.JsonObject
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * The app's event log. An event is a name with key/value pairs given in turn; each is recorded as
 * {"event", "timestamp", key: value…} and queued until the reporter drains it with [flush].
 */
object Analytics {
    private const val TAG = "Analytics"
    /**
     * Pending count at which logEvent flushes by itself. With no reporter set, that flush does
     * nothing and the queue keeps growing.
     */
    private const val FLUSH_SIZE = 30

    /**
     * When true, logEvent drops events before building them. Events already queued still go out on
     * the next flush.
     */
    @JvmField @Volatile var disabled = false

    /** Recorded events not yet handed to [reporter]. */
    val pending = ConcurrentLinkedQueue<JsonObject>()

    /** Takes each batch on [flush]; set by the event reporter. Without one, events stay queued. */
    @Volatile var reporter: ((List<JsonObject>) -> Unit)? = null

    val instance @JvmName("instance") get() = this
    val analyticsInstance get() = this
    @JvmStatic fun getInstance() = this

    // Deep-link and popup news state shared between the splash, main screen and popups.
    @Volatile var deepLinkNewsId: Long? = null
    @Volatile var lastDeepLinkNewsId: Long? = null
    @Volatile var deepLinkEvent: Any? = null
    @Volatile var popupNewsId: Long? = null
    @Volatile var popupNewsTime: Long? = null
    @Volatile var enabled = false
    @Volatile var newInstall = false
    @Volatile var firstInteractReported = false
    @Volatile var cache: Any? = null

    // Feature switches read by the detail and listen screens.
    @Volatile var ttsEnabled = true
    @Volatile var readFullEnabled = true
    fun isEnabled() = ttsEnabled
    fun isTtsEnabled() = ttsEnabled
    fun isListenEnabled() = ttsEnabled
    fun isReadFullEnabled() = readFullEnabled

    private var campaign = ""

    /** The app context and the user's country, given by [setUserCountry] at login. */
    @Volatile var context: Context? = null
    @Volatile var userCountry = ""

    fun setUserCountry(context: Context, country: String) {
        // Keeps the application context rather than the one given, so an activity passed here is
        // not held after it is destroyed.
        this.context = context.applicationContext
        userCountry = country
    }
    var attributionType = 0
        private set

    fun logEvent(event: String, vararg params: String?) {
        if (disabled) return
        val jo = JsonObject()
        jo.addProperty("event", event)
        jo.addProperty("timestamp", System.currentTimeMillis())
        // Reads params as key/value pairs. A trailing key with no value is dropped, a null key
        // skips its pair, and a null value is stored as "". For example ("a","1",null,"2","b")
        // gives {"a":"1"} and ignores "b".
        var i = 0
        while (i + 1 < params.size) {
            params[i]?.let { jo.addProperty(it, params[i + 1] ?: "") }
            i += 2
        }
        Log.d(TAG, jo.toString())
        pending.add(jo)
        // A flush started here runs the reporter on the thread that logged the event reaching the
        // threshold.
        if (pending.size >= FLUSH_SIZE) flush()
    }

    fun flush() {
        // Without a reporter, returns at once and leaves every event queued for a later flush.
        val send = reporter ?: return
        val batch = ArrayList<JsonObject>()
        // Polls until the queue is empty, so events added by other threads in the meantime join
        // this batch. Each event is taken only once, even when two flushes overlap.
        while (true) batch.add(pending.poll() ?: break)
        if (batch.isNotEmpty()) send(batch)
    }

    fun logEventWithParam(event: String, vararg params: String?) = logEvent(event, *params)
    fun logEventWithParams(event: String, vararg params: String?) = logEvent(event, *params)
    fun logEventParam(event: String, vararg params: String?) = logEvent(event, *params)
    fun logEventParams(event: String, vararg params: String?) = logEvent(event, *params)
    fun logParamEvent(event: String, vararg params: String?) = logEvent(event, *params)
    fun logSingleParamEvent(event: String, vararg params: String?) = logEvent(event, *params)
    fun logTwoParamEvent(event: String, vararg params: String?) = logEvent(event, *params)
    fun logEventTwoParams(event: String, vararg params: String?) = logEvent(event, *params)
    fun logUserEvent(event: String, vararg params: String?) = logEvent(event, *params)
    fun logAfCallback(event: String, vararg params: String?) = logEvent(event, *params)
    fun logW(event: String, vararg params: String?) = logEvent(event, *params)
    fun kv(event: String, vararg params: String?) = logEvent(event, *params)
    fun track(event: String, vararg params: String?) = logEvent(event, *params)
    fun trackParam(event: String, vararg params: String?) = logEvent(event, *params)
    fun trackEvent(event: String, vararg params: String?) = logEvent(event, *params)
    fun trackEventWithParam(event: String, vararg params: String?) = logEvent(event, *params)
    fun trackEventWithParams(event: String, vararg params: String?) = logEvent(event, *params)
    fun trackEventWithParam4(event: String, vararg params: String?) = logEvent(event, *params)
    fun trackNamedEvent(event: String, vararg params: String?) = logEvent(event, *params)
    fun trackPushEvent(event: String, vararg params: String?) = logEvent(event, *params)
    fun onEvent(event: String, vararg params: String?) = logEvent(event, *params)
    fun onEventWithParam(event: String, vararg params: String?) = logEvent(event, *params)
    fun onEventWithParams(event: String, vararg params: String?) = logEvent(event, *params)
    fun reportEvent(event: String, vararg params: String?) = logEvent(event, *params)
    fun reportSum(event: String, vararg params: String?) = logEvent(event, *params)
    fun logParamsEvent(event: String, vararg params: String?) = logEvent(event, *params)
    fun logEventValue(event: String, vararg params: String?) = logEvent(event, *params)
    fun logEventArgs(event: String, vararg params: String?) = logEvent(event, *params)
    fun logConversion(event: String) = logEvent(event)
    fun upload() = flush()

    /** An event with optional values of any type, recorded as strings. */
    fun report(event: String, values: Map<String, Any?>?) {
        // Flattens the map into key, value pairs for logEvent. Null values arrive as null and are
        // stored as "", and a null map gives an event with no params.
        val params = values?.flatMap { listOf(it.key, it.value?.toString()) } ?: emptyList()
        logEvent(event, *params.toTypedArray())
    }

    /** A page stay from [start] to [end] in ms, logged as "<page>_Time" with whole seconds. */
    fun logDuration(start: Long, end: Long, page: String) {
        // Logs only when start is set and end is later. Seconds are truncated, so start 1000 and
        // end 4500 give Times "3", and a stay under one second logs "0".
        if (start > 0 && end > start) logEvent("${page}_Time", "Times", ((end - start) / 1000).toString())
    }

    fun logStayTime(start: Long, end: Long, page: String) = logDuration(start, end, page)
    fun trackStayDuration(start: Long, end: Long, page: String) = logDuration(start, end, page)
    fun reportDuration(start: Long, end: Long, page: String) = logDuration(start, end, page)
    fun reportPageDuration(start: Long, end: Long, page: String) = logDuration(start, end, page)
    fun reportStayDuration(start: Long, end: Long, page: String) = logDuration(start, end, page)

    fun logCampaign(campaign: String, campaignId: String, mediaSource: String) {
        // The campaign is stored before logging, so getCampaign returns it even while disabled is
        // true.
        this.campaign = campaign
        logEvent("Sum_AF_Campaign", "Campaign", campaign, "CampaignID", campaignId, "MideaSource", mediaSource)
    }

    fun getCampaign() = campaign

    fun setAttributionType(type: Int) {
        attributionType = type
        logEvent("Sum_AF_Attribution", "Type", type.toString())
    }

    fun trackUserType(type: Int) = logEvent("Sum_UserType", "Type", type.toString())
    fun trackPushOn() = logEvent("Sum_Push_On")
    fun trackAudioOn() = logEvent("Sum_Audio_On")
    fun reportFirstOpen() = logEvent("Sum_First_Open")
    fun reportNotificationEnabled() = logEvent("Sum_Notification_Enabled")
    fun reportDeferredDeepLink(link: String?) = logEvent("Sum_DeferredDeepLink", "Link", link)
    fun reportDeepLink(deepLink: Any) = logEvent("Sum_DeepLink", "Link", deepLink.toString())
}

val analyticsInstance get() = Analytics
