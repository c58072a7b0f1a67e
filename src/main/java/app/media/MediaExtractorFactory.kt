/*
 * A field-free class with six shared instances that acts as several factories and as a task
 * listener. Each factory method delegates. createExtractors_4 wraps a new FormatExtractor,
 * createExtractors returns the TS extractor set, progressive extraction goes through
 * MediaParserExtractorAdapter, and bundles are rebuilt as DeviceInfo objects.
 */
package app.media

import android.os.Bundle
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.DeviceInfo
import com.google.android.exoplayer2.analytics.PlayerId
import com.google.android.exoplayer2.extractor.Extractor
import com.google.android.exoplayer2.extractor.ExtractorsFactory
import com.google.android.exoplayer2.extractor.ts.TsExtractor
import com.google.android.exoplayer2.source.MediaParserExtractorAdapter
import com.google.android.exoplayer2.source.ProgressiveMediaExtractor
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import config.RemoteConfig
import extractor.ExtractorType
import extractor.JsonCreator
import formats.FormatExtractor

public class MediaExtractorFactory : JsonCreator, Bundleable.Creator<Bundleable>, ExtractorsFactory, ProgressiveMediaExtractor.Factory, OnCompleteListener<Boolean> {
    companion object {
        @JvmField
        val instanceOne = MediaExtractorFactory()
        @JvmField
        val instanceTwo = MediaExtractorFactory()
        @JvmField
        val instanceThree = MediaExtractorFactory()
        @JvmField
        val instanceFour = MediaExtractorFactory()
        @JvmField
        val instanceFive = MediaExtractorFactory()
        @JvmField
        val instanceSix = MediaExtractorFactory()
    }

    /**
     * Each call creates a new array and a new FormatExtractor, so callers never share an extractor
     * instance.
     */
    override fun createExtractors_4(): Array<ExtractorType> {
        return arrayOf(FormatExtractor())
    }

    /**
     * The result is read only after the success check, because getResult throws on a failed task.
     * The value read here is then discarded.
     */
    override fun onComplete(task: Task<Boolean>) {
        val explicitTag = RemoteConfig.enabled
        if (task.isSuccessful) {
            task.getResult()
        }
    }

    override fun createExtractors(): Array<Extractor> {
        return TsExtractor.FACTORY.createExtractors()
    }

    /**
     * A new adapter is created on every call, bound to the playerId passed in.
     */
    override fun createProgressiveMediaExtractor(playerId: PlayerId): ProgressiveMediaExtractor {
        return MediaParserExtractorAdapter(playerId)
    }

    /**
     * Building the object from the bundle is left entirely to DeviceInfo.CREATOR.
     */
    override fun fromBundle(bundle: Bundle): Bundleable {
        return DeviceInfo.CREATOR.fromBundle(bundle)
    }
}
