/*
 * A field-free class with seven shared instances that acts as several extractor factories, a
 * Consumer, a bundle creator and a task listener. The extractor methods return a new
 * StreamExtractor array, the WAV extractor set, or another factory's result. accept reports
 * removed DRM keys, and onComplete passes a usable task result on to its process method.
 */
package app.media

import android.os.Bundle
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.extractor.Extractor
import com.google.android.exoplayer2.extractor.ExtractorsFactory
import com.google.android.exoplayer2.extractor.wav.WavExtractor
import com.google.android.exoplayer2.util.Consumer
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import config.RemoteConfig
import extractor.ExtractorType
import extractor.JsonCreator
import formats.StreamExtractor
import results.TaskResult

public class WavExtractorFactory : JsonCreator, com.applovin.exoplayer2.e.l_2, com.applovin.exoplayer2.g_2.a_2, Consumer<Any>, ExtractorsFactory, OnCompleteListener<Any?> {
    companion object {
        @JvmField
        val instanceOne = WavExtractorFactory()
        @JvmField
        val instanceTwo = WavExtractorFactory()
        @JvmField
        val instanceThree = WavExtractorFactory()
        @JvmField
        val instanceFour = WavExtractorFactory()
        @JvmField
        val instanceFive = WavExtractorFactory()
        @JvmField
        val instanceSix = WavExtractorFactory()
        @JvmField
        val instanceSeven = WavExtractorFactory()
    }

    /**
     * A new StreamExtractor is created per call, so each array holds its own instance.
     */
    override fun createExtractors_4(): Array<ExtractorType> {
        return arrayOf(StreamExtractor())
    }

    override fun onComplete(task: Task<Any?>) {
        val explicitTag = RemoteConfig.enabled
        // Both checks are needed: getResult throws on a failed task, and a null result skips
        // processing. A non-null result of any type other than TaskResult throws
        // ClassCastException at the cast.
        if (task.isSuccessful() && task.getResult() != null) {
            val explicitEvent = task.getResult() as TaskResult
            explicitEvent.process()
        }
    }

    /**
     * The argument must be a DrmSessionEventListener.EventDispatcher. Otherwise the cast throws
     * before drmKeysRemoved is invoked.
     */
    override fun accept(obj: Any) {
        (obj as DrmSessionEventListener.EventDispatcher).drmKeysRemoved()
    }

    override fun createExtractors_3(): Array<com.applovin.exoplayer2.e.h_2> {
        return com.applovin.exoplayer2.e.g.e_2.e()
    }

    override fun createExtractors(): Array<Extractor> {
        return WavExtractor.FACTORY.createExtractors()
    }

    /**
     * Rebuilding the object from the bundle is left entirely to v_2.b.
     */
    override fun fromBundle_2(bundle: Bundle): com.applovin.exoplayer2.g_2 {
        return com.applovin.exoplayer2.v_2.b(bundle)
    }
}
