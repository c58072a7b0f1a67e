/*
 * Periodic WorkManager job that throttles itself like its sibling worker, then branches on whether
 * notifications are enabled. With notifications on, it derives a type from the lock screen and
 * creates a text-to-speech engine once, if a stored flag shows no check yet. It then hands off to
 * PushNotifyTask according to the user type. With notifications off, and only on API levels above
 * S_V2, it runs the same one-time engine setup and starts the daily listener check when speech is
 * enabled.
 */
package com.telrenia.android.localnews.core.push.task

import android.app.KeyguardManager
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.speech.tts.TextToSpeech

import androidx.work.Worker
import androidx.work.WorkerParameters

import com.telrenia.android.localnews.NewsApplication
import com.tencent.mmkv.MMKV

import util.KeyguardUtils

import kotlinx.coroutines.launch

import app.support.AppDispatchers
import app.support.DeviceHelper
import app.support.TtsInitListener
import app.support.TtsState


// This worker's own last run; a tap or the other worker does not hold it back.
private var lastActionTime: Long = 0

class PushWorker(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {

    override fun doWork(): Result {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - lastActionTime in 1..9999) {
            // 频控
            return Result.success()
        } else {
            lastActionTime = currentTimeMillis
        }

        val application = NewsApplication.helper
        if ((application.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).areNotificationsEnabled()
        ) {
            val keyguardManager =
                application.getApplication().getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            val isLocked = KeyguardUtils.isLocked(keyguardManager)
            // Type 1 means the keyguard is locked and 2 means unlocked; the value is passed
            // unchanged to launchShowTask or launchPushTask.
            val type =
                if (isLocked) 1 else 2
            if (application.isUserTypeOne) {
                var isCheck: Boolean?
                try {
                    isCheck = MMKV.defaultMMKV().decodeBool("KEY_IS_SUPPORT_TTS_CHECK", false)
                } catch (e: java.lang.Exception) {
                    e.toString()
                    isCheck = null
                }
                // A failed read becomes null and then false, so the engine is created rather than
                // skipped.
                val isSupport = isCheck ?: false
                if (!isSupport) {
                    DeviceHelper.isGoogleTtsAvailable()
                    // The Google engine is chosen by package name when it is available; otherwise
                    // the constructor without a package uses the device default engine.
                    if (DeviceHelper.isGoogleTtsAvailable()) {
                        TtsState.engine = TextToSpeech(
                            application.getApplication(),
                            TtsInitListener(null),
                            "com.google.android.tts"
                        )
                    } else {
                        TtsState.engine = TextToSpeech(
                            application.getApplication(),
                            TtsInitListener(null)
                        )
                    }
                    // The flag is written right after construction, before TtsInitListener learns
                    // whether init succeeded, so later runs skip this block whatever the outcome.
                    try {
                        MMKV.defaultMMKV().encode("KEY_IS_SUPPORT_TTS_CHECK", true)
                    } catch (e: java.lang.Exception) {
                        e.toString()
                    }
                }
                PushNotifyTask.instance.launchShowTask(type, 0)
            } else {
                PushNotifyTask.instance.launchPushTask(
                    type,
                    flag = true
                )
            }
        } else {
            // S_V2 is API 32, so this branch runs only on API 33 and up; below that, a run with
            // notifications disabled does nothing after the throttle.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
                // 通知权限关闭时，单独检测 TTS
                val pushManager = PushNotifyTask.instance
                var isCheck: Boolean?
                try {
                    isCheck = MMKV.defaultMMKV().decodeBool("KEY_IS_SUPPORT_TTS_CHECK", false)
                } catch (e: java.lang.Exception) {
                    e.toString()
                    isCheck = null
                }
                val isSupport = isCheck ?: false
                if (!isSupport) {
                    DeviceHelper.isGoogleTtsAvailable()
                    if (DeviceHelper.isGoogleTtsAvailable()) {
                        TtsState.engine = TextToSpeech(
                            NewsApplication.helper.getApplication(),
                            TtsInitListener(null),
                            "com.google.android.tts"
                        )
                    } else {
                        TtsState.engine = TextToSpeech(
                            NewsApplication.helper.getApplication(),
                            TtsInitListener(null)
                        )
                    }
                    try {
                        MMKV.defaultMMKV().encode("KEY_IS_SUPPORT_TTS_CHECK", true)
                    } catch (e: java.lang.Exception) {
                        e.toString()
                    }
                }

                DeviceHelper.isSpeechEnabled()
                // The daily check runs in a launched coroutine, so doWork reports success without
                // waiting for it.
                if (DeviceHelper.isSpeechEnabled()) {
                    AppDispatchers.scope.launch {
                        pushManager.checkDailyListenerNewsTask()
                    }
                }
            }
        }
        return Result.success()
    }

}
