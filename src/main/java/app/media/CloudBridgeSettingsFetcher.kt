/*
 * A field-free class with six shared instances that adapts several interfaces. onCompleted enables
 * the CAPI manager when its flag is true. accept and invoke each cast their argument and call one
 * method on it. Two extractor factories delegate, and one of them returns the ADTS extractor set.
 */
package app.media

import com.facebook.appevents.cloudbridge.AppEventsCAPIManager
import com.google.android.exoplayer2.extractor.Extractor
import com.google.android.exoplayer2.extractor.ExtractorsFactory
import com.google.android.exoplayer2.extractor.ts.AdtsExtractor
import media.ComponentCallback
import media.RecyclerController
import player.PlayerListener

public class CloudBridgeSettingsFetcher : RecyclerController.Listener, ComponentCallback, com.applovin.exoplayer2.e.l_2,
    com.facebook.internal.FeatureManager.Callback, ExtractorsFactory {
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
    override fun onCompleted(flag: Boolean) {
        if (flag) {
            AppEventsCAPIManager.enable()
        }
    }

    /**
     * The argument must be of that a_3 type. Any other object, or null, fails the cast with an
     * exception before a() is reached.
     */
    override fun accept(obj: Any?) {
        (obj as androidx.media3.exoplayer.drm.a_2.a_3).a()
    }

    override fun createExtractors_3(): Array<com.applovin.exoplayer2.e.h_2> {
        return com.applovin.exoplayer2.e.f.d_2.e()
    }

    override fun createExtractors(): Array<Extractor> {
        return AdtsExtractor.FACTORY.createExtractors()
    }

    /**
     * The argument is cast to PlayerListener and told a first frame was rendered. Any other type
     * throws ClassCastException.
     */
    override fun invoke(obj: Any?) {
        val explicitEvent = obj as PlayerListener
        explicitEvent.onRenderedFirstFrame()
    }
}
