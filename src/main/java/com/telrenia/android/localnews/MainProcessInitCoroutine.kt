/*
 * Runs the main-process startup work on a NewsApplication in a fixed order. It first rebuilds the
 * launcher shortcuts once, guarded by a stored flag, and then runs a startup initializer once per
 * process. It then registers a network callback and receivers for screen, system-dialog and, when
 * speech is enabled, playback-key broadcasts. The closing three-second delay suspends only the
 * calling coroutine, so the background tasks start after every registration above is done.
 */
package com.telrenia.android.localnews

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.os.Build

import androidx.core.content.ContextCompat
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat

import com.localnews.android.telrenia.kr.R
import com.tencent.mmkv.MMKV

import kotlinx.coroutines.delay

import app.image.load.NetworkChangeCallback
import app.receiver.HomeWatcherReceiver
import app.receiver.ScreenOnReceiver
import startup.StartupInitializer
import app.support.AppLogger
import app.support.DeviceHelper
import app.support.TtsState
import app.tts.push.PushSpeechManager
import app.tts.push.TtsUtteranceListener

suspend fun NewsApplication.runMainProcessInit() {
    val context = this

    // A failed read counts as not created, so the shortcuts are rebuilt rather than skipped.
    val isShortcutCreated = try {
        MMKV.defaultMMKV().decodeBool("mmkv_create_short_cut_update", false)
    } catch (e: Exception) {
        e.toString()
        false
    }
    if (!isShortcutCreated) {
        // All six ids are removed but only shorts, local and foryou are pushed back, so weather,
        // top and offline are no longer dynamic shortcuts after this block.
        val shortcutIds = arrayListOf("weather", "top", "offline", "shorts", "local", "foryou")
        ShortcutManagerCompat.removeDynamicShortcuts(NewsApplication.helper.getApplication(), shortcutIds)

        // The three shortcuts differ only in id, label, icon and action string; each opens
        // SplashActivity by explicit class name.
        val shorts = ShortcutInfoCompat.Builder(context, "shorts")
            .setShortLabel(context.getString(R.string.App_Home_Video))
            .setLongLabel(context.getString(R.string.App_Home_Video))
            .setIcon(IconCompat.createWithResource(context, R.drawable.shortcut_shorts))
            .setIntent(Intent().apply {
                action = "com.localnews.android.telrenia.kr.intent.shorts"
                setClassName(
                    "com.localnews.android.telrenia.kr",
                    "com.telrenia.android.localnews.ui.splash.SplashActivity"
                )
            })
            .build()
        ShortcutManagerCompat.pushDynamicShortcut(context, shorts)

        val local = ShortcutInfoCompat.Builder(context, "local")
            .setShortLabel(context.getString(R.string.App_Name))
            .setLongLabel(context.getString(R.string.App_Name))
            .setIcon(IconCompat.createWithResource(context, R.drawable.shortcut_localnews))
            .setIntent(Intent().apply {
                action = "com.localnews.android.telrenia.kr.intent.local"
                setClassName(
                    "com.localnews.android.telrenia.kr",
                    "com.telrenia.android.localnews.ui.splash.SplashActivity"
                )
            })
            .build()
        ShortcutManagerCompat.pushDynamicShortcut(context, local)

        val foryou = ShortcutInfoCompat.Builder(context, "foryou")
            .setShortLabel(context.getString(R.string.App_Home_Foryou))
            .setLongLabel(context.getString(R.string.App_Home_Foryou))
            .setIcon(IconCompat.createWithResource(context, R.drawable.shortcut_foryou))
            .setIntent(Intent().apply {
                action = "com.localnews.android.telrenia.kr.intent.foryou"
                setClassName(
                    "com.localnews.android.telrenia.kr",
                    "com.telrenia.android.localnews.ui.splash.SplashActivity"
                )
            })
            .build()
        ShortcutManagerCompat.pushDynamicShortcut(context, foryou)

        // The flag is written only after all three pushes return. If a push throws or this write
        // fails, the flag stays false and the whole rebuild runs again on the next start.
        try {
            MMKV.defaultMMKV().encode("mmkv_create_short_cut_update", true)
        } catch (e: Exception) {
            e.toString()
        }
    }

    // The flag is set after initialize returns, so an exception from it leaves the flag false and
    // lets a later call try again.
    if (!AppLogger.reportPending) {
        StartupInitializer.initialize(applicationContext)
        AppLogger.reportPending = true
    }


    val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val request = NetworkRequest.Builder()
        .build()
    cm.registerNetworkCallback(request, NetworkChangeCallback())


    // Screen on and off broadcasts reach only receivers registered at runtime, so these actions
    // have to be registered here in code.
    val screenFilter = IntentFilter().apply {
        addAction(Intent.ACTION_SCREEN_ON)
        addAction(Intent.ACTION_SCREEN_OFF)
        addAction(Intent.ACTION_USER_PRESENT)
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        registerReceiver(
            ScreenOnReceiver(),
            screenFilter, Context.RECEIVER_EXPORTED
        )
    } else {
        registerReceiver(ScreenOnReceiver(), screenFilter)
    }

    val filter = IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        registerReceiver(HomeWatcherReceiver(), filter, Context.RECEIVER_EXPORTED)
    } else {
        registerReceiver(HomeWatcherReceiver(), filter)
    }

    if (DeviceHelper.isSpeechEnabled()) {
        // The manager must exist before it is registered and wrapped by the progress listener
        // below; this code sets it only when speech is enabled.
        NewsApplication.pushSpeechManager = PushSpeechManager()
        // 注册广播 监听播放按键操作
        val actionFilter = IntentFilter().apply {
            addAction("com.localnews.android.telrenia.kr_INTENT_KEY_PLAY")
            addAction("com.localnews.android.telrenia.kr_INTENT_KEY_PRE")
            addAction("com.localnews.android.telrenia.kr_INTENT_KEY_NEXT")
            addAction("com.localnews.android.telrenia.kr_INTENT_KEY_STOP")
            addAction("com.localnews.android.telrenia.kr_INTENT_KEY_PAUSE")
        }
        // Because the receiver is not exported, other apps cannot deliver these five actions to
        // the manager.
        ContextCompat.registerReceiver(
            this,
            NewsApplication.pushSpeechManager,
            actionFilter, ContextCompat.RECEIVER_NOT_EXPORTED
        )
        NewsApplication.pushSpeechManager?.let { TtsState.progressListener = TtsUtteranceListener(it) }
    }
    delay(3000)
    NewsApplication.initBackgroundTasks(this)
}
