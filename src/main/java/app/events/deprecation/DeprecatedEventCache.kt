/*
 * Keeps a shared set of app event names that the server's settings mark as deprecated, and removes
 * matching events from a batch. loadDeprecatedEvents parses the restrictive-data JSON from the app
 * settings. Keys flagged as deprecated go into deprecatedEvents, and every other key becomes a
 * rule listing its deprecated parameters. filterDeprecatedEvents reads only deprecatedEvents and
 * does nothing while enabled is false. Both methods first ask GuardUtils whether this class is
 * disabled, and they catch failures instead of passing them to the caller.
 */
package app.events.deprecation

import com.facebook.FacebookSdk
import com.facebook.appevents.AppEvent
import com.facebook.internal.Utility
import com.facebook.internal.FetchedAppSettingsManager
import guard.GuardUtils
import org.json.JSONObject

object DeprecatedEventCache {
    /**
     * Gate for filterDeprecatedEvents only: while false, events pass through untouched. Loading
     * does not read it.
     */
    @JvmField
    var enabled = false
    /**
     * Holds one entry per settings key not flagged as deprecated, with its deprecated_param names;
     * the list is empty when that array is absent.
     */
    @JvmField
    val rules = ArrayList<EventParamRule>()
    /**
     * Loading only adds to this set and never removes from it, so names build up across loads.
     */
    @JvmField
    val deprecatedEvents = HashSet<String>()

    @JvmStatic
    fun filterDeprecatedEvents(events: MutableList<AppEvent>) {
        if (GuardUtils.isDisabled(DeprecatedEventCache::class.java)) {
            return
        }
        try {
            if (!enabled) {
                return
            }
            // Removing through the iterator lets the list shrink during the walk, so the caller
            // must pass a list whose iterator supports remove. Example: [A, B, A] with the set {A}
            // leaves [B].
            val iterator = events.iterator()
            while (iterator.hasNext()) {
                val event = iterator.next()
                if (deprecatedEvents.contains(event.name)) {
                    iterator.remove()
                }
            }
        } catch (e: Throwable) {
            GuardUtils.handleThrowable(e, DeprecatedEventCache::class.java)
        }
    }

    /**
     * Synchronized, so two loads cannot interleave their clear and add steps on the shared
     * collections.
     */
    @Synchronized
    fun loadDeprecatedEvents() {
        if (GuardUtils.isDisabled(this)) {
            return
        }
        try {
            val appId = FacebookSdk.getApplicationId()
            // A null settings result ends the load and leaves both collections as they were.
            val fetchAppSettings = FetchedAppSettingsManager.queryAppSettings(appId, false) ?: return
            val eventsJson = fetchAppSettings.restrictiveDataSetting
            // Load Rules configurations
            if (eventsJson != null && eventsJson.isNotEmpty()) {
                // This runs before rules.clear(), so malformed text throws into the swallowed
                // Exception branch and the old rules survive. Null or empty text skips parsing
                // altogether.
                val eventsObject = JSONObject(eventsJson)
                rules.clear()
                val iter = eventsObject.keys()
                while (iter.hasNext()) {
                    val key = iter.next()
                    // getJSONObject throws when a value is not an object, which ends the loop and
                    // keeps whatever was already added after the clear.
                    val eventObject = eventsObject.getJSONObject(key)
                    eventObject?.let {
                        // optBoolean gives false when the flag is missing, so such keys become
                        // parameter rules.
                        if (it.optBoolean("is_deprecated_event")) {
                            deprecatedEvents.add(key)
                        } else {
                            val deprecatedParamsJson = it.optJSONArray("deprecated_param")
                            val rule = EventParamRule(key, ArrayList())
                            deprecatedParamsJson?.let { jsonArray ->
                                rule.deprecatedParams = Utility.convertJSONArrayToList(jsonArray)
                            }
                            rules.add(rule)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // swallow, sdk does not crash for this.
        } catch (e: Throwable) {
            GuardUtils.handleThrowable(e, this)
        }
    }

    class EventParamRule(var eventName: String, var deprecatedParams: List<String>)
}
