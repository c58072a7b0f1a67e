/*
 * Adapts an image-load callback into a step that shows an FCM push. When invoked, it hands all of
 * its constructor values to FcmPushShowTask and runs that task on the IO dispatcher.
 */
package com.telrenia.android.localnews.core.push.task

import android.graphics.Bitmap
import com.telrenia.android.localnews.model.FcmPush
import com.telrenia.android.localnews.model.PushConfig
import com.telrenia.android.localnews.model.PushResult
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import app.support.AppDispatchers

class PushImageTask(
    val push: FcmPush,
    val bitmap: Bitmap?,
    val config: PushConfig,
    val scene: String,
    val position: Int,
    val result: Ref.ObjectRef<List<PushResult>>,
    val callback: PushNotifyTask,
) : ((Bitmap?) -> Unit) {
    // The bitmap given at construction is shown; the one delivered here is not used.
    override fun invoke(loadedBitmap: Bitmap?) {
        // The launch returns at once, so whoever delivers the image does not wait for the show
        // task. The result holder is passed as the same reference, not a copy.
        AppDispatchers.io.launch {
            FcmPushShowTask(
                push,
                bitmap,
                config,
                scene,
                position,
                result,
                callback,
            )()
        }
    }
}
