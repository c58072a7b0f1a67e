/*
 * A field-free class with five shared instances that serves as several callbacks at once. apply
 * joins the blobs from a cursor's first column into one byte array. createExtractors_3 delegates
 * to another factory. onCompleted registers a new data set when its flag is true. release does
 * nothing.
 */
package app.media

import android.database.Cursor
import guard.GuardUtils
import sdk.FlagHolder
import storage.RecordStore

public class BlobMerger : androidx.media3.exoplayer.drm.DrmSessionManager.DrmSessionReference, com.applovin.exoplayer2.e.l_2,
    com.facebook.internal.FeatureManager.Callback, RecordStore.Listener {
    companion object {
        @JvmField
        val instanceOne = BlobMerger()
        @JvmField
        val instanceTwo = BlobMerger()
        @JvmField
        val instanceThree = BlobMerger()
        @JvmField
        val instanceFour = BlobMerger()
        @JvmField
        val instanceFive = BlobMerger()
    }

    // Concatenates the blobs of the cursor's first column into one array.
    override fun apply(obj: Any?): Any {
        val cursor = obj as Cursor
        val tmpPtr = RecordStore.TMP_PATH
        val valueList = ArrayList<ByteArray>()
        var totalLength = 0
        // The first pass collects every row's blob and sums their sizes, so the result is
        // allocated only once. An empty cursor gives a zero-length array.
        while (cursor.moveToNext()) {
            val value = cursor.getBlob(0)
            valueList.add(value)
            totalLength += value.size
        }

        val result = ByteArray(totalLength)
        var position = 0
        // The second pass copies each blob at the running offset. For example, blobs of 3 and 5
        // bytes land at offsets 0 and 3 of an 8-byte array.
        for (index in valueList.indices) {
            val value = valueList[index]
            System.arraycopy(value, 0, result, position, value.size)
            position += value.size
        }

        return result
    }

    override fun createExtractors_3(): Array<com.applovin.exoplayer2.e.h_2> {
        return com.applovin.exoplayer2.e.i.e_2.b()
    }

    override fun onCompleted(flag: Boolean) {
        val explicitTracker = FlagHolder.instance
        // This runs only when the flag is true and GuardUtils has not disabled the app-events
        // class. Any Throwable from the registration goes to GuardUtils instead of propagating.
        if (flag && !GuardUtils.isDisabled(com.facebook.appevents.p_2::class.java)) {
            try {
                val explicitRegistry = com.facebook.internal.w_2.a
                val explicitDataSet = com.facebook.appevents.o_2()
                // The data set is added before c() runs, so it is already in the collection during
                // that call.
                com.facebook.internal.w_2.e.add(explicitDataSet)
                com.facebook.internal.w_2.c()
            } catch (error: Throwable) {
                GuardUtils.handleThrowable(error, com.facebook.appevents.p_2::class.java)
            }
        }
    }

    override fun release() {
    }
}
