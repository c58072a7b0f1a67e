/*
 * Turns a notification click into a launch of the right screen and reports the click to analytics.
 * Each incoming intent, whether it first created the activity or arrived later, goes through
 * onNewIntent. That method drops repeat taps and picks the main or splash screen from a stored
 * boot flag and the app's foreground state. It then copies the click data onto the outgoing intent
 * and logs events keyed by the click's source code. Finally it starts the target and closes itself
 * half a second later.
 */
package com.telrenia.android.localnews.ui

import localnews.api.UserCenter
import app.support.Analytics
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.LocalNewsApp
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.model.PushClickParameter
import com.telrenia.android.localnews.network.event.CoustomNewsPushEvent
import com.telrenia.android.localnews.network.event.MediaNewsEvent
import com.telrenia.android.localnews.network.event.NewsletterEvent
import com.telrenia.android.localnews.ui.splash.SplashActivity
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import notice.NoticeHelper

/**
 * A short-lived activity with no logic of its own beyond onNewIntent; it keeps no per-instance
 * state, only the shared tap timestamp in the companion.
 */
class NotifySplashActivity : AppCompatActivity() {
    companion object {
        //保证中间页只执行一次，避免连点跳出多条路由
        private var lastIntentTime = 0L
    }

    val logTag = "NotifySplashLog"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // Sends the launching intent down the same path as later deliveries, so the first launch
        // and every repeat tap get the same debounce and routing.
        onNewIntent(intent)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        val curTime = System.currentTimeMillis()
        // The timestamp is refreshed even when a call is rejected, so taps less than 1000 ms apart
        // keep extending the window. Because the field lives in the companion, it is shared by
        // every instance. A rejected call starts nothing and finishes the activity.
        if (System.currentTimeMillis() - lastIntentTime < 1000L) {
            lastIntentTime = System.currentTimeMillis()
            finish()
            return
        }
        // Reached only when the last accepted or rejected call was at least 1000 ms ago. For
        // example, taps at 0 ms and 1500 ms both launch, while a tap at 600 ms after the first is
        // dropped.
        lastIntentTime = System.currentTimeMillis()

        // Any failure reading the stored flag counts as not booted, which always routes to the
        // splash screen.
        val bootFinished = try {
            MMKV.defaultMMKV().decodeBool("first_interact_booted", false)
        } catch (e: Exception) {
            e.toString()
            false
        }

        // Only a finished boot with the app in the foreground goes straight to MainActivity.
        // Booted but in the background, or not yet booted, both go to SplashActivity.
        val targetActivity = if (bootFinished) {
            if (NewsApplication.isForeground) {
                MainActivity::class.java
            } else {
                SplashActivity::class.java
            }
        } else {
            SplashActivity::class.java
        }

        val springboard = Intent(this, targetActivity)

        // With no extras the target is still started, just without any copied data or analytics.
        intent?.extras?.let { bundle ->
            val clickParameter: PushClickParameter? = try {
                // The typed getParcelable overload exists only on newer platform levels; older
                // ones throw NoSuchMethodError, and the untyped form is used instead.
                bundle.getParcelable("intent_param_click", PushClickParameter::class.java)
            } catch (err: NoSuchMethodError) {
                bundle.getParcelable("intent_param_click")
            }

            // Note：写入路由表
            clickParameter?.also { parameter ->
                bundle.run {
                    // Written into the incoming bundle itself, which is later copied whole onto
                    // the outgoing intent, so the target reads these flat keys rather than the
                    // parcelable.
                    putInt("intent_param_from", parameter.from)
                    putInt("intent_key_push_action", parameter.action)
                    putInt("intent_key_notice_id", parameter.noticeId)
                    putInt("intent_param_news_obj_type", parameter.objType)
                    putInt("intent_param_res_id", parameter.resId)
                    putLong("intent_param_news", parameter.autoId)
                    putString("intent_key_push_id", parameter.pushId)
                    putString("intent_key_notice_type", parameter.noticeType)
                    putString("jump_page", parameter.jumpPape)
                    putLong("intent_param_news_id", parameter.newsId)
                    putBoolean("intent_param_from_fcm_push", parameter.fromFcm)
                }
                // Stored on the app object so other code can read the clicked news id after this
                // activity is gone.
                LocalNewsApp.pushNewsId = parameter.newsId

                //展示通知
                if (parameter.noticeId != 10002) {
                    // Every notice id except 10002 is passed on as is. Some source branches below
                    // show a second notice as well.
                    NoticeHelper.showLocalNotice(parameter.noticeId)
                }


                val fromFcm = parameter.fromFcm
                val from = parameter.from
                val pushId = parameter.pushId
                val eventFun = parameter.eventFun
                // Converts the numeric action to the label sent as "From" in several events. Codes
                // 1 and 2 both give "comment", and anything outside 0 to 6 gives "replace", for
                // example 9 gives "replace".
                val action = when (parameter.action) {
                    0 -> "news"
                    1 -> "comment"
                    2 -> "comment"
                    3 -> "like"
                    4 -> "bookmark"
                    5 -> "share"
                    6 -> "not_interested"
                    else -> "replace"
                }
                val noticeType = parameter.noticeType

                //通知类型
                LocalNewsApp.pushFrom = from
                val newsId = parameter.newsId
                val resId = parameter.resId

                // 媒体类通知点击
                when (noticeType) {
                    "15", "16", "17" -> MediaNewsEvent.onMediaNewsCLickEvent("click", parameter)
                }

                // Source 11 is left out here because its branch below logs its own FCM click
                // event, under a different name and id format.
                if (fromFcm && from != 11) {
                    Analytics.logEventValue("Sum_FCMPush_Click", "PushID", pushId)
                }

                // 按推送来源上报点击事件
                when (from) {
                    // Source codes with no branch here log nothing beyond the media and FCM events
                    // above.
                    9 -> Analytics.logEvent("Sum_Push_Click", "Function", eventFun)

                    17 -> Analytics.logEvent("Notification_Bar_Click", "Function", "Weather")

                    24 -> {
                        // Shows notice 10008 in addition to the notice already shown for the
                        // parameter's own id.
                        NoticeHelper.showLocalNotice(10008)
                        Analytics.logEventParams(
                            "Sum_Push_Click",
                            "Function",
                            eventFun,
                            "NoticeType",
                            noticeType
                        )
                    }

                    27 -> {
                        // Skips the event when eventFun is null or empty, unlike the other
                        // branches, which pass it through as is.
                        if (!eventFun.isNullOrEmpty()) {
                            Analytics.logEventParams(
                                "Sum_Push_Click",
                                "Function",
                                eventFun,
                                "NoticeType",
                                noticeType
                            )
                        }
                    }

                    100016 -> Analytics.logEvent("Sum_Push_Click", "Function", eventFun)

                    11 -> {
                        // Reads the activity's own intent, not the method's parameter. Without
                        // setIntent, a later delivery still sees the extras of the intent that
                        // created the activity.
                        val activityIntent = this@NotifySplashActivity.intent
                        val fcmType = activityIntent.getStringExtra("push_type")
                        if (fcmType.isNullOrEmpty()) {
                            // Note：未知类型
                        } else {
                            // The PushID value joins the push id and user id with an underscore,
                            // using empty text for either when missing. For example, push "p7"
                            // with no signed-in user gives "p7_".
                            Analytics.logEventArgs(
                                "Sum_FcmPush_Click",
                                "PushID",
                                (activityIntent.getStringExtra("push_id") ?: "") + "_" + (UserCenter.getUser()?.id ?: ""),
                                "push_type",
                                fcmType
                            )
                        }
                        // Only jump page "4" is reported. Types "1" to "5" map to a label, and any
                        // other type gives an empty label, which logs nothing. This local from
                        // hides the outer numeric from inside this block.
                        if (activityIntent.getStringExtra("jump_page") == "4") {
                            val type = activityIntent.getStringExtra("type")
                            val from = when (type) {
                                "1" -> {
                                    "ReplyComment"
                                }
                                "2" -> {
                                    "ReferComment"
                                }
                                "3" -> {
                                    "LikeComment"
                                }
                                "4" -> {
                                    "CommentPostContent" //评论帖子
                                }
                                "5" -> {
                                    "LikePostContent"
                                }
                                else -> {
                                    ""
                                }
                            }
                            if (from.isNotEmpty()) {
                                Analytics.logEventValue("Sum_CommentClick_Show", "From", from)
                            }
                        }
                    }

                    12 -> {
                        // The newsletter source label depends on fromFcm: "normal_push2" for FCM
                        // clicks, "local_push2" otherwise.
                        NewsletterEvent.onClickEvent(newsId, resId, if (fromFcm) "normal_push2" else "local_push2")
                        CoustomNewsPushEvent.onPushEvent(
                            "click",
                            newsId.toString()
                        )
                        Analytics.logEventParams(
                            "Sum_Push_Click",
                            "Function",
                            eventFun,
                            "From",
                            action,
                            "NoticeType",
                            noticeType
                        )
                    }

                    14 -> {
                        NewsletterEvent.onClickEvent(newsId, resId, if (fromFcm) "normal_push2" else "local_push2")
                        // Unlike source 12, which always sends the custom push event, source 14
                        // sends it only for this exact eventFun text.
                        if (eventFun == "News_coustom") {
                            CoustomNewsPushEvent.onPushEvent(
                                "click",
                                newsId.toString()
                            )
                        }
                        Analytics.logEventParams(
                            "Sum_Push_Click",
                            "Function",
                            eventFun,
                            "From",
                            action,
                            "NoticeType",
                            noticeType
                        )
                    }

                    15 -> {
                        // Uses a fixed source label whatever fromFcm is, and its event carries no
                        // NoticeType.
                        NewsletterEvent.onClickEvent(newsId, resId, "local_retain_push2")
                        Analytics.logEventParams(
                            "Sum_Push_Click",
                            "Function",
                            eventFun,
                            "From",
                            action
                        )
                    }

                    20 -> {
                        Analytics.logEventParams(
                            "Sum_Push_Click",
                            "Function",
                            eventFun,
                            "From",
                            action,
                            "NoticeType",
                            noticeType
                        )
                    }

                    21 -> {
                        // Shows notice 10007, as source 7 does below.
                        NoticeHelper.showLocalNotice(10007)
                        Analytics.logEventParams(
                            "Sum_Push_Click",
                            "Function",
                            eventFun,
                            "NoticeType",
                            noticeType
                        )
                    }

                    1 -> {
                        Analytics.logEvent(
                            "Sum_Push_Click",
                            "Function",
                            "Update_Local"
                        )
                    }

                    2 -> {
                        // Uses the fixed "resident_push2" label and logs a notification bar event
                        // instead of Sum_Push_Click.
                        NewsletterEvent.onClickEvent(newsId, resId, "resident_push2")
                        Analytics.logEvent("Notification_Bar_Click", "Function", "NEWS")
                    }

                    3, 4 -> {
                        // Sources 3 and 4 share one branch and the same event fields as sources 12
                        // and 14.
                        NewsletterEvent.onClickEvent(newsId, resId, if (fromFcm) "normal_push2" else "local_push2")
                        Analytics.logEventParams(
                            "Sum_Push_Click",
                            "Function",
                            eventFun,
                            "From",
                            action,
                            "NoticeType",
                            noticeType
                        )
                    }

                    5 -> {
                        Analytics.logEventParams(
                            "Sum_Push_Click",
                            "Function",
                            eventFun,
                            "NoticeType",
                            noticeType
                        )
                    }

                    6 -> Analytics.logEvent("Sum_Push_Click", "Function", eventFun)

                    7 -> {
                        NoticeHelper.showLocalNotice(10007)
                        Analytics.logEventParams(
                            "Sum_Push_Click",
                            "Function",
                            eventFun,
                            "NoticeType",
                            noticeType
                        )
                    }
                }

                //清除额外推送参数
                try {
                    // Written as -2 after every parsed click, whatever its source; a failure to
                    // write is ignored and routing goes on.
                    MMKV.defaultMMKV().encode(
                        "intent_key_ac_push_id",
                        -2
                    )
                } catch (e: Exception) {
                    e.toString()
                }

            }
            // Runs even when no click parameter was found, so the raw extras still reach the
            // target.
            springboard.putExtras(bundle)
        }
        // Note:透传Action
        if (intent?.action != null)
            // Passes the incoming action on so the target can branch on it; with no action the
            // target's default action stays as it is.
            springboard.setAction(intent.action)
        startActivity(springboard)
        // Delays finish by 500 ms, then returns to the main thread to call it. A rejected repeat
        // tap finishes at once instead.
        CoroutineScope(Dispatchers.IO).launch {
            delay(500)
            withContext(Dispatchers.Main) {
                finish()
            }
        }
    }
}
