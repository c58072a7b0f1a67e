package com.telrenia.android.localnews.core.push.task

import android.graphics.Bitmap
import com.telrenia.android.localnews.model.FcmPush
import com.telrenia.android.localnews.model.PushConfig
import com.telrenia.android.localnews.model.PushResult
import kotlin.jvm.internal.Ref

/** Shows one FCM push once its image has loaded, then lets the next queued push go on. */
class FcmPushShowTask(
    private val push: FcmPush,
    private val bitmap: Bitmap?,
    private val config: PushConfig,
    private val scene: String,
    private val position: Int,
    private val result: Ref.ObjectRef<List<PushResult>>,
    private val task: PushNotifyTask,
) : suspend () -> Unit {
    override suspend fun invoke() {
        task.pushFcmEveningNews(push, scene)
        task.pushing = false
        task.pendingPushes.poll()?.let { task.enqueuePush(it, it.screenStatus) }
    }
}
