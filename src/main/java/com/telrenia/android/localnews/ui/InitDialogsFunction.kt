/*
 * Assembles the main screen's startup popups into activity.popupQueue. It first decides whether a
 * RateDialogFragment and an UpgradeNoticeDialog are needed and parks them on the activity. It then
 * clears the queue and enqueues in a fixed order: the shortcut RecommendNewsDialog on a first
 * visit, the update and upgrade dialogs, a FutureWeatherDialog or deep-link news popup, and last
 * the rate dialog. Each MMKV read is wrapped so that a failure falls back to a default. It then
 * sets the queue's host fields, launches addDialogsCoroutine on IO, and picks a fallback popup for
 * the current tab.
 */
package com.telrenia.android.localnews.ui

import android.os.Build
import androidx.lifecycle.lifecycleScope
import app.base.BooleanResultHandler
import app.base.RetryOnFalseHandler
import com.facebook.internal.GsonProvider
import com.telrenia.android.localnews.model.News
import com.tencent.mmkv.MMKV
import app.databinding.MainBinding
import ui.dialog.FutureWeatherDialog
import ui.dialog.RateDialogFragment
import ui.dialog.RecommendNewsDialog
import ui.dialog.UpgradeNoticeDialog
import home.MainLocalFragment
import app.home.viewmodel.NewsFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.popup.DeepLinkNewsPop
import app.base.addDialogsCoroutine
import app.support.Analytics
import app.support.DateFormatter
import app.support.KeyValueStore

/**
 * Builds the startup dialog queue on the activity's lifecycleTracker. The whole body is skipped
 * while updateHelper.forceUpdate is true.
 */
class InitDialogsFunction(
    private val activity: MainActivity
) : Function0<Unit> {
    override fun invoke() {
        if (!activity.updateHelper.forceUpdate) {
            val instance = activity.popupQueue
            instance.size
            instance.size

            //-----------------------------------------------------------------------------
            // Grade review
            when {
                // The when takes the first matching branch, so a finished grade review suppresses
                // the rate dialog whatever the other flags say.
                KeyValueStore.getBoolean("grade_done", false) -> {
                }
                DateFormatter.formatDateDashed(KeyValueStore.getLong("grade_review_dismiss_time", 0L)) == DateFormatter.formatDateDashed(System.currentTimeMillis()) -> {
                    // Already dismissed today
                }
                // Reached only when the dialog was not dismissed today; grade_review_share_DONE
                // defaults to true, so a missing key still lets a share action bring up the
                // dialog.
                KeyValueStore.getBoolean("grade_review_share_DONE", true) && KeyValueStore.getBoolean("grade_review_from_share_action", false) -> {
                    // The source is "Share" unless grade_review_closeD_action is true, in which
                    // case it is "Add"; the next branch does the same with "Second".
                    val thisTime = if (!KeyValueStore.getBoolean("grade_review_closeD_action", false)) "Share" else "Add"
                    // An existing rateDialog is reused with only its fromSource changed; a new one
                    // also gets the queue as its dialogQueueManager and is stored on the activity
                    // so it can be enqueued further down.
                    activity.rateDialog?.also {
                        it.fromSource = thisTime
                    } ?: RateDialogFragment().also {
                        it.fromSource = thisTime
                        it.dialogQueueManager = instance
                        activity.rateDialog = it
                    }
                    MainActivity.forYouPopupShown = true
                }
                // Applies when grade_view has never been written but show_guide_review exists.
                !KeyValueStore.containsKey("grade_view") && KeyValueStore.containsKey("show_guide_review") -> {
                    val thisTime = if (!KeyValueStore.getBoolean("grade_review_closeD_action", false)) "Second" else "Add"
                    activity.rateDialog?.also {
                        it.fromSource = thisTime
                    } ?: RateDialogFragment().also {
                        it.fromSource = thisTime
                        it.dialogQueueManager = instance
                        activity.rateDialog = it
                    }
                    MainActivity.forYouPopupShown = true
                }
                else -> {
                    // Clearing it keeps a rate dialog left from an earlier call out of the queue
                    // at the end.
                    activity.rateDialog = null
                }
            }
            //-----------------------------------------------------------------------------

            instance.size

            //-----------------------------------------------------------------------------
            // Function upgrade notice
            val upgradedVersionLatest = try {
                // A decode failure yields 0, which is then handled the same way as a fresh
                // install.
                MMKV.defaultMMKV().decodeInt("upgraded_version_latest")
            } catch (e: Exception) {
                e.toString()
                0
            }
            // 10103002 is the current version code
            when (upgradedVersionLatest < 10103002) {
                true -> {
                    // The notice shows only when an older code was recorded: a stored 10102000
                    // gives true, while 0 gives false. In both cases the current code is written,
                    // so the next launch takes the false branch.
                    UpgradeNoticeDialog.isUpgradeShown = (upgradedVersionLatest != 0)
                    try {
                        MMKV.defaultMMKV().encode("upgraded_version_latest", 10103002)
                    } catch (e: Exception) {
                        e.toString()
                    }
                }
                false -> {
                    UpgradeNoticeDialog.isUpgradeShown = false
                }
            }
            // The dialog is only created and parked on activity.upgradeDialog here; it joins the
            // queue after the update dialog.
            if (UpgradeNoticeDialog.isUpgradeShown) {
                UpgradeNoticeDialog().apply {
                    progressDialog = instance
                    this@InitDialogsFunction.activity.upgradeDialog = this
                }
            }
            //-----------------------------------------------------------------------------

            instance.size
            // Reset the dialog queue
            instance.queue.clear()
            // Entries left by earlier calls are dropped, so the queue holds only what this call
            // enqueues below.
            instance.current = null
            instance.showing = false

            // firstVisit is cleared at once, so the shortcut recommendation is considered on just
            // one invocation.
            if (activity.firstVisit) {
                activity.firstVisit = false

                instance.size
                when (instance.size) {
                    0 -> {
                        // Below Android O the shortcut counts as already offered. As a result,
                        // RecommendNewsDialog is enqueued only on O and later, when
                        // key_has_try_add_app_short_cut is false or cannot be read.
                        val hasShowRecommendAddShortcutNews = when (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                            true -> {
                                true
                            }
                            false -> {
                                try {
                                    MMKV.defaultMMKV().decodeBool("key_has_try_add_app_short_cut", false)
                                } catch (e: Exception) {
                                    e.toString()
                                    false
                                }
                            }
                        }
                        if (!hasShowRecommendAddShortcutNews) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                try {
                                    MMKV.defaultMMKV().decodeBool("key_has_try_add_app_short_cut", false)
                                } catch (e: Exception) {
                                    e.toString()
                                }
                            }
                            instance.enqueue(RecommendNewsDialog())
                        }
                    }
                    else -> {
                    }
                }
            }
            //-----------------------------------------------------------------------------
            // Version Update
            activity.updateHelper.updateDialog?.also {
                // The queue is filled in this order: update dialog, upgrade notice, news popup,
                // rate dialog.
                instance.enqueue(it)
            }
            activity.upgradeDialog?.also {
                instance.enqueue(it)
            }
            //-----------------------------------------------------------------------------
            // Push News / Deep link News
            run {
                if (Analytics.enabled) {
                    // A new install gets the FutureWeatherDialog instead of a news popup, and
                    // newInstall is cleared so this happens once.
                    if (Analytics.newInstall) {
                        instance.enqueue(FutureWeatherDialog())
                        Analytics.newInstall = false
                    }
                    else {
                        activity.deepLinkPop = DeepLinkNewsPop(activity)
                        val popupNewsId = Analytics.popupNewsId
                        val popupNewsTime = Analytics.popupNewsTime
                        // The elvis branch runs only when pendingOpenNews is null. In that case,
                        // if a push news id exists, the hot-word dialog flag is set and hot-word
                        // news is requested. The deep-link popup is enqueued in both cases.
                        activity.pendingOpenNews?.also { news ->
                            activity.deepLinkPop?.setNews(news, BooleanResultHandler(activity))
                        } ?: run {
                            if (Analytics.popupNewsId != null) {
                                try {
                                    MMKV.defaultMMKV().encode("list_show_hot_word_dialog", true)
                                } catch (e: Exception) {
                                    e.toString()
                                }
                                activity.requestHotWordNews()
                            }
                        }
                        instance.enqueue(activity.deepLinkPop)
                    }
                }
                else {
                    // Reads the stored deep-link news JSON; a read or parse failure gives null,
                    // and then no popup is queued.
                    val news = try {
                        var json = ""
                        try {
                            MMKV.defaultMMKV().decodeString("deep_link_news")?.also {
                                json = it
                            }
                        } catch (e: Exception) {
                            e.toString()
                        }
                        GsonProvider.getGson().fromJson(json, News::class.java)
                    } catch (e: Exception) {
                        e.toString()
                        null
                    }
                    news?.also { newsItem ->
                        activity.pendingNewsId?.also { id ->
                            // Already shown as a push news
                            if (id == Analytics.popupNewsId) {
                                // This leaves only the run block, so the rate dialog below is
                                // still enqueued.
                                return@run
                            }
                        }
                        activity.deepLinkPop = DeepLinkNewsPop(activity)
                        // This path passes RetryOnFalseHandler, whereas the push path passes
                        // BooleanResultHandler.
                        activity.deepLinkPop?.setNews(newsItem, RetryOnFalseHandler(activity))
                        activity.deepLinkPop?.also {
                            instance.enqueue(it)
                        }
                    }
                }
            }
            //-----------------------------------------------------------------------------
            // Basic : Grade Review
            activity.rateDialog?.also {
                instance.enqueue(it)
            }
            // Cleared after one pass, so later invocations take the stored deep-link path instead
            // of the push path.
            Analytics.enabled = false
            //-----------------------------------------------------------------------------

            instance.apply {
                // The host fields are assigned before addDialogsCoroutine is launched on
                // Dispatchers.IO in lifecycleScope, which cancels the coroutine when the activity
                // is destroyed.
                fragmentManager = activity.supportFragmentManager
                tag = "Main"
                anchor = activity.binding.navHostContainer
                activity.lifecycleScope.launch(Dispatchers.IO) {
                    activity.addDialogsCoroutine()
                }
            }

            instance.size
            // With nothing queued, the current tab picks the fallback: the hot-word dialog on
            // NewsFragment, or a fragment update on MainLocalFragment.
            if (instance.queue.isEmpty()) {
                if (MainActivity.currentFragment == NewsFragment::class.java.name) {
                    activity.requestHotWordNews()
                }
                else if (MainActivity.currentFragment == MainLocalFragment::class.java.name) {
                    activity.viewModel.also {
                        // Both branches call loadLocalPopup, so openedFromExternal has no effect
                        // here.
                        if (activity.openedFromExternal) {
                            it.loadLocalPopup()
                        } else {
                            it.loadLocalPopup()
                        }
                    }
                }
            }
            else {
                var needHotWord = false
                try {
                    // The flag defaults to true when the key is absent, but needHotWord stays
                    // false if the read throws; loadForyouPopup(false) runs only when the flag is
                    // true.
                    needHotWord = MMKV.defaultMMKV().decodeBool("first_request_hot_word_dialog", true)
                } catch (e: Exception) {
                    e.toString()
                }
                if (needHotWord) {
                    activity.viewModel.loadForyouPopup(false)
                }
                instance.queue.first
            }
        }
    }
}
