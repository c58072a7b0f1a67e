/*
 * Puts several unrelated callbacks in one class. They read a context's target SDK version, build a
 * stream extractor, switch tracking features on completion, read JSON entries and rebuild a live
 * configuration from a Bundle. Each override delegates to a library or project call, and no
 * instance holds state besides its variant.
 */
package app.media.reports

import android.content.Context
import android.os.Bundle
import android.util.JsonReader
import app.json.JsonRequestTemplate
import app.media.extractor.Extractor
import app.media.extractor.JsonCreator
import app.media.text.Parser
import app.platform.UrlRegistry
import com.facebook.appevents.codeless.CodelessManager
import com.facebook.internal.FeatureManager
import com.facebook.internal.instrument.errorreport.ErrorReportHandler
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.MediaItem
import com.google.common.collect.v0_2
import java.io.IOException

/**
 * Six shared instances differ only by variant, which only onCompleted reads; every other override behaves
 * the same for all variants.
 */
class CompositeHandler(val variant: Int) : JsonCreator, FeatureManager.Callback, Bundleable.Creator<Bundleable>, UrlRegistry.Registry, JsonRequestTemplate.Request {
    companion object {
        @JvmField
        val VARIANT_0 = CompositeHandler(0)
        @JvmField
        val VARIANT_1 = CompositeHandler(1)
        @JvmField
        val VARIANT_2 = CompositeHandler(2)
        @JvmField
        val VARIANT_3 = CompositeHandler(3)
        @JvmField
        val VARIANT_4 = CompositeHandler(4)
        @JvmField
        val VARIANT_5 = CompositeHandler(5)
    }

    override fun extractVersion(o: Any?): String {
        // A non-Context argument throws ClassCastException. A missing applicationInfo gives an
        // empty string.
        val applicationInfo = (o as Context).applicationInfo
        return if (applicationInfo != null) applicationInfo.targetSdkVersion.toString() else ""
    }

    override fun createExtractors(): Array<Extractor> {
        // Each call returns a new array with one extractor.
        return arrayOf<Extractor>(StreamExtractor(Parser.Factory.DEFAULT, 32, null, v0_2.x))
    }

    /**
     * Variant 1 switches codeless event tracking on or off; every other variant only acts when
     * enabled, uploading stored error reports.
     */
    override fun onCompleted(enabled: Boolean) {
        when (variant) {
            // For variant 1, false disables codeless tracking. For other variants, false does
            // nothing.
            1 -> if (enabled) CodelessManager.enable() else CodelessManager.disable()
            else -> if (enabled) {
                ErrorReportHandler.enable()
            }
        }
    }

    /**
     * Any IOException from reading the entry passes to the caller.
     */
    @Throws(IOException::class)
    override fun parse(reader: JsonReader): Any? = JsonRequestTemplate.readEntry(reader)

    /**
     * The bundle is always decoded as a live configuration, whatever the variant.
     */
    override fun fromBundle(bundle: Bundle): Bundleable = MediaItem.LiveConfiguration.CREATOR.fromBundle(bundle)
}
