/*
 * Adapts image loading to the push flow: the callback captures one push with its config, scene,
 * position, shared result holder and task, and on each invocation builds a fresh PushImageTask
 * from them.
 */
package com.telrenia.android.localnews.core.push.task

import android.graphics.Bitmap
import com.telrenia.android.localnews.model.FcmPush
import com.telrenia.android.localnews.model.PushConfig
import com.telrenia.android.localnews.model.PushResult
import kotlin.jvm.internal.Ref

/** Image-load callback of an FCM push: hands the loaded image to PushImageTask. */
class FcmPushImageCallback(
    private val push: FcmPush,
    private val config: PushConfig,
    private val scene: String,
    private val position: Int,
    private val result: Ref.ObjectRef<List<PushResult>>,
    private val task: PushNotifyTask,
) : (Bitmap?) -> Unit {
    /**
     * The bitmap, which may be null, goes both to the constructor and to the call.
     */
    override fun invoke(bitmap: Bitmap?) = PushImageTask(push, bitmap, config, scene, position, result, task)(bitmap)
}
