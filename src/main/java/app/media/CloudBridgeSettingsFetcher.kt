package app.media

import cloudbridge.SettingsCallback
import com.google.android.exoplayer2.extractor.Extractor
import com.google.android.exoplayer2.extractor.ExtractorsFactory
import com.google.android.exoplayer2.extractor.ts.AdtsExtractor
import media.ComponentCallback
import media.RecyclerController
import org.json.JSONException
import player.PlayerListener
import sdk.FlagHolder
import com.facebook.GraphRequest
import sdk.HttpMethod
import sdk.LoggingBehavior

public class CloudBridgeSettingsFetcher : RecyclerController.Listener, ComponentCallback, com.applovin.exoplayer2.e.l_2,
    com.facebook.internal.r_2.a_2, ExtractorsFactory {
    companion object {
        @JvmField
        val instanceOne = CloudBridgeSettingsFetcher()
        @JvmField
        val instanceTwo = CloudBridgeSettingsFetcher()
        @JvmField
        val instanceThree = CloudBridgeSettingsFetcher()
        @JvmField
        val instanceFour = CloudBridgeSettingsFetcher()
        @JvmField
        val instanceFive = CloudBridgeSettingsFetcher()
        @JvmField
        val instanceSix = CloudBridgeSettingsFetcher()
    }

    // When enabled, requests the cloudbridge settings from the graph API.
    override fun d(flag: Boolean) {
        val explicitFlag = flag
        // When flag is false no request is built or sent.
        if (explicitFlag) {
            val explicitBehavior = LoggingBehavior.APP_EVENTS
            // Only JSONException is caught, and it is logged with its stack trace. Any other
            // exception reaches the caller.
            try {
                val explicitParamsA = SettingsCallback.instance
                val explicitParamsB: Any? = GraphRequest.shared
                val explicitPath = FlagHolder.instance
                // The path is the prefix plus "/cloudbridge_settings", so a prefix "p" gives
                // "p/cloudbridge_settings". The response goes to SettingsCallback.instance.
                val graphRequest = GraphRequest(
                    null,
                    "${FlagHolder.graphPathPrefix()}/cloudbridge_settings",
                    null,
                    HttpMethod.GET,
                    explicitParamsA,
                    32
                )
                // The request is logged under APP_EVENTS before it is executed, with %s filled in
                // by the request itself.
                com.facebook.internal.f0_2.e.b(
                    explicitBehavior,
                    "u7.d",
                    " \n\nCreating Graph Request: \n=============\n%s\n\n ",
                    graphRequest
                )
                graphRequest.execute()
            } catch (exception: JSONException) {
                com.facebook.internal.f0_2.e.b(
                    explicitBehavior,
                    "u7.d",
                    " \n\nGraph Request Exception: \n=============\n%s\n\n ",
                    exception.stackTraceToString()
                )
            }
        }
    }

    /**
     * The cast throws when obj is not an a_3.
     */
    override fun accept(obj: Any?) {
        (obj as androidx.media3.exoplayer.drm.a_2.a_3).a()
    }

    override fun createExtractors_3(): Array<com.applovin.exoplayer2.e.h_2> {
        return com.applovin.exoplayer2.e.f.d_2.e()
    }

    override fun createExtractors(): Array<Extractor> {
        return AdtsExtractor.a()
    }

    /**
     * The cast throws when obj is not a PlayerListener.
     */
    override fun invoke(obj: Any?) {
        val explicitEvent = obj as PlayerListener
        explicitEvent.onRenderedFirstFrame()
    }
}
