package com.telrenia.android.localnews.core.push.task

import com.telrenia.android.localnews.model.PushConfig

/** Hands each local push config of one push type to showConfigPush. */
class NewsPushCallback(private val pushType: Int, private val task: PushNotifyTask) : suspend (PushConfig) -> Unit {
    override suspend fun invoke(config: PushConfig) = PushNotifyTask.showConfigPush(task, config, pushType)
}
