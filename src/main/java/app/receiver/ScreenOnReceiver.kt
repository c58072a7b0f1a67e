/*
 * Handles screen-on and user-present broadcasts, each with its own throttle. Screen-on uses
 * NewsExt.lastScreenOnTime and starts a push or show task with code 3. When a positive boot_time
 * is stored, it also passes a separate 10 s throttle and clears the stored resident push show time
 * if notifications are disabled. User-present uses the companion timestamp, sends a close
 * broadcast, posts an UnlockScreenEvent and runs unlockScreenDo on the app scope.
 */
package app.receiver

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import evranix.EventBusCore
import com.telrenia.android.localnews.core.eventbus.EventBusHolder
import app.support.AppDispatchers
import app.support.NewsExt
import com.telrenia.android.localnews.LocalNewsApp
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.core.eventbus.UnlockScreenEvent
import com.telrenia.android.localnews.core.push.task.PushNotifyTask
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.launch

class ScreenOnReceiver : BroadcastReceiver() {
    companion object {
        const val defaultFlag: Int = 0x0
        /**
         * Kept only in memory. At process start it is 0, so elapsed equals the whole epoch time
         * and the first unlock always passes.
         */
        private var lastUserPresentTime: Long = 0L
    }

    override fun onReceive(context: Context, intent: Intent) {
        intent.action
        val action = intent.action
        val __defaultFlag = defaultFlag;
        when (action) {
            Intent.ACTION_SCREEN_ON -> {
                // Ignore a screen-on that repeats within 10 s
                val now = System.currentTimeMillis()
                val elapsed = now - NewsExt.lastScreenOnTime
                // A repeat 1 to 9999 ms after the last handled screen-on returns early.
                if (elapsed in 1L until 10000L) return
                NewsExt.lastScreenOnTime = now
                // The choice is keyed on isUserTypeTwo here; otherwise a show task is started with
                // flag 0.
                if (NewsApplication.isUserTypeTwo) {
                    // 推送
                    PushNotifyTask.instance.launchPushTask(3)
                } else {
                    PushNotifyTask.instance.launchShowTask(3, __defaultFlag)
                }
                // 开机后一段时间
                var mBootTime = 0;
                try {
                    // If decoding throws, mBootTime stays 0 and the block below is skipped.
                    mBootTime = MMKV.defaultMMKV().decodeInt("boot_time")
                } catch (e: Exception) {
                    e.toString()
                }
                if (mBootTime > 0){
                    val bootNow = System.currentTimeMillis()
                    val bootElapsed = bootNow - NewsExt.lastBootScreenOnTime
                    // The inverted test proceeds only for 0, negative or at least 10 s elapsed, so
                    // it is throttled apart from the screen-on check above.
                    if (bootElapsed !in 1L until 10000L) {
                        NewsExt.lastBootScreenOnTime = bootNow
                        val notificationManager = NewsApplication.INSTANCE.applicationContext
                            .getSystemService("notification") as NotificationManager
                        if (!notificationManager.areNotificationsEnabled()){
                            try {
                                // Runs only when the app's notifications are disabled; a failed
                                // write is swallowed.
                                MMKV.defaultMMKV().encode("last_resident_push_show_time", 0L)
                            } catch (e: java.lang.Exception) {
                                e.toString()
                            }
                        }
                    }
                }
            }

            Intent.ACTION_USER_PRESENT -> {
                val now = System.currentTimeMillis()
                val elapsed = now - lastUserPresentTime
                // Unlocks 1 to 8999 ms apart are ignored: with the last at 20000, one at 25000
                // returns and one at 29000 proceeds.
                if (elapsed in 1L until 9000L) return
                lastUserPresentTime = now
                LocalNewsApp.isBackground

                //唤醒或第一次解锁
                val closeIntent = Intent("com.news.base.push.close")
                closeIntent.putExtra("name", "unlock_screen")
                closeIntent.putExtra("appId", "com.localnews.android.telrenia.kr")
                NewsApplication.INSTANCE.sendBroadcast(closeIntent)

                val event = UnlockScreenEvent()
                val bus = EventBusHolder.get()
                // If the holder returns no bus, the event is silently not posted.
                if (bus != null) {
                    bus.post(false, UnlockScreenEvent::class.java.name, event)
                }
                // unlockScreenDo suspends, so it runs on the app scope and onReceive returns
                // before it finishes.
                AppDispatchers.appScope.launch  {
                    unlockScreenDo()
                }
            }
        }

        intent.action

    }
}
