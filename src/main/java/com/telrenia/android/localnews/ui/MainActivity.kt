/*
 * Runs the app's home screen: four bottom-bar tabs (news, local, me and video, plus a city search
 * screen that takes the local tab's place until its first-use flag is stored) are added once to
 * one container and switched by hiding and showing them, with lifecycle caps on the hidden ones.
 * Incoming intents are routed by shortcut action, FCM jump page or the integer route code in the
 * "intent_param_from" extra to detail screens, other activities or a tab switch, and init sends
 * the launching intent down the same onNewIntent path. One-time flags and JSON beans persist in
 * MMKV through the companion helpers; restore_main_bean carries the current tab tag from
 * onSaveInstanceState into the next init, which reselects that tab and then deletes it. Static
 * companion flags coordinate popups and guides with the handler objects that setUpViews registers
 * for event-bus and LiveData events. The companion also builds NotifySplashActivity intents that
 * carry a PushClickParameter for push notifications.
 */
package com.telrenia.android.localnews.ui

import android.accounts.AccountManager
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.doOnPreDraw
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import app.analytics.BaseBindingActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.LocalNewsApp
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.core.eventbus.AddAppShortCutEvent
import com.telrenia.android.localnews.core.eventbus.DayNightEvent
import com.telrenia.android.localnews.core.eventbus.ForyouFirstPageNewsEvent
import com.telrenia.android.localnews.core.eventbus.HtmlLinkClickEvent
import com.telrenia.android.localnews.core.eventbus.LoadDeepLink
import com.telrenia.android.localnews.core.eventbus.LocationEvent
import com.telrenia.android.localnews.core.eventbus.LocationGuideEvent
import com.telrenia.android.localnews.core.eventbus.LocationModifyOpenEvent
import com.telrenia.android.localnews.core.eventbus.NewLocalNewsEvent
import com.telrenia.android.localnews.core.eventbus.OpenMainVideoEvent
import com.telrenia.android.localnews.core.eventbus.PostUserContentEvent
import com.telrenia.android.localnews.core.eventbus.RefreshEndEvent
import com.telrenia.android.localnews.core.eventbus.RefreshResetEvent
import com.telrenia.android.localnews.core.eventbus.RestartAppCommand
import com.telrenia.android.localnews.core.eventbus.SubscribeEvent
import com.telrenia.android.localnews.core.eventbus.SwitchNavBottomEvent
import com.telrenia.android.localnews.model.MainRestoreBean
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.ObjTypeEnum
import com.telrenia.android.localnews.model.PushClickParameter
import com.telrenia.android.localnews.model.deeplink.DeepLinkData
import com.telrenia.android.localnews.model.deeplink.DeepLinkEnum
import com.telrenia.android.localnews.model.election.ElectionSchedule
import com.telrenia.android.localnews.network.event.CityLocationEvent
import com.telrenia.android.localnews.network.event.EmailClickActionEvent
import com.telrenia.android.localnews.network.rsp.NewsCategory
import com.telrenia.android.localnews.service.AudioService
import com.telrenia.android.localnews.ui.comment.CommentListActivity
import com.telrenia.android.localnews.ui.election.ElectionActivity
import com.telrenia.android.localnews.ui.election.ElectionScheduleDetailActivity
import com.telrenia.android.localnews.ui.home.PreferenceActivity
import com.telrenia.android.localnews.ui.home.coupon.CouponActivity
import com.telrenia.android.localnews.ui.home.news.ListenNewsActivity
import com.telrenia.android.localnews.ui.home.news.ListenNewsFullPlayActivity
import com.telrenia.android.localnews.ui.home.weather.WeatherDetailActivity
import com.telrenia.android.localnews.ui.localservice.LocalServicesListActivity
import com.telrenia.android.localnews.ui.me.notice.NoticeActivity
import com.telrenia.android.localnews.ui.mycontent.MyContentActivity
import com.telrenia.android.localnews.ui.news.hot.HotNewsActivity
import com.telrenia.android.localnews.ui.news.offline.OfflineNewsActivity
import com.telrenia.android.localnews.ui.post.PostActivity
import com.telrenia.android.localnews.ui.splash.NewGuideLocationActivity
import com.optimobi.ads.optAdApi.OptAdSdk
import com.tencent.mmkv.MMKV
import app.databinding.MainBinding
import dialog.IknowDialog
import ui.dialog.LocationGuideDialog
import ui.dialog.RateDialogFragment
import ui.dialog.UpgradeNoticeDialog
import dialog.ViewClickCallback
import app.image.transform.LoadingDrawable
import evranix.EventBusCore
import evranix.EventBusProvider
import home.CitySearchFragment
import app.home.viewmodel.LocationPermissionLauncher
import home.MainLocalFragment
import app.home.viewmodel.MeFragment
import app.home.viewmodel.NewsFragment
import app.home.viewmodel.NewsViewModel
import app.home.viewmodel.OtherPopupNewsJob
import app.home.viewmodel.DeepLinkCoroutine
import app.home.viewmodel.getBackHotWordRecommendNews
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.city.CityLocator
import localnews.api.UserCenter
import app.base.AddShortcutHandler
import app.base.DayNightHandler
import app.base.DeepLinkEventHandler
import app.base.DeepLinkHandler
import app.base.HomeBackHandler
import app.base.LocationGuideEventHandler
import app.base.LocationModifyEventHandler
import main.NavEventHandler
import app.base.NewLocalNewsEventHandler
import app.base.NoOpBooleanHandler
import app.base.OpenMainVideoHandler
import app.base.SelectVideoTabRunnable
import app.base.PostUgcHandler
import app.base.RestartAppHandler
import app.base.RotateAnimationListener
import app.base.SubscribeHandler
import app.base.SwitchNavBottomHandler
import app.base.FcmTokenCheckCoroutine
import main.preloadHomeData
import app.newsdetail2.NewsDetailNavigator
import org.greenrobot.eventbus.EventBus
import permission.PermissionResultCallback
import app.popup.DeepLinkNewsPop
import app.popup.RecommendNewsPop
import app.callbacks2.ResultHandler
import store.ActivityRefStore
import app.support.Analytics
import app.support.AppScope
import app.support.CheckUpdateAppHelper
import app.support.DateFormatter
import app.support.PopupQueue
import app.support.applyDayNightMode
import app.support.defaultStatusBarColor
import com.facebook.internal.GsonProvider.getGson
import app.support.isFastClick
import app.support.isRefreshingSafe
import app.support.hideSoftKeyboard
import app.support.setOnSafeClickListener
import ui.home.video.HomeVideoFragment
import app.support.setStatusBarColor

/**
 * Most state here is public and mutable because the handler objects built in setUpViews and the
 * companion helpers receive this activity and read or write its fields directly; the binding comes
 * from createBinding below.
 */
class MainActivity : BaseBindingActivity<MainBinding>() {
    /**
     * Set to true just before a news detail is opened from a push, widget, screen-on page or deep
     * link, and never reset in this class; requestHotWordNews and showLocationGuide read it.
     */
    var openedFromExternal = false
    /**
     * The recommendation bubble most recently built by newsPopupFor; it is dismissed whenever a
     * tab switch leaves the current tab and again in onPause, with dismissal errors swallowed.
     */
    var newsPopup: RecommendNewsPop? = null
    /**
     * Receives the news from openNewsDetail when no deepLinkPop exists yet to show it.
     */
    var pendingOpenNews: News? = null
    var rateDialog: RateDialogFragment? = null
    var upgradeDialog: UpgradeNoticeDialog? = null
    /**
     * The four tab fragments are assigned only in init, either taken back from the fragment
     * manager by tag after recreation or newly added; switchTab touches all four, so it must not
     * run before init has assigned them, and hasWindowBackgroundRefreshing checks isInitialized
     * for that reason.
     */
    lateinit var newsFragment: NewsFragment
    lateinit var mainLocalFragment: MainLocalFragment
    lateinit var meFragment: MeFragment
    lateinit var videoFragment: HomeVideoFragment
    /**
     * Non-null only when restored by tag or created in init while "first_click_main_local_donw" is
     * still false; while it is set, the local tab shows this fragment instead of
     * mainLocalFragment.
     */
    var citySearchFragment: CitySearchFragment? = null
    /**
     * True when the user has no preference categories, as computed by updateMeBadge.
     */
    var meBadgeVisible = false
    /**
     * Escalating back-press counter read by onBackPressed: 1 returns to the news tab, 2 posts
     * popupShownLiveData, 3 or more finishes. Each push intent resets it to 0.
     */
    var backPressCount = 0
    /**
     * Created once on the first updateRefreshAnimation call and reused as the refreshing tab icon
     * afterwards.
     */
    var recoveryIcon: LoadingDrawable? = null
    /**
     * Built on the first call that asks for a refreshing animation and kept for the activity's
     * life; every reset*MenuItem call cancels it.
     */
    private var refreshAnimator: ValueAnimator? = null
    /**
     * When present, openNewsDetail hands news to this popup; several routing paths set its
     * dismissed flag instead of showing it.
     */
    var deepLinkPop: DeepLinkNewsPop? = null
    var hotWordPopup: RecommendNewsPop? = null
    /**
     * Timestamp of the last accepted pull-style refresh, used for the 700 ms throttle in
     * updateRefreshAnimation.
     */
    private var lastRefreshAnimTime = 0L
    /**
     * True between onPause and onResume; switchTab skips show reports while it is set.
     */
    var isPaused = false
    /**
     * Non-null only while init runs: read from MMKV at its start and cleared at its end. switchTab
     * reads isEventReport from it, and onNewIntent skips all routing while it is set.
     */
    private var restoreBean: MainRestoreBean? = null
    /**
     * Registered in init, which runs during creation as the activity-result API requires.
     */
    var startForActivityResultCallback: ActivityResultLauncher<Intent>? = null
    /**
     * Set in init when the launching intent has a jump page or a push route code; the first
     * news-tab show consumes it once and skips resetCurrentPage that time.
     */
    private var openedFromPush = false
    /**
     * Its resumed flag mirrors onPause and onResume, and onResume calls showNext when anything is
     * pending.
     */
    val popupQueue = PopupQueue()
    val viewModel: NewsViewModel by viewModels()
    /**
     * A null LiveData value counts as not loading; only an explicit true returns true.
     */
    fun isListLoading(): Boolean = viewModel.loadingLiveData.value == true
    /**
     * Identifier of the news a push or deep link is about to open, compared by
     * loadPendingDeepLinkNews with the stored deep-link news. Nullable because openDeepLinkNews
     * copies Analytics.deepLinkNewsId into it.
     */
    var pendingNewsId: Long? = 0L
    /**
     * True until the first onResume, which always calls popupQueue.showNext and skips
     * onUpdateEvent; every later resume does the reverse.
     */
    var firstVisit = true
    /**
     * Built on first use: onActivityResult, route code 1 in onNewIntent, or the update check at
     * the end of onNewIntent.
     */
    val updateHelper by lazy {
        CheckUpdateAppHelper(this, false, InitDialogsFunction(this))
    }
    private var firstTabSwitch = true
    private var firstPopupCheck = true

    /**
     * Handles the three app-shortcut actions. Each clears NewsApplication's last-news ids to -1
     * first, so the launcher branch at the end of onNewIntent does not also reopen the last read
     * news for the same intent. Unknown actions and a null intent do nothing.
     */
    private fun handleActionIntent(intent: Intent?) {
        if (intent == null) {
            return
        }
        when (intent.action) {
            "com.localnews.android.telrenia.kr.intent.local" -> {
                NewsApplication.lastNewsAutoId = -1L
                NewsApplication.lastNewsId = -1L
                lifecycleScope.launch { selectLocalTabTask(this@MainActivity) }
            }
            "com.localnews.android.telrenia.kr.intent.shorts" -> {
                NewsApplication.lastNewsAutoId = -1L
                NewsApplication.lastNewsId = -1L
                // Setting selectedItemId moves the bar's highlight; the explicit switchTab call
                // then performs the switch with accessLocation true whether or not the bar's own
                // listener fires for an already-selected item.
                binding.bottomBar.selectedItemId = R.id.navigation_video
                switchTab(R.id.navigation_video, true)
            }
            "com.localnews.android.telrenia.kr.intent.foryou" -> {
                NewsApplication.lastNewsAutoId = -1L
                NewsApplication.lastNewsId = -1L
                binding.bottomBar.selectedItemId = R.id.navigation_news
                switchTab(R.id.navigation_news, true)
            }
        }
    }

    /**
     * Dark styling used only for the video tab: black bar, status bar and navigation bar, and the
     * same color for checked and unchecked items. setBottomNavColors restores the normal styling
     * on every other tab.
     */
    private fun setupBottomNavColors() {
        val bgColor = ContextCompat.getColor(this, android.R.color.black)
        val bottomNav = binding.bottomBar
        bottomNav.setBackgroundColor(bgColor)
        // A ColorStateList pairs each state array with the color at the same index, here checked
        // first and unchecked second; both colors are equal, so the selected item looks the same
        // as the others.
        bottomNav.itemTextColor = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_checked),
                intArrayOf(-android.R.attr.state_checked)
            ),
            intArrayOf(
                ContextCompat.getColor(this, R.color.video_text),
                ContextCompat.getColor(this, R.color.video_text)
            )
        )
        bottomNav.itemIconTintList = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_checked),
                intArrayOf(-android.R.attr.state_checked)
            ),
            intArrayOf(
                ContextCompat.getColor(this, android.R.color.white),
                ContextCompat.getColor(this, android.R.color.white)
            )
        )
        window.statusBarColor = ContextCompat.getColor(this, android.R.color.black)
        window.navigationBarColor = ContextCompat.getColor(this, android.R.color.black)
        setLightStatusBar(true)
    }

    /**
     * Reports a non-fatal error to Crashlytics; any failure of the report itself is swallowed, so
     * callers never see a second exception.
     */
    private fun recordCrash(e: Throwable) {
        try {
            FirebaseCrashlytics.getInstance().recordException(e)
        } catch (e2: Exception) {
            e2.toString()
        }
    }

    /**
     * Dismisses the current recommendation bubble, if any; a throw from the popup is printed and
     * not propagated.
     */
    private fun dismissNewsPopup() {
        try {
            newsPopup?.dismiss()
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    /**
     * Switches the visible tab and returns true for the four known item ids. An unknown id, or an
     * exception anywhere in the switch, returns false; the bar listener passes this value back, so
     * a false leaves the old item highlighted. The tab recorded before the switch decides between
     * a reload and a reset: selecting the current tab again with accessLocation true starts
     * updateRefreshAnimation(true, -1), which reloads that tab. Example: on the news tab with page
     * data, tapping news again passes the throttle and calls newsFragment.refreshCurrentTab.
     */
    fun switchTab(tabId: Int, accessLocation: Boolean): Boolean {
        var resultSwitchTab = false
        try {
            hideSoftKeyboard()
            // Outside a restore this is always true; during init's restore it takes the saved
            // bean's isEventReport, which gates analytics and the refresh of the tab being left.
            val getEventReport = restoreBean?.isEventReport ?: true
            // Captured before currentFragment is reassigned below, so the branches can tell a
            // repeated selection from a switch between tabs.
            val from = currentFragment
            when (tabId) {
                R.id.navigation_local -> {
                    setBottomNavColors()
                    try {
                        // A failure here is reported and not rethrown, so the rest of the switch
                        // still runs.
                        newsFragment.resetCurrentPage()
                    } catch (e: Throwable) {
                        recordCrash(e)
                    }
                    // While the city search fragment exists, the local tab shows it and keeps
                    // mainLocalFragment hidden, and none of the local tab's refresh or reporting
                    // steps run.
                    if (citySearchFragment != null) {
                        currentFragment = CitySearchFragment::class.java.name
                        val ft = supportFragmentManager.beginTransaction()
                        ft.hide(newsFragment)
                        ft.hide(meFragment)
                        ft.hide(videoFragment)
                        // Hidden video and me fragments are capped at STARTED, so only the shown
                        // one of those two can reach RESUMED (me on its own tab, video on its own
                        // tab). No cap is set here on the news or local fragment.
                        ft.setMaxLifecycle(videoFragment, Lifecycle.State.STARTED)
                        ft.setMaxLifecycle(meFragment, Lifecycle.State.STARTED)
                        ft.hide(mainLocalFragment)
                        citySearchFragment?.run {
                            ft.show(this)
                        }
                        // commitAllowingStateLoss lets the switch go through even after the state
                        // has been saved, for example when onNewIntent calls it; such a
                        // transaction is not part of the saved fragment state.
                        ft.commitAllowingStateLoss()
                        dismissNewsPopup()
                    } else {
                        currentFragment = MainLocalFragment::class.java.name
                        val ft = supportFragmentManager.beginTransaction()
                        ft.hide(newsFragment)
                        ft.hide(meFragment)
                        ft.hide(videoFragment)
                        ft.setMaxLifecycle(videoFragment, Lifecycle.State.STARTED)
                        ft.setMaxLifecycle(meFragment, Lifecycle.State.STARTED)
                        citySearchFragment?.run {
                            ft.hide(this)
                        }
                        ft.show(mainLocalFragment)
                        ft.commitAllowingStateLoss()
                        // Shows are reported only while the activity is in the foreground and
                        // reporting is on.
                        if (!isPaused && getEventReport) {
                            mainLocalFragment.reportShow()
                        }
                        hideLocalBadge()
                        setStatusBarColor(this, defaultStatusBarColor(this))
                        // Reselecting local with accessLocation true reloads it only when the
                        // fragment allows a refresh; arriving from another tab resets the tab
                        // icon's animation and closes the bubble.
                        if (from == MainLocalFragment::class.java.name) {
                            if (accessLocation && mainLocalFragment.canRefresh()) {
                                updateRefreshAnimation(true, -1)
                            }
                        } else {
                            updateRefreshAnimation(false, 0)
                            dismissNewsPopup()
                        }
                        mainLocalFragment.onShow(getEventReport)
                        // Leaving the news tab refreshes its current tab, unless a restore has
                        // turned reporting off.
                        if (from == NewsFragment::class.java.name && getEventReport) {
                            newsFragment.refreshCurrentTab()
                        }
                    }
                    // Both home items get their normal icon and title back, which also cancels any
                    // spinning animation, before the first-use location guide is considered.
                    resetNewsMenuItem()
                    resetLocalMenuItem()
                    checkFirstClickGuide()
                }

                R.id.navigation_me -> {
                    currentFragment = MeFragment::class.java.name
                    try {
                        newsFragment.resetCurrentPage()
                    } catch (e: Throwable) {
                        recordCrash(e)
                    }
                    setBottomNavColors()
                    dismissNewsPopup()
                    val ft = supportFragmentManager.beginTransaction()
                    ft.hide(mainLocalFragment)
                    ft.hide(newsFragment)
                    ft.hide(videoFragment)
                    citySearchFragment?.run { ft.hide(this) }
                    ft.setMaxLifecycle(videoFragment, Lifecycle.State.STARTED)
                    // Only this branch lets the me fragment reach RESUMED; every other branch caps
                    // it at STARTED.
                    ft.setMaxLifecycle(meFragment, Lifecycle.State.RESUMED)
                    ft.show(meFragment)
                    ft.commitAllowingStateLoss()
                    setStatusBarColor(this, defaultStatusBarColor(this))
                    if (from == NewsFragment::class.java.name && getEventReport) {
                        newsFragment.refreshCurrentTab()
                    }
                    if (from == MainLocalFragment::class.java.name && getEventReport) {
                        mainLocalFragment.refreshCurrent()
                    }
                    // The me tab reloads its data on every switch to it, including from itself.
                    meFragment.refreshData()
                    resetHomeMenuItem()
                    resetLocalMenuItem()
                    if (getEventReport) {
                        Analytics.logEvent("Me_Show")
                    }
                }

                R.id.navigation_news -> {
                    currentFragment = NewsFragment::class.java.name
                    setBottomNavColors()
                    val ft = supportFragmentManager.beginTransaction()
                    ft.hide(mainLocalFragment)
                    ft.hide(meFragment)
                    ft.setMaxLifecycle(videoFragment, Lifecycle.State.STARTED)
                    ft.setMaxLifecycle(meFragment, Lifecycle.State.STARTED)
                    ft.hide(videoFragment)
                    citySearchFragment?.run { ft.hide(this) }
                    ft.show(newsFragment)
                    ft.commitAllowingStateLoss()
                    // The first news-tab show after a push launch keeps the current page
                    // (openedFromPush is consumed once); later shows reset it before reporting.
                    if (!isPaused && getEventReport) {
                        if (openedFromPush) {
                            openedFromPush = false
                        } else {
                            newsFragment.resetCurrentPage()
                        }
                        newsFragment.reportTabShow()
                    }
                    setStatusBarColor(this, defaultStatusBarColor(this))
                    // Same rule as the local tab: reselecting news reloads only when the current
                    // page has data, and any switch from another tab resets the animation and
                    // closes the bubble.
                    if (from == NewsFragment::class.java.name) {
                        if (accessLocation && newsFragment.hasCurrentPageData()) {
                            updateRefreshAnimation(true, -1)
                        }
                    } else {
                        updateRefreshAnimation(false, 0)
                        dismissNewsPopup()
                    }
                    newsFragment.markCurrentPageVisible(getEventReport)
                    if (from == MainLocalFragment::class.java.name) {
                        mainLocalFragment.refreshCurrent()
                    }
                    newsFragment.onTabPause()
                    resetLocalMenuItem()
                    // Runs on every switch to news; requestHotWordNews itself decides whether a
                    // request is made.
                    requestHotWordNews()
                }

                R.id.navigation_video -> {
                    // hideVideoBadge stores a flag, so the video badge hint stays hidden on later
                    // intents once this tab has been opened.
                    NewsApplication.markVideoTabOpened()
                    currentFragment = HomeVideoFragment::class.java.name
                    try {
                        newsFragment.resetCurrentPage()
                    } catch (e: Throwable) {
                        recordCrash(e)
                    }
                    hideVideoBadge()
                    // 清除弹框
                    dismissNewsPopup()
                    // The video tab uses the dark styling, while each other branch calls
                    // setBottomNavColors.
                    setupBottomNavColors()
                    val ft = supportFragmentManager.beginTransaction()
                    ft.hide(mainLocalFragment)
                    ft.hide(newsFragment)
                    ft.hide(meFragment)
                    citySearchFragment?.run { ft.hide(this) }
                    ft.setMaxLifecycle(videoFragment, Lifecycle.State.RESUMED)
                    ft.setMaxLifecycle(meFragment, Lifecycle.State.STARTED)
                    ft.show(videoFragment)
                    ft.commitAllowingStateLoss()
                    if (from == HomeVideoFragment::class.java.name) {
                        if (accessLocation && videoFragment.isSwipeEnabled()) {
                            updateRefreshAnimation(true, -1)
                        }
                    } else {
                        updateRefreshAnimation(false, 0)
                        dismissNewsPopup()
                    }
                    if (from == NewsFragment::class.java.name && getEventReport) {
                        newsFragment.refreshCurrentTab()
                    }
                    if (from == MainLocalFragment::class.java.name && getEventReport) {
                        mainLocalFragment.refreshCurrent()
                    }
                    resetLocalMenuItem()
                    resetNewsMenuItem()
                    if (getEventReport) {
                        Analytics.logEvent("Home_Video_Show")
                    }
                }

                else -> {
                    // Returns false before resultSwitchTab is set, so the bar does not select an
                    // unknown item.
                    return resultSwitchTab
                }
            }
            resultSwitchTab = true
        } catch (e: Exception) {
        }
        return resultSwitchTab
    }

    /**
     * Marks the deep-link popup dismissed when the stored "deep_link_news" entry is the news about
     * to be opened. It compares the entry's id field with pendingNewsId, which push routes set
     * from the "intent_param_news" extra just before calling this; a missing or unreadable entry
     * does nothing.
     */
    private fun loadPendingDeepLinkNews() {
        val data = decodeJson("deep_link_news", News::class.java)
        if (data != null) {
            val newsId = data.id
            val pending = pendingNewsId
            if (pending != null && newsId == pending) {
                deepLinkPop?.dismissed = true
            }
        }
    }

    /**
     * First-use location guidance, run at the end of each local-tab switch. While
     * "first_click_main_local_donw" is false and the search fragment exists, the flag is stored,
     * an IknowDialog wired to LocationPermissionLauncher is shown in that fragment's child
     * manager, and its location helper starts. With the flag false and no search fragment, nothing
     * happens. Once the flag is set, the guide dialog appears only while
     * "permission_guide_location_show" is false and no search fragment exists; otherwise
     * showLocationGuide runs directly.
     */
    private fun checkFirstClickGuide() {
        val valueFirstClick = decodeBool("first_click_main_local_donw", false)
        if (!valueFirstClick) {
            val searchFragment = citySearchFragment
            if (searchFragment != null) {
                val value = decodeBool("first_click_main_local_donw", false)
                if (!value) {
                    encodeBool("first_click_main_local_donw", true)
                    val childFragmentManager = searchFragment.childFragmentManager
                    val onViewClick = LocationPermissionLauncher(searchFragment)
                    val dialog = IknowDialog()
                    dialog.onViewClick = ViewClickCallback(onViewClick)
                    dialog.showInternal(childFragmentManager)
                }
                searchFragment.locationHelper().start()
            }
        } else {
            val value = decodeBool("permission_guide_location_show", false)
            if (!value) {
                if (citySearchFragment == null) {
                    val dialog = LocationGuideDialog()
                    // Confirming the guide dialog leads into the same showLocationGuide check as
                    // the direct path.
                    dialog.onConfirm = {
                        showLocationGuide()
                    }
                    dialog.showInternal(supportFragmentManager)
                }
            } else {
                showLocationGuide()
            }
        }
    }

    /**
     * Null and zero ids are ignored. The request runs on the IO dispatcher in viewModelScope,
     * which outlives a configuration change of this activity.
     */
    private fun requestDeepLinkNews() {
        val newsId = Analytics.deepLinkNewsId
        if (newsId != null && newsId != 0L) {
            viewModel.viewModelScope.launch(Dispatchers.IO) { DeepLinkCoroutine(viewModel, newsId).run() }
        }
    }

    /**
     * getOrCreateBadge creates the badge on first use; hiding it is not persisted, unlike the
     * video badge.
     */
    private fun hideLocalBadge() {
        val badge = binding.bottomBar.getOrCreateBadge(R.id.navigation_local)
        badge.isVisible = false
    }

    private fun hideVideoBadge() {
        encodeBool("key_video_badge_hint", true)
        val badge = binding.bottomBar.getOrCreateBadge(R.id.navigation_video)
        badge.isVisible = false
    }

    /**
     * Makes at most one hot-word popup request until a for-you popup is shown. All of these must
     * hold: "first_request_hot_word_dialog" is already false (onStop or the first back press sets
     * it), hotWordRequested is false, and forYouPopupShown is false. Tab positions 0 to 2 and
     * positions without a category request with a null category; any other position uses that
     * category's id, so position 4 holding a category with id 12 runs OtherPopupNewsJob(12).
     */
    fun requestHotWordNews() {
        val value = decodeBool("first_request_hot_word_dialog", true)
        val popupShown = forYouPopupShown
        if (!value && !hotWordRequested && !popupShown) {
            // Set before the job starts, so repeated news-tab switches cannot queue more requests;
            // newsPopupFor resets it when a non-local popup is shown, but by then forYouPopupShown
            // blocks further requests.
            hotWordRequested = true
            val loadHotWord: () -> Unit = {
                val position = newsFragment.currentTabPosition
                if (position != 0 && position != 1 && position != 2) {
                    newsFragment.getCategoryAt(position).toString()
                    if (newsFragment.getCategoryAt(position) == null) {
                        viewModel.viewModelScope.launch(Dispatchers.IO) { OtherPopupNewsJob(null, viewModel).run() }
                    } else {
                        val category: NewsCategory? = newsFragment.getCategoryAt(position)
                        if (category != null) {
                            viewModel.viewModelScope.launch(Dispatchers.IO) { OtherPopupNewsJob(category.id, viewModel).run() }
                        }
                    }
                } else {
                    viewModel.viewModelScope.launch(Dispatchers.IO) { OtherPopupNewsJob(null, viewModel).run() }
                }
            }
            if (openedFromExternal) {
                loadHotWord()
            } else {
                loadHotWord()
            }
        }
    }

    /**
     * Reports whether the shown tab is currently refreshing, each tab by its own test: news by
     * isRefreshing, local by isRefreshable, video by its swipe layout. Each lateinit is checked
     * first, so calls that come before init assigns the fragments return false. Any other tab, or
     * an exception, also gives false.
     */
    fun hasWindowBackgroundRefreshing(): Boolean {
        try {
            if (currentFragment == NewsFragment::class.java.name && ::newsFragment.isInitialized) {
                return newsFragment.isRefreshing()
            }
            if (currentFragment == MainLocalFragment::class.java.name && ::mainLocalFragment.isInitialized) {
                return mainLocalFragment.isRefreshable()
            }
            if (currentFragment == HomeVideoFragment::class.java.name && ::videoFragment.isInitialized) {
                var refreshing = false
                val videoBinding = videoFragment.binding
                if (videoBinding != null) {
                    val refreshLayout = videoBinding.swipeRefresh
                    if (refreshLayout != null && refreshLayout.isRefreshingSafe()) {
                        refreshing = true
                    }
                }
                return refreshing
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Reads the deep link from MMKV key "deeplink_intent_data"; the intent is only checked for
     * null. Top opens the hot list, Weather waits for the root's next pre-draw before showing its
     * dialog, Category parses "parm1" as an int and opens that preference, and Local selects the
     * local tab. Every handled type except Topic removes the key; Topic sets topicSelected on the
     * news fragment and leaves the stored entry in place. A non-numeric "parm1" throws into the
     * catch below, so that key is also left in place.
     */
    private fun handleDeepLinkData(intent: Intent?) {
        intent.toString()
        if (intent == null) return
        try {
            val data = decodeJson("deeplink_intent_data", DeepLinkData::class.java)
            if (data != null) {
                data.toString()
                if (data.deepLinkType != null) {
                    when (data.deepLinkType) {
                        DeepLinkEnum.Top -> {
                            val hotIntent = Intent(this, HotNewsActivity::class.java)
                            hotIntent.putExtra("from", "GG_DDL")
                            startActivity(hotIntent)
                            removeKey("deeplink_intent_data")
                        }
                        DeepLinkEnum.Topic -> {
                            newsFragment.topicSelected = true
                        }
                        DeepLinkEnum.Weather -> {
                            // doOnPreDraw delays the dialog until the root view is about to draw
                            // for the first time.
                            binding.root.doOnPreDraw {
                                ShowFragmentDialogRunnable(it, this).run()
                            }
                            removeKey("deeplink_intent_data")
                        }
                        DeepLinkEnum.Category -> {
                            val deeplinkCate = data.parameterMap["parm1"] as String?
                            if (!TextUtils.isEmpty(deeplinkCate) && deeplinkCate != null) {
                                val categoryId = Integer.parseInt(deeplinkCate)
                                PreferenceActivity.startActivity(this, categoryId)
                            }
                            removeKey("deeplink_intent_data")
                        }
                        DeepLinkEnum.Local -> {
                            lifecycleScope.launch { selectLocalTabTask(this@MainActivity) }
                            removeKey("deeplink_intent_data")
                        }
                        else -> {
                            removeKey("deeplink_intent_data")
                        }
                    }
                }
            }
        } catch (error: Throwable) {
            error.message
            error.printStackTrace()
        }
    }

    /**
     * 定位权限引导后展示首次定位dialog
     */
    fun showLocationGuide() {
        // Only the second read is used. The guide runs once per cycle: the permission guide must
        // already have been shown, no local popup may have been shown, and no request may be in
        // flight. newsPopupFor with "Local" later sets localPopupShown and clears
        // locationGuideRequested.
        decodeBool("permission_guide_location_show", false)
        val isPermissionGuideShow = decodeBool("permission_guide_location_show", false)
        if (isPermissionGuideShow && !localPopupShown && !locationGuideRequested) {
            locationGuideRequested = true
            if (openedFromExternal) {
                viewModel.loadLocalPopup()
            } else {
                viewModel.loadLocalPopup()
            }
        }
    }

    /**
     * Item 0 is the news tab's item; its normal icon and title replace the refresh spinner and
     * "refreshing" title that updateRefreshAnimation puts there.
     */
    private fun resetHomeMenuItem() {
        val menu = binding.bottomBar.menu
        if (menu.size() > 0) {
            menu.getItem(0).icon = getDrawable(R.drawable.ic_home_selector)
            menu.getItem(0).title = getString(R.string.App_Home)
            refreshAnimator?.cancel()
        }
    }

    /**
     * Public counterpart of resetHomeMenuItem with the same effect on item 0, called from
     * switchTab and from openNewsDetail's callback.
     */
    fun resetNewsMenuItem() {
        val menu = binding.bottomBar.menu
        if (menu.size() > 0) {
            menu.getItem(0).icon = getDrawable(R.drawable.ic_home_selector)
            menu.getItem(0).title = getString(R.string.App_Home)
            refreshAnimator?.cancel()
        }
    }

    /**
     * Item 1 carries the refresh state for every tab other than news, so this restores its local
     * icon and title and stops the animation.
     */
    fun resetLocalMenuItem() {
        val menu = binding.bottomBar.menu
        if (menu.size() > 1) {
            menu.getItem(1).icon = getDrawable(R.drawable.ic_find_selector)
            menu.getItem(1).title = getString(R.string.App_Home_Local)
            refreshAnimator?.cancel()
        }
    }

    /**
     * Turns the tab's bar item into a refresh indicator: item 0 when news is shown, item 1 for
     * local, me and video. Nothing changes unless the menu has more than one item. Every call,
     * including refreshing false, sets the recovery icon and the "refreshing" title; only the
     * reset*MenuItem methods restore them. Mode 0 stops the animation, mode 1 plays one turn, and
     * any other mode spins until stopped and reloads the current tab. Mode -1 calls 500 ms apart:
     * the second finds 500 ≤ 700 and neither restarts the spin nor reloads.
     */
    fun updateRefreshAnimation(refreshing: Boolean, mode: Int) {
        val menu = binding.bottomBar.menu
        if (recoveryIcon == null) {
            recoveryIcon = LoadingDrawable(resources, getDrawable(R.drawable.icon_recovery))
        }
        val menuId: Int = if (currentFragment != NewsFragment::class.java.name) 1 else 0
        if (menu.size() > 1) {
            if (recoveryIcon != null) {
                menu.getItem(menuId).icon = recoveryIcon
            } else {
                menu.getItem(menuId).icon = getDrawable(R.drawable.icon_recovery)
            }
            if (refreshing) {
                if (refreshAnimator == null) {
                    // One full turn of 0 to 360 degrees every 600 ms; RotateAnimationListener
                    // applies each value.
                    refreshAnimator = ValueAnimator.ofFloat(0f, 360f)
                    refreshAnimator?.duration = 600L
                    refreshAnimator?.repeatCount = ValueAnimator.INFINITE
                    refreshAnimator?.interpolator = AccelerateDecelerateInterpolator()
                    refreshAnimator?.addUpdateListener(RotateAnimationListener(this))
                }
                when (mode) {
                    0 -> {
                        refreshAnimator?.cancel()
                    }

                    1 -> {
                        // A repeat count of 0 gives exactly one turn; cancel before start restarts
                        // it from 0 if it was already running.
                        refreshAnimator?.repeatCount = 0
                        refreshAnimator?.cancel()
                        refreshAnimator?.start()
                    }

                    else -> {
                        // Taps within 700 ms of the last accepted one are ignored, so rapid taps
                        // start only one reload.
                        if (System.currentTimeMillis() - lastRefreshAnimTime > 700L) {
                            lastRefreshAnimTime = System.currentTimeMillis()
                            refreshAnimator?.repeatCount = ValueAnimator.INFINITE
                            refreshAnimator?.cancel()
                            refreshAnimator?.start()
                            if (currentFragment == NewsFragment::class.java.name) {
                                newsFragment.refreshCurrentTab()
                            } else if (currentFragment == MainLocalFragment::class.java.name) {
                                mainLocalFragment.refresh()
                            } else if (currentFragment == HomeVideoFragment::class.java.name) {
                                videoFragment.resetAndReload()
                            }
                        }
                    }
                }
            } else {
                // With refreshing false the animator is only cancelled; if none was built yet,
                // there is nothing to stop.
                refreshAnimator?.cancel()
            }
            menu.getItem(menuId).title = getString(R.string.App_Menu_Refreshing)
        }
    }

    /**
     * With a deep-link popup present, the news is handed to it: success marks the popup dismissed,
     * failure restores the news item's icon. With no popup, the news waits in pendingOpenNews.
     */
    private fun openNewsDetail(news: News) {
        val pop = deepLinkPop
        if (pop != null) {
            pop.setNews(news) { result ->
                if (result) {
                    deepLinkPop?.dismissed = true
                } else {
                    resetNewsMenuItem()
                }
            }
        } else {
            pendingOpenNews = news
        }
    }

    /**
     * Routes an FCM push that carries a jump page. Route code 20 goes to processFcmPushTask and
     * route code 4 selects the video tab on the bar's message queue, both before jump_page is
     * read; for every other code the jump page string "1" to "6" picks the screen, and any other
     * value does nothing. Page "1" uses funEvent "historyToday" when the notice type is "7" and
     * "foryou" for every other value, including null.
     */
    private fun handleFcmPush(intent: Intent?) {
        if (intent == null) return
        val jumpPage = intent.getStringExtra("jump_page")
        val newsId: Long = intent.getLongExtra("intent_param_news_id", 0L)
        val from: Int = intent.getIntExtra("intent_param_from", -1)
        val noticeType = intent.getStringExtra("intent_key_notice_type")
        if (from == 20) {
            lifecycleScope.launch {
                processFcmPushTask(newsId, intent, from, jumpPage, this@MainActivity)
            }
        } else if (from == 4) {
            // Posting to the bar queues the tab selection on the UI thread after the current work,
            // instead of running it inside intent handling.
            binding.bottomBar.post(SelectVideoTabRunnable(this, newsId))
        } else {
            when (jumpPage) {
                "1" -> {
                    val objType = intent.getIntExtra("intent_param_news_obj_type", 0)
                    lifecycleScope.launch {
                        openedFromExternal = true
                        val funEvent = if (noticeType == "7") "historyToday" else "foryou"
                        NewsDetailNavigator.launchDetail(
                            this@MainActivity, 0L, newsId, 11, null, funEvent,
                            objType = objType, pushType = noticeType
                        )
                    }
                }

                "2" -> {
                    val hotIntent = Intent(this, HotNewsActivity::class.java)
                    hotIntent.putExtra("from", "Push")
                    startActivity(hotIntent)
                }

                "3" -> {
                    openedFromExternal = true
                    val city = CityLocator.getCurrentCity()
                    val weatherIntent = Intent(this, WeatherDetailActivity::class.java)
                    weatherIntent.putExtra("from", "Push")
                    weatherIntent.putExtra("city", getGson().toJson(city))
                    startActivity(weatherIntent)
                }

                "4" -> {
                    val type = intent.getStringExtra("type")
                    if (type != null) {
                        val noticeIntent = Intent(this, NoticeActivity::class.java)
                        // Types "4" and "5" open the notice screen with open type 2, any other
                        // type with 3; a push without a "type" extra opens nothing.
                        if (type != "4" && type != "5") {
                            noticeIntent.putExtra("ext_open_type", 3)
                        } else {
                            noticeIntent.putExtra("ext_open_type", 2)
                        }
                        startActivity(noticeIntent)
                    }
                }

                "5" -> {
                    ElectionActivity.launcher.launch(this, ElectionActivity.Launcher.From.Fcm)
                }

                "6" -> {
                    // 首页打开我的投稿
                    startActivity(Intent(this, MyContentActivity::class.java))
                }
            }
        }
    }

    /**
     * The me badge is hidden only when all three hold: the user has preference categories, the
     * preference badge was clicked before, and noticeCount is 0. With preferences, a prior click
     * and 2 notices it shows; with no preferences it shows whatever the count.
     */
    fun updateMeBadge(noticeCount: Int) {
        val badge = binding.bottomBar.getOrCreateBadge(R.id.navigation_me)
        val hasPreference = UserCenter.getPreferenceCategories().isNotEmpty()
        var visible = true
        meBadgeVisible = !hasPreference
        badge.backgroundColor = ContextCompat.getColor(this, R.color.c7_2)
        if (!meBadgeVisible) {
            val clicked = decodeBool("preference_red_brade_click", false)
            if (clicked && noticeCount == 0) {
                visible = false
            }
        }
        badge.isVisible = visible
    }

    /**
     * Normal styling for every tab except video: c1 background, status bar and navigation bar,
     * checked items in c5, unchecked text in t3 and unchecked icons in i1_2. It undoes
     * setupBottomNavColors.
     */
    private fun setBottomNavColors() {
        val bgColor = ContextCompat.getColor(this, R.color.c1)
        val bottomNav = binding.bottomBar
        bottomNav.setBackgroundColor(bgColor)
        bottomNav.itemTextColor = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_checked), intArrayOf(-android.R.attr.state_checked)
            ), intArrayOf(
                ContextCompat.getColor(this, R.color.c5),
                ContextCompat.getColor(this, R.color.t3)
            )
        )
        bottomNav.itemIconTintList = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_checked), intArrayOf(-android.R.attr.state_checked)
            ), intArrayOf(
                ContextCompat.getColor(this, R.color.c5),
                ContextCompat.getColor(this, R.color.i1_2)
            )
        )
        setStatusBarColor(this, bgColor)
        window.navigationBarColor = ContextCompat.getColor(this, R.color.c1)
        // The status bar's light setting is changed only when NewsApplication.isDayNightMode()
        // returns false.
        if (!NewsApplication.isDayNightMode()) {
            setLightStatusBar(false)
        }
    }

    /**
     * Runs on every onNewIntent and shows the video badge until hideVideoBadge has stored
     * "key_video_badge_hint".
     */
    private fun showVideoBadgeHint() {
        val value = decodeBool("key_video_badge_hint", false)
        if (!value) {
            val badge = binding.bottomBar.getOrCreateBadge(R.id.navigation_video)
            badge.backgroundColor = ContextCompat.getColor(this, R.color.c7_2)
            badge.isVisible = true
        }
    }

    /**
     * A start without saved state is a fresh start, not a restore, so a restore_main_bean left by
     * an earlier process (saved in the background, then killed) is dropped before init reads it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) removeKey("restore_main_bean")
        super.onCreate(savedInstanceState)
    }

    override fun init() {
        // Both tasks run on AppScope rather than lifecycleScope, so they are not cancelled when
        // this activity is destroyed.
        AppScope.scope.launch { delayedCacheCleanupTask() }
        AppScope.scope.launch { delayedDataSyncTask() }
        if (hasJumpPage(intent) || isPushIntent(intent)) {
            openedFromPush = true
        }
        OptAdSdk.setBaseActivity(this)
        // registerForActivityResult must be called before the activity is started, which is why it
        // is done during init.
        startForActivityResultCallback = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ResultHandler(this, 5)
        )
        restoreBean = decodeJson("restore_main_bean", MainRestoreBean::class.java)
        restoreBean.toString()
        // Launch analytics run only on a fresh start, not a restore. Install days 2, 3 and 7 each
        // log their event once per install, guarded by a stored flag.
        if (restoreBean == null) {
            when (DateFormatter.getInstallDays()) {
                2 -> {
                    if (!decodeBool("user_day2_active", false)) {
                        Analytics.logUserEvent("user_day2_active")
                        Analytics.report("user_day2_active", null)
                        encodeBool("user_day2_active", true)
                    }
                }
                3 -> {
                    if (!decodeBool("user_day3_active", false)) {
                        Analytics.logUserEvent("user_day3_active")
                        Analytics.report("user_day3_active", null)
                        encodeBool("user_day3_active", true)
                    }
                }
                7 -> {
                    if (!decodeBool("user_day7_active", false)) {
                        Analytics.logUserEvent("user_day7_active")
                        Analytics.report("user_day7_active", null)
                        encodeBool("user_day7_active", true)
                    }
                }
            }
            // A missing "boot_time" reads as 0, which falls to the "Common" source; only a value
            // of 1 picks one of the new-user sources, chosen by whether and how a push launched
            // the app.
            val bootTime = decodeInt("boot_time")
            if (bootTime == 1) {
                if (isPushIntent(intent)) {
                    if (intent?.getIntExtra("intent_param_from", -1) == 2) {
                        Analytics.logEvent("Home_Show", "From", "NewUserNotification")
                    } else {
                        Analytics.logEvent("Home_Show", "From", "NewUserPush")
                    }
                } else {
                    Analytics.logEvent("Home_Show", "From", "NewUserGuid")
                }
            } else {
                Analytics.logEvent("Home_Show", "From", "Common")
            }
        }

        try {
            // After recreation the fragment manager has already restored the tab fragments under
            // their class-name tags, so they are reused instead of added a second time.
            val localFragment = supportFragmentManager.findFragmentByTag(MainLocalFragment::class.java.name)
            if (localFragment != null && localFragment is MainLocalFragment) {
                mainLocalFragment = localFragment
            } else {
                mainLocalFragment = MainLocalFragment()
                supportFragmentManager.beginTransaction()
                    .add(R.id.nav_host_container, mainLocalFragment, MainLocalFragment::class.java.name)
                    .commitAllowingStateLoss()
            }
            val meFragment2 = supportFragmentManager.findFragmentByTag(MeFragment::class.java.name)
            if (meFragment2 != null && meFragment2 is MeFragment) {
                meFragment = meFragment2
            } else {
                meFragment = MeFragment()
                supportFragmentManager.beginTransaction()
                    .add(R.id.nav_host_container, meFragment, MeFragment::class.java.name)
                    .commitAllowingStateLoss()
            }
            var forYouFragment = supportFragmentManager.findFragmentByTag(NewsFragment::class.java.name)
            // On a restore the old news fragment is removed and a new one is added, unlike the
            // other tabs, which are kept.
            if (restoreBean != null) {
                forYouFragment?.let {
                    supportFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
                }
                forYouFragment = null
            }
            if (forYouFragment != null && forYouFragment is NewsFragment) {
                newsFragment = forYouFragment
            } else {
                newsFragment = NewsFragment()
                supportFragmentManager.beginTransaction()
                    .add(R.id.nav_host_container, newsFragment, NewsFragment::class.java.name)
                    .commitAllowingStateLoss()
            }
            val vidFragment = supportFragmentManager.findFragmentByTag(HomeVideoFragment::class.java.name)
            if (vidFragment != null && vidFragment is HomeVideoFragment) {
                videoFragment = vidFragment
            } else {
                videoFragment = HomeVideoFragment()
                supportFragmentManager.beginTransaction()
                    .add(R.id.nav_host_container, videoFragment, HomeVideoFragment::class.java.name)
                    .commitAllowingStateLoss()
            }
            // A restored search fragment only resumes observing. A new one is created only while
            // the first-click flag is unset, and commitNow attaches it at once so the switchTab
            // call below can hide or show it.
            val searchFragment = supportFragmentManager.findFragmentByTag(CitySearchFragment::class.java.name)
            if (searchFragment != null && searchFragment is CitySearchFragment) {
                citySearchFragment = searchFragment
                searchFragment.startObserving()
            } else {
                val value = decodeBool("first_click_main_local_donw", false)
                if (!value) {
                    val newSearchFragment = CitySearchFragment()
                    citySearchFragment = newSearchFragment
                    supportFragmentManager.beginTransaction()
                        .add(R.id.nav_host_container, newSearchFragment, CitySearchFragment::class.java.name)
                        .commitNowAllowingStateLoss()
                }
            }
            // The saved tag picks the tab; the search fragment's tag maps to local, and no bean or
            // an unknown tag selects news.
            val currentTag = restoreBean?.currentTag
            when (currentTag) {
                NewsFragment::class.java.name -> switchTab(R.id.navigation_news, true)
                MainLocalFragment::class.java.name, CitySearchFragment::class.java.name ->
                    switchTab(R.id.navigation_local, true)
                MeFragment::class.java.name -> switchTab(R.id.navigation_me, true)
                HomeVideoFragment::class.java.name -> switchTab(R.id.navigation_video, true)
                else -> switchTab(R.id.navigation_news, true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        updateMeBadge(0)
        // The listener returns switchTab's result, so an unknown item id or a failed switch is not
        // selected on the bar.
        binding.bottomBar.setOnItemSelectedListener { item ->
            switchTab(item.itemId, true)
        }
        // Route code 1 is cleared before the launch intent is routed, so the initial intent
        // neither counts as a push nor triggers the update check that route code 1 starts in
        // onNewIntent.
        if (intent.getIntExtra("intent_param_from", -1) == 1) {
            intent.putExtra("intent_param_from", -1)
        }
        // The launching intent takes the same routing as later intents; while restoreBean is still
        // set, onNewIntent only restores currentFragment and the day/night mode and skips routing.
        onNewIntent(intent)
        val value = decodeBool("location_permisson_key", false)
        if (!value) {
            registerForActivityResult(
                ActivityResultContracts.RequestPermission(),
                PermissionResultCallback(this, 3)
            )
        }
        // Cleared after the tab selection and the routing above, so later onNewIntent calls route
        // normally and later switches report events again.
        removeKey("restore_main_bean")
        restoreBean = null
        viewModel.updateLoading(false)
        val city = CityLocator.getCurrentCity()
        // Publishes the current city's coordinates and names once per init, then home data is
        // preloaded on the IO dispatcher.
        CityLocationEvent.onEvent(city.lng, city.lat, city.cityName, city.adminCode, city.stateName)
        lifecycleScope.launch(Dispatchers.IO) { preloadHomeData() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_ACCOUNT_PICK && resultCode == Activity.RESULT_OK) {
            data?.getStringExtra(AccountManager.KEY_ACCOUNT_NAME)
            data?.getStringExtra(AccountManager.KEY_ACCOUNT_TYPE)
            val accounts = AccountManager.get(this).getAccountsByType("com.google")
            accounts.forEach { account -> account.name }
        }
        // Every result, whatever its request code, is also passed to updateHelper.
        updateHelper.onActivityResult(requestCode, resultCode)
    }

    /**
     * Back never leaves through the default handling; instead it escalates by count. A
     * NewGuideLocationActivity still tracked in ActivityRefStore is finished first, and cleared
     * references are pruned on the way. Without a deep-link popup: the first press selects news,
     * the second posts popupShownLiveData, the third finishes. With a popup, the first press
     * dismisses it and advances the count to 2, so the next press finishes.
     */
    override fun onBackPressed() {
        if (isFastClick()) return
        backPressCount++
        try {
            if (ActivityRefStore.instance == null) {
                ActivityRefStore.instance = ActivityRefStore()
            }
            val stack = ActivityRefStore.instance!!
            try {
                val iterator = stack.activityRefs!!.listIterator()
                while (iterator.hasNext()) {
                    val activity = iterator.next().get()
                    if (activity == null) {
                        iterator.remove()
                        continue
                    }
                    if (activity.javaClass == NewGuideLocationActivity::class.java) {
                        iterator.remove()
                        activity.finish()
                        break
                    }
                }
            } catch (e: Exception) {
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        // Each first press also fetches the back hot-word news and marks the first-request flag
        // false, which is one of the conditions requestHotWordNews checks.
        when (backPressCount) {
            1 -> {
                binding.bottomBar.selectedItemId = R.id.navigation_news
                val popup = deepLinkPop
                if (popup != null) {
                    try {
                        popup.dismiss()
                    } catch (throwable: Throwable) {
                        recordCrash(throwable)
                    }
                    backPressCount++
                }
                viewModel.viewModelScope.launch(Dispatchers.IO) { getBackHotWordRecommendNews(viewModel) }
                val named = decodeBool("first_request_hot_word_dialog", true)
                if (named) {
                    encodeBool("first_request_hot_word_dialog", false)
                }
            }
            2 -> {
                viewModel.popupShownLiveData.postValue(true)
            }
            else -> {
                // Removing the restore bean before finish keeps the next launch from restoring
                // this session's tab.
                removeKey("restore_main_bean")
                finish()
            }
        }
    }

    /**
     * The current city goes to the weather screen as Gson JSON under "city".
     */
    private fun openWeatherDetail(from: String) {
        val city = CityLocator.getCurrentCity()
        val weatherIntent = Intent(this, WeatherDetailActivity::class.java)
        weatherIntent.putExtra("from", from)
        weatherIntent.putExtra("city", getGson().toJson(city))
        startActivity(weatherIntent)
    }

    private fun openListenNews(from: String) {
        val listenIntent = Intent(this, ListenNewsActivity::class.java)
        listenIntent.putExtra("KEY_LISTEN_NEWS_FROM", from)
        startActivity(listenIntent)
    }

    private fun openListenFullPlay(newsId: Long, from: String) {
        val playIntent = Intent(this, ListenNewsFullPlayActivity::class.java)
        playIntent.putExtra("intent_news_id", newsId)
        playIntent.putExtra("intent_news_type", 1)
        playIntent.putExtra("intent_from_key", from)
        startActivity(playIntent)
    }

    /**
     * Opens the full player only when AudioService reports playing and has a current news;
     * otherwise it does nothing.
     */
    private fun openPlayingAudio() {
        AudioService.isPlaying()
        val news = AudioService.getCurrentNews()
        news?.newsId
        if (AudioService.isPlaying()) {
            val playingNews = AudioService.getCurrentNews()
            if (playingNews != null) {
                openListenFullPlay(playingNews.newsId, "Outin")
            }
        }
    }

    /**
     * Routing order: a restore bean suppresses everything; otherwise shortcut actions run first,
     * then a jump page goes to handleFcmPush, otherwise a push route code is dispatched, and
     * anything else falls through to widget, share, screen-on or plain-launch handling. Any throw
     * is printed and ends the method.
     */
    override fun onNewIntent(intent: Intent?) {
        LocalNewsApp.markNewIntent()
        super.onNewIntent(intent)
        showVideoBadgeHint()
        try {
            restoreBean.toString()
            restoreBean?.let {
                // A bean without a tag keeps the current currentFragment.
                currentFragment = it.currentTag ?: currentFragment
                applyDayNightMode()
            }
            if (restoreBean == null) {
                handleActionIntent(intent)
                if (hasJumpPage(intent)) {
                    handleFcmPush(intent)
                } else {
                    isPushIntent(intent)
                    intent?.getIntExtra("intent_param_from", -1)
                    // Every push route resets the back counter, so a push never leaves a
                    // half-finished back sequence behind.
                    if (isPushIntent(intent)) {
                        backPressCount = 0
                        if (intent != null) {
                            val from = intent.getIntExtra("intent_param_from", -1)
                            val action = intent.getIntExtra("intent_key_push_action", -1)
                            when (from) {
                                9 -> {
                                    val offlineIntent = Intent(this, OfflineNewsActivity::class.java)
                                    offlineIntent.putExtra("from", "Push")
                                    startActivity(offlineIntent)
                                }
                                // A zero news auto id returns from onNewIntent entirely, so for
                                // that intent clearJumpFlag and the update check below are skipped
                                // as well.
                                10 -> {
                                    val newsAutoId = intent.getLongExtra("intent_param_news", 0L)
                                    if (newsAutoId == 0L) {
                                        return
                                    }
                                    pendingNewsId = newsAutoId
                                    val newsId = intent.getLongExtra("intent_param_news_id", 0L)
                                    loadPendingDeepLinkNews()
                                    openedFromExternal = true
                                    NewsDetailNavigator.openPush(this, newsAutoId, newsId)
                                }
                                12 -> {
                                    val newsId = intent.getLongExtra("intent_param_news_id", 0L)
                                    val objType = intent.getIntExtra("intent_param_news_obj_type", 0)
                                    val noticeType = intent.getStringExtra("intent_key_notice_type")
                                    if (action == 2) {
                                        CommentListActivity.start(this, objType, newsId)
                                    } else {
                                        val newsAutoId = intent.getLongExtra("intent_param_news", 0L)
                                        if (newsAutoId == 0L) {
                                            return
                                        }
                                        pendingNewsId = newsAutoId
                                        loadPendingDeepLinkNews()
                                        openedFromExternal = true
                                        NewsDetailNavigator.openPush(
                                            this, newsAutoId, newsId, true,
                                            pushType = noticeType, objType = objType
                                        )
                                    }
                                }
                                // Opens the stored deep-link news under route 29, then posts
                                // EmailClickActionEvent with the email extras, each defaulting to
                                // an empty string.
                                29 -> {
                                    val news = decodeJson("deep_link_news", News::class.java)
                                    deepLinkPop?.news = null
                                    val eventFrom = intent.getStringExtra("nor_event_from_str") ?: ""
                                    openDeepLinkNews(this, news, 29, eventFrom)
                                    val deepLinkValue = intent.getStringExtra("deep_link_value") ?: ""
                                    val newsIdValue = intent.getStringExtra("news_id") ?: ""
                                    val email = intent.getStringExtra("email") ?: ""
                                    val emailId = intent.getStringExtra("email_id") ?: ""
                                    EventBus.getDefault().post(
                                        EmailClickActionEvent(
                                            EmailClickActionEvent.Action.NEWS_DETAIL_SHOW,
                                            deepLinkValue, email, emailId, newsIdValue
                                        )
                                    )
                                }
                                // force = true sends openDeepLinkNews straight to the detail
                                // screen instead of the popup path.
                                100016 -> {
                                    val news = decodeJson("deep_link_news", News::class.java)
                                    news.toString()
                                    removeKey("deeplink_event_key")
                                    deepLinkPop?.news = null
                                    openDeepLinkNews(this, news, force = true)
                                }
                                // The schedule travels to the detail screen through its static
                                // fields, not the intent; the stored copy is removed once the
                                // screen is started, and nothing opens if none was stored.
                                26 -> {
                                    val schedule = decodeJson("election_subscription_info", ElectionSchedule::class.java)
                                    if (schedule != null) {
                                        val fromType = if (intent.getBooleanExtra("is_ac", false)) {
                                            ElectionActivity.Launcher.From.Subscription_Ac.value()
                                        } else {
                                            ElectionActivity.Launcher.From.Subscription_Push.value()
                                        }
                                        val scheduleIntent = Intent(this, ElectionScheduleDetailActivity::class.java)
                                        scheduleIntent.putExtra("intent_schedule_detail", true)
                                        ElectionScheduleDetailActivity.schedule = schedule
                                        ElectionScheduleDetailActivity.source = fromType
                                        startActivity(scheduleIntent)
                                        removeKey("election_subscription_info")
                                    }
                                }
                                // With push action 9 the full player opens for the given news
                                // unless the play state is neither 3 nor 2, in which case the
                                // listen list opens; any other action opens the list.
                                27 -> {
                                    if (action == 9) {
                                        if (AudioService.getPlayState() != 3 && AudioService.getPlayState() != 2) {
                                            openListenNews("OutMedia")
                                        } else {
                                            val newsId = intent.getLongExtra("intent_param_news_id", 0L)
                                            openListenFullPlay(newsId, "OutMedia")
                                        }
                                    } else {
                                        openListenNews("OutMedia")
                                    }
                                }
                                1 -> {
                                    updateHelper.checkUpdate()
                                }
                                2 -> {
                                    val newsAutoId = intent.getLongExtra("intent_param_news", 0L)
                                    if (newsAutoId != 0L) {
                                        pendingNewsId = newsAutoId
                                        val newsId = intent.getLongExtra("intent_param_news_id", 0L)
                                        loadPendingDeepLinkNews()
                                        openedFromExternal = true
                                        NewsDetailNavigator.openNotificationBar(this, newsAutoId, newsId)
                                    }
                                }
                                // Push action 2 opens the comment list for the news; any other
                                // action opens the detail, but only for a nonzero news auto id.
                                3, 15 -> {
                                    val newsId = intent.getLongExtra("intent_param_news_id", 0L)
                                    val objType = intent.getIntExtra("intent_param_news_obj_type", 0)
                                    val noticeType = intent.getStringExtra("intent_key_notice_type")
                                    if (action == 2) {
                                        CommentListActivity.start(this, objType, newsId)
                                    } else {
                                        val newsAutoId = intent.getLongExtra("intent_param_news", 0L)
                                        if (newsAutoId == 0L) {
                                            return
                                        }
                                        pendingNewsId = newsAutoId
                                        loadPendingDeepLinkNews()
                                        openedFromExternal = true
                                        NewsDetailNavigator.openPush(
                                            this, newsAutoId, newsId, false, action,
                                            pushType = noticeType, objType = objType
                                        )
                                    }
                                }
                                4 -> {
                                    val newsId = intent.getLongExtra("intent_param_news_id", 0L)
                                    binding.bottomBar.post(SelectVideoTabRunnable(this, newsId))
                                }
                                5, 6, 17, 22 -> {
                                    openWeatherDetail("Push")
                                }
                                // Unlike routes 10, 12 and 14, a zero auto id is not rejected
                                // here; route 24 differs from 7 and 21 only in passing
                                // "historyToday".
                                7, 21, 24 -> {
                                    val newsId = intent.getLongExtra("intent_param_news_id", 0L)
                                    val newsAutoId = intent.getLongExtra("intent_param_news", 0L)
                                    intent.getStringExtra("intent_key_notice_type")
                                    pendingNewsId = newsAutoId
                                    loadPendingDeepLinkNews()
                                    if (24 == from) {
                                        openedFromExternal = true
                                        NewsDetailNavigator.openPush(
                                            this, newsAutoId, newsId, false, action, "historyToday"
                                        )
                                    } else {
                                        openedFromExternal = true
                                        NewsDetailNavigator.openPush(this, newsAutoId, newsId, false, action)
                                    }
                                }
                                14 -> {
                                    val newsId = intent.getLongExtra("intent_param_news_id", 0L)
                                    val newsAutoId = intent.getLongExtra("intent_param_news", 0L)
                                    if (newsAutoId == 0L) {
                                        return
                                    }
                                    pendingNewsId = newsAutoId
                                    loadPendingDeepLinkNews()
                                    openedFromExternal = true
                                    NewsDetailNavigator.openPush(this, newsAutoId, newsId, pushAction = action)
                                }
                                16 -> {
                                    startActivity(Intent(this, CouponActivity::class.java))
                                }
                                18 -> {
                                    LocalServicesListActivity.pendingServices = ArrayList()
                                    startActivity(Intent(this, LocalServicesListActivity::class.java))
                                }
                                // The local tab is selected 300 ms later, back on the main
                                // dispatcher.
                                19 -> {
                                    lifecycleScope.launch(Dispatchers.Default) {
                                        Thread.currentThread().name
                                        delay(300L)
                                        withContext(Dispatchers.Main) {
                                            selectLocalTabTask(this@MainActivity)
                                        }
                                    }
                                }
                                20 -> {
                                    val newsId = intent.getLongExtra("intent_param_news_id", 0L)
                                    val noticeIntent = Intent(this, NoticeActivity::class.java)
                                    noticeIntent.putExtra("ext_news_id", newsId)
                                    noticeIntent.putExtra("ext_open_type", 1)
                                    startActivity(noticeIntent)
                                }
                                23 -> {
                                    val newsId = intent.getLongExtra("intent_param_news_id", 0L)
                                    val newsAutoId = intent.getLongExtra("intent_param_news", 0L)
                                    val objType = intent.getIntExtra("intent_param_news_obj_type", 0)
                                    val rawObjType = intent.getIntExtra("intent_param_news_obj_type", -1)
                                    openedFromExternal = true
                                    NewsDetailNavigator.openPush(this, newsAutoId, newsId, objType = objType)
                                }
                                else -> {
                                    openPlayingAudio()
                                }
                            }
                        }
                    } else {
                        // Intents without a push route code. Codes 100021 and 23 come from the
                        // screen-on page: "news_id" falls back to "intent_param_news_id", and a
                        // zero id only selects the news tab. Widgets use 100017 (detail when both
                        // ids are nonzero, else the hot list) and 100018 (weather). Shares use
                        // 100019, where a video opens the video tab.
                        val from: Int? = intent?.getIntExtra("intent_param_from", -1)
                        if (intent != null && (from == 100021 || from == 23)) {
                            val newsAutoId = intent.getLongExtra("news_auto_id", 0L)
                            var newsId = intent.getLongExtra("news_id", 0L)
                            if (newsId == 0L) {
                                newsId = intent.getLongExtra("intent_param_news_id", 0L)
                            }
                            val action = intent.getIntExtra("action", -1)
                            val tag = intent.getStringExtra("tag")
                            val htmlLinkClickEvent = intent.getParcelableExtra<HtmlLinkClickEvent>("htmlLink")
                            if (newsId != 0L) {
                                openedFromExternal = true
                                NewsDetailNavigator.openFromScreenOn(this, newsAutoId, newsId, action, tag, htmlLinkClickEvent)
                            } else {
                                binding.bottomBar.selectedItemId = R.id.navigation_news
                            }
                        } else if (intent != null && from == 100017) {
                            val newsAutoId = intent.getLongExtra("news_auto_id", 0L)
                            val newsId = intent.getLongExtra("news_id", 0L)
                            if (newsAutoId != 0L && newsId != 0L) {
                                openedFromExternal = true
                                NewsDetailNavigator.openWidget(this, newsAutoId, newsId)
                            } else {
                                val hotIntent = Intent(this, HotNewsActivity::class.java)
                                hotIntent.putExtra("from", "Widget")
                                startActivity(hotIntent)
                            }
                        } else if (intent != null && from == 100018) {
                            openWeatherDetail("Widget")
                        } else if (intent != null && from == 100019) {
                            val newsAutoId = intent.getLongExtra("news_auto_id", 0L)
                            val newsId = intent.getLongExtra("news_id", 0L)
                            val objType = intent.getIntExtra("obj_type", 0)
                            Log.e("preShareNews", "主页跳转: $newsId | $newsAutoId | $objType")
                            if (newsAutoId != 0L && newsId != 0L) {
                                if (objType == ObjTypeEnum.Video.type) {
                                    openVideo(newsId)
                                } else {
                                    openedFromExternal = true
                                    NewsDetailNavigator.openFbShare(this, newsAutoId, newsId)
                                }
                            }
                        } else if (intent != null && from == 27) {
                            if (intent.getIntExtra("intent_key_push_action", -1) == 9) {
                                if (AudioService.getPlayState() != 3 && AudioService.getPlayState() != 2) {
                                    openListenNews("OutMedia")
                                } else {
                                    val newsId = intent.getLongExtra("intent_param_news_id", 0L)
                                    openListenFullPlay(newsId, "OutMedia")
                                }
                            } else {
                                openListenNews("OutMedia")
                            }
                        } else {
                            // Plain launch. A last read news still recorded in NewsApplication
                            // reopens through openLauncher, marked expired when its time is
                            // nonzero and older than 600000 ms; read 11 minutes ago it is expired,
                            // and with time 0 it never is. Otherwise a pending deep-link id
                            // triggers the request, and failing that the stored deep-link data is
                            // handled.
                            openPlayingAudio()
                            if (NewsApplication.lastNewsAutoId != -1L) {
                                val expired = NewsApplication.lastNewsTime != 0L &&
                                    System.currentTimeMillis() - NewsApplication.lastNewsTime > 600000L
                                NewsDetailNavigator.openLauncher(
                                    this, NewsApplication.lastNewsAutoId, NewsApplication.lastNewsId, expired
                                )
                            } else if (Analytics.deepLinkNewsId != null) {
                                encodeBool("list_show_hot_word_dialog", true)
                                requestDeepLinkNews()
                            } else {
                                handleDeepLinkData(intent)
                            }
                        }
                    }
                }
                // Resetting the route code means a later pass over this same Intent object finds
                // no route code and is not dispatched again; the jump_page extra is left as it is.
                clearJumpFlag(intent)
            }
            // The update check runs once each time LocalNewsApp requests it.
            if (LocalNewsApp.needCheckUpdate()) {
                updateHelper.checkUpdate()
                LocalNewsApp.resetCheckUpdate()
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    override fun onPause() {
        // Marked before super so the queue stops showing popups as soon as the pause begins.
        popupQueue.resumed = false
        super.onPause()
        isPaused = true
        try {
            newsPopup?.dismiss()
            hotWordPopup?.dismiss()
        } catch (error: Throwable) {
            recordCrash(error)
        }
    }

    override fun onResume() {
        // onNewIntent runs before onResume when the activity comes back, so its launcher branch
        // can still read these ids; clearing them here keeps a later plain resume from reopening
        // that news.
        NewsApplication.lastNewsAutoId = -1L
        NewsApplication.lastNewsId = -1L
        super.onResume()
        // A non-empty "changeDayNight" entry applies the mode once and is then emptied.
        val dayNightValue = decodeString("changeDayNight")
        if (dayNightValue.isNotEmpty()) {
            applyDayNightMode()
            encodeString("changeDayNight", "")
        }
        popupQueue.resumed = true
        // showNext runs when a popup is showing, current or queued, and always on the first
        // resume.
        if (popupQueue.showing || popupQueue.current != null || !popupQueue.queue.isEmpty() || firstVisit) {
            popupQueue.showNext()
        }
        isPaused = false
        if (firstVisit) {
            firstVisit = false
        } else {
            // The first resume skips onUpdateEvent; every later one runs it on the IO dispatcher.
            lifecycleScope.launch(Dispatchers.IO) { onUpdateEvent() }
        }
        AppScope.scope.launch { FcmTokenCheckCoroutine() }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saves the shown tab's tag before super. An existing bean keeps its other fields, such as
        // isEventReport, and only its tag is replaced. Saved on the me tab, the next init reads
        // MeFragment's class name and selects me.
        val bean = decodeJson("restore_main_bean", MainRestoreBean::class.java)
        if (bean == null) {
            val newBean = MainRestoreBean(currentFragment)
            encodeJson("restore_main_bean", newBean)
            newBean.toString()
        } else {
            bean.currentTag = currentFragment
            encodeJson("restore_main_bean", bean)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onStop() {
        super.onStop()
        // After the first stop the flag reads false, which lets requestHotWordNews make its
        // request.
        val value = decodeBool("first_request_hot_word_dialog", true)
        if (value) {
            encodeBool("first_request_hot_word_dialog", false)
        }
    }

    /**
     * Inflates activity_main and checks the required views in order: bottom_bar, iv_post,
     * nav_host_container. missingViewId always holds the id being looked up, so the exception
     * names the first absent view. The root must be a ConstraintLayout, or the cast throws.
     */
    override fun createBinding(parent: ViewGroup?): MainBinding {
        val root = layoutInflater.inflate(R.layout.activity_main, parent, false)
        var missingViewId = R.id.bottom_bar
        val bottomBar = ViewBindings.findChildViewById<BottomNavigationView>(root, R.id.bottom_bar)
        if (bottomBar != null) {
            missingViewId = R.id.iv_post
            val ivPost = ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.iv_post)
            if (ivPost != null) {
                missingViewId = R.id.nav_host_container
                val navHostContainer = ViewBindings.findChildViewById<FrameLayout>(root, R.id.nav_host_container)
                if (navHostContainer != null) {
                    return MainBinding(root as ConstraintLayout, bottomBar, ivPost, navHostContainer)
                }
            }
        }
        val missingId = root.resources.getResourceName(missingViewId)
        throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }

    override fun setUpViews() {
        val firstPageHandler = ForyouFirstPageHandler(this)
        // If EventBusProvider.get() returns null, none of these bus observers are registered.
        // Every observer here uses Lifecycle.State.CREATED and Dispatchers.Main.immediate; only
        // the LoadDeepLink observer passes true as the fifth argument, all others false.
        EventBusProvider.get()?.observeEvent(
            this, ForyouFirstPageNewsEvent::class.java.name, Lifecycle.State.CREATED,
            Dispatchers.Main.immediate, false, firstPageHandler
        )
        val addAppShortCutEvent = AddShortcutHandler(this)
        EventBusProvider.get()?.observeEvent(
            this, AddAppShortCutEvent::class.java.name, Lifecycle.State.CREATED,
            Dispatchers.Main.immediate, false, addAppShortCutEvent
        )
        val deepLinkHandler = DeepLinkHandler(this)
        // The LiveData observers are tied to this activity's lifecycle and forward each value to
        // their handler.
        viewModel.deepLinkNewsLiveData.observe(this) { deepLinkHandler(it) }
        val newsHandler = HomeNewsClickHandler(this)
        viewModel.foryouPopupNews.observe(this) { newsHandler(it) }
        val localNewsHandler = LocalNewsClickHandler(this)
        viewModel.localPopupNews.observe(this) { localNewsHandler(it) }
        val navEventHandler = NavEventHandler(this)
        viewModel.navEvent.observe(this) { navEventHandler(it) }
        val subscribeEvent = SubscribeHandler(this)
        EventBusProvider.get()?.observeEvent(
            this, SubscribeEvent::class.java.name, Lifecycle.State.CREATED,
            Dispatchers.Main.immediate, false, subscribeEvent
        )
        val newLocalNewsEvent = NewLocalNewsEventHandler(this)
        EventBusProvider.get()?.observeEvent(
            this, NewLocalNewsEvent::class.java.name, Lifecycle.State.CREATED,
            Dispatchers.Main.immediate, false, newLocalNewsEvent
        )
        val locationModifyOpenEvent = LocationModifyEventHandler(this)
        EventBusProvider.get()?.observeEvent(
            this, LocationModifyOpenEvent::class.java.name, Lifecycle.State.CREATED,
            Dispatchers.Main.immediate, false, locationModifyOpenEvent
        )
        val cityEvent = LocationEventHandler(this)
        EventBusProvider.get()?.observeEvent(
            this, LocationEvent::class.java.name, Lifecycle.State.CREATED,
            Dispatchers.Main.immediate, false, cityEvent
        )
        val locationGuideEvent = LocationGuideEventHandler(this)
        EventBusProvider.get()?.observeEvent(
            this, LocationGuideEvent::class.java.name, Lifecycle.State.CREATED,
            Dispatchers.Main.immediate, false, locationGuideEvent
        )
        val refreshEndEvent = RefreshEndHandler(this)
        EventBusProvider.get()?.observeEvent(
            this, RefreshEndEvent::class.java.name, Lifecycle.State.CREATED,
            Dispatchers.Main.immediate, false, refreshEndEvent
        )
        val refreshResetEvent = RefreshResetHandler(this)
        EventBusProvider.get()?.observeEvent(
            this, RefreshResetEvent::class.java.name, Lifecycle.State.CREATED,
            Dispatchers.Main.immediate, false, refreshResetEvent
        )
        val switchNavBottomEvent = SwitchNavBottomHandler(this)
        EventBusProvider.get()?.observeEvent(
            this, SwitchNavBottomEvent::class.java.name, Lifecycle.State.CREATED,
            Dispatchers.Main.immediate, false, switchNavBottomEvent
        )
        val deepLinkEvent = DeepLinkEventHandler(this)
        EventBusProvider.get()?.observeEvent(
            this, LoadDeepLink::class.java.name, Lifecycle.State.CREATED,
            Dispatchers.Main.immediate, true, deepLinkEvent
        )
        val restartAppCommand = RestartAppHandler(this)
        EventBusProvider.get()?.observeEvent(
            this, RestartAppCommand::class.java.name, Lifecycle.State.CREATED,
            Dispatchers.Main.immediate, false, restartAppCommand
        )
        val dayNightEvent = DayNightHandler(this)
        EventBusProvider.get()?.observeEvent(
            this, DayNightEvent::class.java.name, Lifecycle.State.CREATED,
            Dispatchers.Main.immediate, false, dayNightEvent
        )
        val postUserContentEvent = PostUgcHandler(this)
        EventBusProvider.get()?.observeEvent(
            this, PostUserContentEvent::class.java.name, Lifecycle.State.CREATED,
            Dispatchers.Main.immediate, false, postUserContentEvent
        )
        val openMainVideoEvent = OpenMainVideoHandler(this)
        EventBusProvider.get()?.observeEvent(
            this, OpenMainVideoEvent::class.java.name, Lifecycle.State.CREATED,
            Dispatchers.Main.immediate, false, openMainVideoEvent
        )
        val homeBackHandler = HomeBackHandler(this)
        viewModel.popupNewsState.observe(this) { homeBackHandler(it) }
        // setOnSafeClickListener wraps the post button click; it logs the event and opens
        // PostActivity with 0.
        binding.ivPost.setOnSafeClickListener {
            Analytics.logEvent("Home_Post_Cick")
            PostActivity.start(this, 0)
        }
    }

    private fun clearJumpFlag(intent: Intent?) {
        if (intent != null) {
            intent.putExtra("intent_param_from", -1)
        }
    }

    /**
     * A null intent, a missing extra or an empty string all count as no jump page.
     */
    private fun hasJumpPage(intent: Intent?): Boolean {
        val jumpPage = intent?.getStringExtra("jump_page")
        return !jumpPage.isNullOrEmpty()
    }

    /**
     * Same queued video-tab selection that push route code 4 uses.
     */
    private fun openVideo(newsId: Long) {
        binding.bottomBar.post(SelectVideoTabRunnable(this, newsId))
    }

    /**
     * Companion fields are process-wide: they survive activity recreation and are shared by every
     * MainActivity instance and by the handler classes.
     */
    companion object {
        /**
         * forYouPopupShown and hotWordRequested gate requestHotWordNews, while localPopupShown and
         * locationGuideRequested gate showLocationGuide; newsPopupFor sets the shown flag and
         * clears the matching requested flag.
         */
        var forYouPopupShown = false
        var hotWordRequested = false
        var localPopupShown = false
        var locationGuideRequested = false
        /**
         * Set to false the first time openDeepLinkNews opens a news.
         */
        var noDeepLinkOpened = true
        var mainFlag = false
        var sFreshLaunch = true
        var sFlagUnused = false
        /**
         * Class name of the shown tab; switchTab writes it, and updateRefreshAnimation,
         * hasWindowBackgroundRefreshing and onSaveInstanceState read it.
         */
        var currentFragment: String = NewsFragment::class.java.name

        const val REQUEST_ACCOUNT_PICK = 1111

        // MMKV access never throws here; a failed read falls back to false, "" or 0
        private fun decodeBool(key: String, default: Boolean): Boolean {
            return try {
                MMKV.defaultMMKV().decodeBool(key, default)
            } catch (e: Exception) {
                e.toString()
                false
            }
        }

        private fun encodeBool(key: String, value: Boolean) {
            try {
                MMKV.defaultMMKV().encode(key, value)
            } catch (e: Exception) {
                e.toString()
            }
        }

        /**
         * A missing key gives an empty string, as does any MMKV exception.
         */
        private fun decodeString(key: String): String {
            return try {
                MMKV.defaultMMKV().decodeString(key) ?: ""
            } catch (e: Exception) {
                e.toString()
                ""
            }
        }

        private fun encodeString(key: String, value: String) {
            try {
                MMKV.defaultMMKV().encode(key, value)
            } catch (e: Exception) {
                e.toString()
            }
        }

        /**
         * MMKV returns 0 for a missing int key, the same value as the failure fallback.
         */
        private fun decodeInt(key: String): Int {
            return try {
                MMKV.defaultMMKV().decodeInt(key)
            } catch (e: Exception) {
                e.toString()
                0
            }
        }

        private fun removeKey(key: String) {
            try {
                MMKV.defaultMMKV().removeValueForKey(key)
            } catch (e: Exception) {
                e.toString()
            }
        }

        /**
         * Parses the string stored under the key with the shared Gson; malformed JSON is caught
         * and gives null.
         */
        private fun <T> decodeJson(key: String, clazz: Class<T>): T? {
            return try {
                getGson().fromJson(decodeString(key), clazz)
            } catch (e: Exception) {
                e.toString()
                null
            }
        }

        /**
         * Serializes with Gson and stores the text through encodeString, so decodeJson can read it
         * back with the same class.
         */
        private fun encodeJson(key: String, bean: Any) {
            try {
                MMKV.defaultMMKV()
                val json = getGson().toJson(bean)
                encodeString(key, json)
            } catch (e: Exception) {
                e.toString()
            }
        }

        /**
         * Builds a recommendation bubble, stores it as the activity's newsPopup and fills it. The
         * "Local" source marks the local popup shown and ends the location-guide request; any
         * other source does the same for the for-you and hot-word pair. The bubble is shown under
         * the root view only while the activity is neither finishing nor destroyed.
         */
        fun newsPopupFor(activity: MainActivity, news: News?, from: String) {
            // 推荐气泡弹窗
            val popup = RecommendNewsPop(activity)
            activity.newsPopup = popup
            popup.showNews(news, from, NoOpBooleanHandler)
            if ("Local" == from) {
                localPopupShown = true
                locationGuideRequested = false
            } else {
                forYouPopupShown = true
                hotWordRequested = false
            }
            if (!activity.isFinishing && !activity.isDestroyed) {
                activity.newsPopup?.showAsDropDown(activity.binding.root)
            }
        }

        /**
         * Opens a deep-link news and does nothing for a null one. It writes the route code into
         * the activity's intent, copies Analytics.deepLinkNewsId into pendingNewsId, clears it,
         * and drops the stored news and event. Unless force is set or pendingNewsId equals
         * lastDeepLinkNewsId, the news goes through openNewsDetail; otherwise the popup is marked
         * dismissed and the detail opens directly. Outside route 100016, a video news selects the
         * video tab first.
         */
        fun openDeepLinkNews(
            activity: MainActivity,
            news: News?,
            from: Int = 100016,
            upEventFrom: String = "",
            force: Boolean = false
        ) {
            news?.newsId
            if (news != null) {
                activity.intent?.putExtra("intent_param_from", from)
                activity.pendingNewsId = Analytics.deepLinkNewsId
                Analytics.deepLinkNewsId = null
                removeKey("deep_link_news")
                Analytics.deepLinkEvent = null
                if (from == 100016) {
                    activity.openedFromExternal = true
                    noDeepLinkOpened = false
                    if (!force && activity.pendingNewsId != Analytics.lastDeepLinkNewsId) {
                        activity.openNewsDetail(news)
                    } else {
                        activity.deepLinkPop?.dismissed = true
                        NewsDetailNavigator.launchDetail(
                            activity, news.id, news.newsId, 100016, null, "DeepLink"
                        )
                    }
                } else {
                    noDeepLinkOpened = false
                    activity.openedFromExternal = true
                    if (news.objType == ObjTypeEnum.Video.type) {
                        activity.deepLinkPop?.dismissed = true
                        activity.binding.bottomBar.post(SelectVideoTabRunnable(activity, news.newsId))
                    } else if (!force && activity.pendingNewsId != Analytics.lastDeepLinkNewsId) {
                        activity.openNewsDetail(news)
                    } else {
                        activity.deepLinkPop?.dismissed = true
                        NewsDetailNavigator.launchDetail(
                            activity, news.id, news.newsId, from, null, upEventFrom
                        )
                    }
                }
            }
        }

        /**
         * All intent factories below target NotifySplashActivity and put a PushClickParameter
         * under "intent_param_click"; this one fills it from the given news and arguments.
         */
        fun createNewsPushIntent(
            from: Int,
            pushId: String,
            type: Int,
            news: News,
            noticeType: String,
            eventFun: String,
            index: Int = 0,
            fromClick: Boolean = false
        ): Intent {
            news.pushId
            news.resId
            news.newsId
            news.jumpPape
            val intent = Intent(NewsApplication.getAppContext(), NotifySplashActivity::class.java)
            intent.putExtra(
                "intent_param_click", PushClickParameter(
                    from, type, index, eventFun, noticeType, pushId, news.jumpPape,
                    news.objType, news.newsId, news.resId, news.id,
                    fromClick = fromClick
                )
            )
            return intent
        }

        /**
         * Besides the parameter of type 11, every exData entry is copied as a string extra,
         * including "jump_page"; a key or value that is not a String throws ClassCastException.
         */
        fun createDataPushIntent(pushId: Int, exData: Map<*, *>): Intent {
            exData.toString()
            val intent = Intent(NewsApplication.getAppContext(), NotifySplashActivity::class.java)
            intent.putExtra(
                "intent_param_click",
                PushClickParameter(
                    type = 11,
                    pushId = pushId.toString(),
                    jumpPage = exData["jump_page"] as String?
                )
            )
            if (!exData.isEmpty()) {
                for (entry in exData.entries) {
                    intent.putExtra(entry.key as String, entry.value as String)
                }
            }
            return intent
        }

        /**
         * Uses fixed values for the history-today push: from 10008, type 24, index 0 and event
         * "HistoryTodayNews", with the rest taken from the news.
         */
        fun createHistoryTodayIntent(news: News): Intent {
            news.pushId
            news.resId
            news.newsId
            news.jumpPape
            val intent = Intent(NewsApplication.getAppContext(), NotifySplashActivity::class.java)
            intent.putExtra(
                "intent_param_click", PushClickParameter(
                    10008,
                    24,
                    0,
                    "HistoryTodayNews",
                    news.noticeType,
                    news.pushId,
                    news.jumpPape,
                    news.objType,
                    news.newsId,
                    news.resId
                )
            )
            return intent
        }

        /** A news opened from a full-screen push page; the push type goes as the notice type. */
        fun buildNewsIntent(from: Int, pushId: String?, type: Int, news: News, pushType: Int, funEvent: String): Intent =
            getIntent(from, pushId, type, news, pushType.toString(), funEvent, 0, false)

        /** A news opened from a push page: index is the action, noticeType as given. */
        fun getIntent(
            from: Int, pushId: String?, type: Int, news: News?, noticeType: String?, funEvent: String,
            index: Int, fromClick: Boolean
        ): Intent = Intent(NewsApplication.getAppContext(), NotifySplashActivity::class.java).putExtra(
            "intent_param_click",
            PushClickParameter(
                from = from, type = type, index = index, eventFun = funEvent, noticeType = noticeType,
                pushId = pushId, jumpPage = news?.jumpPape, objType = news?.objType ?: 0,
                newsId = news?.newsId ?: 0L, resId = news?.resId ?: 0, id = news?.id ?: 0L,
                fromClick = fromClick, isFullScreenPush = true
            )
        )

        /**
         * A null news gives zero ids and object type; the notice type is the push type as text. A
         * null news or mediaId becomes the string "null" through Kotlin's toString on a nullable
         * value.
         */
        fun createPushIntent(
            from: Int,
            type: Int,
            news: News? = null,
            pushId: Int = 0,
            index: Int = 0,
            funEvent: String = ""
        ): Intent {
            news?.id
            news?.newsId
            news?.pushType
            val intent = Intent(NewsApplication.getAppContext(), NotifySplashActivity::class.java)
            intent.putExtra(
                "intent_param_click", PushClickParameter(
                    from,
                    type,
                    index,
                    funEvent,
                    news?.pushType?.toString(),
                    pushId.toString(),
                    objType = news?.objType ?: 0,
                    newsId = news?.newsId ?: 0L,
                    resId = news?.resId ?: 0,
                    id = news?.id ?: 0L,
                    eventId = news?.eventId,
                    mediaId = news?.mediaId.toString(),
                    recommendType = news?.recommendType,
                    stateName = news?.stateName,
                    cityName = news?.cityName,
                    iso = news?.iso,
                    fromClick = false
                )
            )
            return intent
        }

        /** A full-screen push page opened from an FCM push: page id and notification id as given. */
        fun createPushIntent(funEvent: String, pushId: String, from: Int, pageId: String): Intent =
            Intent(NewsApplication.getAppContext(), NotifySplashActivity::class.java).putExtra(
                "intent_param_click",
                PushClickParameter(from = from, type = pageId.toInt(), eventFun = funEvent, pushId = pushId,
                    isFullScreenPush = true, fromFcm = true)
            )

        /** A full-screen push page of a local push: [from] is the route code, the page id goes as the notice id. */
        fun createIntent(from: Int, pageId: String?, funEvent: String): Intent =
            Intent(NewsApplication.getAppContext(), NotifySplashActivity::class.java).putExtra(
                "intent_param_click",
                PushClickParameter(from = pageId?.toIntOrNull() ?: 0, type = from, eventFun = funEvent, isFullScreenPush = true)
            )

        /**
         * A type-only push with from fixed at 10005 and no news attached.
         */
        fun createTypePushIntent(type: Int, noticeType: String?, funEvent: String): Intent {
            val intent = Intent(NewsApplication.getAppContext(), NotifySplashActivity::class.java)
            intent.putExtra(
                "intent_param_click",
                PushClickParameter(
                    from = 10005,
                    type = type,
                    eventFun = funEvent,
                    noticeType = noticeType,
                    fromClick = false
                )
            )
            return intent
        }

        /**
         * A notice push with type fixed at 5 and index 0.
         */
        fun createNoticePushIntent(eventFun: String, pushId: String, from: Int, noticeType: String): Intent {
            val intent = Intent(NewsApplication.getAppContext(), NotifySplashActivity::class.java)
            intent.putExtra(
                "intent_param_click", PushClickParameter(
                    from,
                    5,
                    0,
                    eventFun,
                    noticeType,
                    pushId
                )
            )
            return intent
        }

        /**
         * Route codes that onNewIntent dispatches as pushes; a null intent or a missing extra
         * reads as -1 and gives false. Codes 23 and 100017 to 100021 are not listed, so
         * onNewIntent handles them in its non-push branch.
         */
        fun isPushIntent(intent: Intent?): Boolean {
            return when (intent?.getIntExtra("intent_param_from", -1)) {
                2, 3, 7, 21, 5, 6, 1, 100016, 9, 10, 29, 12, 14, 16, 15, 17, 18, 19, 20, 22, 26, 24, 4, 27 -> true
                else -> false
            }
        }
    }
}
