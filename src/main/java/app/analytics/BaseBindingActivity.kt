/*
 * Base activity that picks which popups to show on creation, queues them and shows them when the
 * screen is ready. It also wraps the base context for the chosen language and rebuilds itself when
 * uiMode changes. onCreate builds update, rating, language-hint and subclass dialogs only for the
 * news detail, weather detail, offline news and hot news screens, then puts them into one
 * PopupQueue. onPause and onResume switch the queue's resumed flag, and onResume records the
 * orientation and uiMode that onConfigurationChanged compares against.
 */
package app.analytics

import android.app.NotificationManager
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.language.LanguageManager
import app.newsdetail.NewsAdHolder
import app.support.Analytics
import app.support.DateFormatter
import app.support.DrawableCache
import app.support.KeyValueStore
import app.support.PopupQueue
import app.support.applyDayNightMode
import app.support.coverPlaceholder
import com.facebook.internal.GsonProvider
import com.telrenia.android.localnews.LocalNewsApp
import com.telrenia.android.localnews.core.eventbus.FinishAcEvent
import com.telrenia.android.localnews.network.rsp.UpdateVersion
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.home.weather.WeatherDetailActivity
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import com.telrenia.android.localnews.ui.news.hot.HotNewsActivity
import com.telrenia.android.localnews.ui.news.offline.OfflineNewsActivity
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import evranix.EventBusProvider
import evranix.EventBusCore
import java.util.Locale
import ui.dialog.LanguageSwitchHintDialog
import ui.dialog.RateDialogFragment
import ui.dialog.UpdateDialogFragment

abstract class BaseBindingActivity<T : ViewBinding> : BaseToolbarActivity<T>() {

    /**
     * Created in onCreate only when at least one dialog exists, so it can stay null and the
     * pause/resume hooks then skip it.
     */
    var dialogQueueManager: PopupQueue? = null

    /**
     * Each is set in onCreate only when its condition holds; a null dialog is simply not queued.
     */
    protected var updateDialog: UpdateDialogFragment? = null
    protected var reviewDialog: RateDialogFragment? = null
    protected var noticeDialog: LanguageSwitchHintDialog? = null
    private var dialogShown = false

    /**
     * Last seen orientation and uiMode, overwritten from the current configuration in every
     * onResume.
     */
    private var orientation: Int = 1
    private var uiMode: Int = Configuration.UI_MODE_NIGHT_NO

    /**
     * When false, neither the delayed first show in onCreate nor onResume calls showNext.
     */
    var autoShowDialogs = true

    /**
     * Final, so every subclass attaches its base context through LanguageManager.wrapContext.
     */
    final override fun attachBaseContext(newBase: Context) {
        try {
            super.attachBaseContext(LanguageManager.wrapContext(newBase))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * An orientation change is only recorded and returns early, so uiMode is not compared or
     * stored on that call. A uiMode change makes the current foreground activity of this class
     * reapply day/night mode, clears the shared placeholder caches and recreates the activity.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        try {
            val currentUiMode = resources.configuration.uiMode
            // 检查新配置中的方向常量
            val newUiMode = newConfig.orientation
            if (orientation != newUiMode) {
                orientation = newUiMode
                return
            }

            // Only the activity LocalNewsApp reports as current reapplies the mode; the news
            // detail screen also records the switch in MMKV.
            if (LocalNewsApp.currentActivity?.javaClass == this.javaClass && uiMode != newConfig.uiMode) {
                applyDayNightMode()
                if (this is NewsDetailActivity) {
                    try {
                        MMKV.defaultMMKV().encode(
                            "change_daynight_news_detail_page",
                            true
                        )
                    } catch (e: Exception) {
                        e.toString()
                    }
                }
            }
            // The whole uiMode value is compared, not just the night bits, and this part runs
            // whether or not this activity is current.
            if (uiMode != newConfig.uiMode) {
                coverPlaceholder = null
                DrawableCache.threeCoverPlaceholder = null
                DrawableCache.twoCoverPlaceholder = null
                NewsAdHolder.placeholderUri = ""
                Analytics.cache = null
                recreate()
            }
            uiMode = newConfig.uiMode
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (this is NewsDetailActivity ||
            this is WeatherDetailActivity ||
            this is OfflineNewsActivity ||
            this is HotNewsActivity
        ) {
            val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val isNotificationEnabled = notificationManager.areNotificationsEnabled()

            // Stored day of a permission guide notice, empty when missing or unreadable
            fun storedDay(key: String): String = try {
                MMKV.defaultMMKV().decodeString(key) ?: ""
            } catch (e: Exception) {
                e.toString()
                ""
            }

            // Stored days are compared as dashed date strings, so a notice counts as shown only
            // when its stored day equals today's.
            val today = DateFormatter.formatDateDashed(System.currentTimeMillis())
            val showNoticeDay = DateFormatter.getPermissionGuideDays()
            // With the guide day setting at 1, MainActivity.sFreshLaunch must be true. On API 32
            // and lower it then needs only notifications off and no bottom notice today. Newer
            // versions, and every other setting, also need the full-screen notice shown today.
            val showBottomNotice = if (showNoticeDay == 1) {
                MainActivity.sFreshLaunch &&
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
                            // 未授权-弹窗
                            !isNotificationEnabled && today != storedDay("bottom_permission_guide_notice_show")
                        } else {
                            !isNotificationEnabled &&
                                    today == storedDay("full_srreen_permission_guide_notice_show") &&
                                    today != storedDay("bottom_permission_guide_notice_show")
                        }
            } else {
                !isNotificationEnabled &&
                        today == storedDay("full_srreen_permission_guide_notice_show") &&
                        today != storedDay("bottom_permission_guide_notice_show")
            }
            if (showBottomNotice) {
            }

            // The rating prompt is considered at most once per day: it is skipped when rating is
            // done or when the last dismissal formats to today's date.
            if (!KeyValueStore.getBoolean("grade_done", false) && DateFormatter.formatDateDashed(KeyValueStore.getLong("grade_review_dismiss_time", 0L)) != DateFormatter.formatDateDashed(System.currentTimeMillis()) // 每天一次防骚扰
            ) {
                // 1、未完成评分引导-每天一次
                // 2、进入当前支持的评分引导的页面
                val isGradeReviewEnable = KeyValueStore.getBoolean("grade_view")
                val showFromGuide = KeyValueStore.getBoolean("show_guide_review")

                // Share-done defaults to true and returned-from-share defaults to false, so this
                // branch needs a recorded return from sharing.
                val isShared = KeyValueStore.getBoolean("grade_review_share_DONE", true) // share结束了, 可以触发下一次
                val isFromShare = KeyValueStore.getBoolean("grade_review_from_share_action", false) // 分享回来了

                // Both branches label the source "Add" when the close-action flag is set.
                // Otherwise it is "Share" here, or "Second" on the guide path, which needs
                // grade_view off and show_guide_review on.
                if (isShared && isFromShare) {
                    // 支持从分享结束回来之后触发
                    val dismiss = KeyValueStore.getBoolean("grade_review_closeD_action", false)
                    val fromSource = if (dismiss) "Add" else "Share"
                    reviewDialog = RateDialogFragment()
                    reviewDialog?.fromSource = fromSource
                } else if (!isGradeReviewEnable && showFromGuide) {
                    val dismiss = KeyValueStore.getBoolean("grade_review_closeD_action", false)
                    val fromSource = if (dismiss) "Add" else "Second"
                    reviewDialog = RateDialogFragment()
                    reviewDialog?.fromSource = fromSource
                }
            }

            // A parse failure is caught and gives null, so no update dialog is made.
            val res: UpdateVersion? = try {
                GsonProvider.getGson().fromJson(
                    KeyValueStore.getString(
                        "key_force_update_version"
                    ), UpdateVersion::class.java
                ) as UpdateVersion?
            } catch (e: Exception) {
                e.toString()
                null
            }
            res?.run {
                updateDialog = UpdateDialogFragment.create(this)
            }

            val isShowed = try {
                MMKV.defaultMMKV().decodeBool("showed_hint_switch_language", false)
            } catch (e: Exception) {
                e.toString()
                false
            }
            val showNotice = try {
                MMKV.defaultMMKV().decodeInt("boot_time")
            } catch (e: Exception) {
                e.toString()
                0
            }
            // A failed boot_time read counts as 0, so the language hint is then never considered.
            if (showNotice >= 2) {
                val codeCurrent = "KR"
                val localeCurrent = Resources.getSystem().configuration.locales.get(0)

                val languageCodeSp: String = try {
                    MMKV.defaultMMKV().decodeString("user_language") ?: ""
                } catch (e: java.lang.Exception) {
                    e.toString()
                    ""
                }

                // For US, both the system language and the stored user language must be Spanish or
                // English; for CA, French or English. In both cases the hint must not have been
                // shown before.
                val isMatch = when (codeCurrent) {
                    "US" -> {
                        (localeCurrent.language == Locale("es").language
                                || localeCurrent.language == Locale("en").language
                                ) &&
                                (Locale(languageCodeSp).language == Locale("es").language
                                        || Locale(languageCodeSp).language == Locale("en").language) && !isShowed
                    }
                    "CA" -> {
                        (localeCurrent.language == Locale("fr").language
                                || localeCurrent.language == Locale("en").language
                                ) &&
                                (Locale(languageCodeSp).language == Locale("fr").language
                                        || Locale(languageCodeSp).language == Locale("en").language
                                        ) && !isShowed
                    }
                    else -> false
                }
                // The pair must also differ, e.g. system English with stored Spanish.
                if (localeCurrent.language != Locale(languageCodeSp).language && isMatch) {
                    noticeDialog = LanguageSwitchHintDialog()
                }
            }

            val extraDialogs = getExtraDialogs()
            // Enqueue order is update, rating, subclass extras, then language hint. Only the
            // rating dialog gets a reference to the queue. The fragment manager, the tag (the
            // subclass's simple name) and the anchor are set before any showNext call.
            if (updateDialog != null || reviewDialog != null || noticeDialog != null || extraDialogs.isNotEmpty()) {
                val queueManager = PopupQueue()
                dialogQueueManager = queueManager
                updateDialog?.run { queueManager.enqueue(this) }
                reviewDialog?.run {
                    this.dialogQueueManager = queueManager
                    queueManager.enqueue(this)
                }
                for (extraDialog in extraDialogs) {
                    queueManager.enqueue(extraDialog)
                }
                noticeDialog?.run { queueManager.enqueue(this) }
                val anchor = binding.root
                val tag = javaClass.simpleName
                queueManager.fragmentManager = supportFragmentManager
                queueManager.tag = tag
                queueManager.anchor = anchor

                // Waits 300 ms, then shows the first dialog on the main thread only if auto-show
                // is on and the activity is neither finishing nor destroyed. lifecycleScope
                // cancels this if the activity is destroyed first.
                lifecycleScope.launch(Dispatchers.IO) {
                    delay(300)
                    withContext(Dispatchers.Main) {
                        if (autoShowDialogs && !isFinishing && !isDestroyed) {
                            queueManager.showNext()
                        }
                    }

                }
            }
        }
        // Every subclass, listed above or not, subscribes. On FinishAcEvent each one other than
        // MainActivity finishes, so one event closes all such open screens.
        val eventBus = EventBusProvider.get() as EventBusCore?
        eventBus?.observeEvent(
            this,
            FinishAcEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) { _: FinishAcEvent ->
            if (this !is MainActivity) {
                finish()
            }
        }

    }

    /**
     * Subclass dialogs go after the rating dialog and before the language hint; a non-empty list
     * alone creates the queue.
     */
    open fun getExtraDialogs(): List<Any> {
        return ArrayList()
    }

    override fun onPause() {
        super.onPause()
        dialogQueueManager?.resumed = false
    }

    /**
     * Runs right after onCreate too, so showNext can be called here before the delayed call fires.
     */
    override fun onResume() {
        super.onResume()
        orientation = resources.configuration.orientation
        uiMode = resources.configuration.uiMode

        if (dialogQueueManager != null) {
            dialogQueueManager?.resumed = true
            if (autoShowDialogs) {
                dialogQueueManager?.showNext()
            }
        }
    }
}
