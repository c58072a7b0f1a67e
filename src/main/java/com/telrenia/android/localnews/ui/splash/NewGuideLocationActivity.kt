/*
 * Onboarding screen that confirms the user's detected city and app language and then hands off to
 * MainActivity. init registers the activity in the shared ActivityRefStore stack, logs the entry
 * source, binds the country flag and language picker, and plays a location animation whose end
 * triggers a location refresh. The Yes button, a manually chosen city and every location result
 * all lead to refreshLast, which shows a loading dialog and asks the view model to update the
 * language. The language result then dismisses the dialog and either tries an interstitial ad or
 * navigates to MainActivity. navigatedToMain makes that navigation one-shot.
 */
package com.telrenia.android.localnews.ui.splash

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.ViewGroup
import android.view.animation.AnimationUtils

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope

import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.core.eventbus.LocationChooseEvent
import com.telrenia.android.localnews.core.eventbus.LocationEvent
import com.telrenia.android.localnews.network.rsp.User
import com.telrenia.android.localnews.ui.MainActivity
import com.tencent.mmkv.MMKV

import localnews.api.UserCenter
import ad.AdHelper
import app.analytics.BaseBindingActivity
import app.city.CityLocator
import app.support.Analytics
import app.support.AppScope
import app.support.DateFormatter
import app.support.isDoubleTap
import app.support.setOnSafeClickListener
import app.support.setPrivacyLinks
import app.support.showMessage
import app.support.showMessageResource
import databinding.SplashBinding
import ui.dialog.LoadingDialog
import ui.dialog.NotificationPermissionDialog
import evranix.EventBusCore
import evranix.EventBusProvider
import guide.AdCloseListener
import app.splash.AppLanguageViewModel
import app.splash.HintAnimatorEndListener
import app.language.LanguageManager
import app.popup.CommonToolbarPop
import app.popup.MenuItemSelectListener
import app.popup.ToolbarMenu
import app.popup.ToolbarPopMenu
import store.ActivityRefStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import java.lang.ref.WeakReference
import java.util.Stack

class NewGuideLocationActivity : BaseBindingActivity<SplashBinding>() {

    /**
     * Created lazily by checkNotificationPermission and kept, so later checks show the same dialog
     * instance again.
     */
    var notificationGuideDialog: NotificationPermissionDialog? = null
    /**
     * Shown by refreshLast and dismissed when languageLiveData emits, whether the result is a
     * language or an empty string.
     */
    var locationDialog: LoadingDialog? = null
    var showLocation = false
    var languageMenuOpened = false
    /**
     * One-shot guard: once set, navigateToMain returns at once, so MainActivity is started only
     * once even if several callbacks reach it.
     */
    var navigatedToMain = false
    /**
     * When set, onResume clears it and navigates.
     */
    var pendingMainNavigation = false
    /**
     * Keeps showGeoAnimation from hiding the card and replaying the animation after its first
     * call.
     */
    var geoAnimationShown = false
    var isRippleStarted = false

    fun requireBinding(): SplashBinding = binding

    /**
     * Analytics label for the screen's entry point; init sets it from the "key_supple_guide"
     * intent extra.
     */
    var source = "NewUserGuide"

    val viewModel by viewModels<AppLanguageViewModel>()

    var permissionLauncher: ActivityResultLauncher<String>? = null

    /**
     * Registration runs while the activity is being constructed, before it starts, as the Activity
     * Result API requires; the callback refreshes the location once the multi-permission request
     * returns.
     */
    init {
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            CityLocator.refreshLocation(this)
        }
    }

    override fun init() {
        // Register this activity in the shared activity stack
        val reference = WeakReference<Activity>(this)
        // Creates the store singleton and its stack on first use; the activity is held through a
        // WeakReference so the stack does not keep it alive.
        if (ActivityRefStore.instance == null) {
            ActivityRefStore.instance = ActivityRefStore()
        }
        val refStore = ActivityRefStore.instance!!
        if (refStore.activityRefs == null) {
            refStore.activityRefs = Stack()
        }
        refStore.activityRefs!!.add(reference)

        // Reads the initial preference ids and writes them back to the view model's cache.
        val preferenceIds = viewModel.getInitPreferenceIds()
        preferenceIds.toString()
        viewModel.cacheInitPreferenceIds(preferenceIds)

        // Example: an intent with key_supple_guide=true logs "BackForyou"; a missing or false
        // extra logs "NewUserGuide".
        source = if (intent.getBooleanExtra("key_supple_guide", false)) {
            "BackForyou"
        } else {
            "NewUserGuide"
        }

        Analytics.logEvent("Location_Show", "From", source)

        // The base class's toolbar is hidden; this screen has no toolbar.
        mToolbarBinding.toolbar.isVisible = false

        // With no user, a default User whose lastCountry is "KR" picks the flag and language list.
        if (UserCenter.user == null) {
            bindUserCountry(User().apply { lastCountry = "KR" })
        } else {
            UserCenter.user?.let {it.toString();
                bindUserCountry(it)
            }
        }

        binding.privacyService.setPrivacyLinks(this)

        binding.tvCityName.text = CityLocator.getDisplayCityName2()
        binding.tvCityConfirm.text =
            getString(R.string.App_NewGuide_City_Confirm, CityLocator.getDisplayCityName2())

        // Captured by the listener below, so the location card is revealed on the first animation
        // end only.
        var isFirstEnd = true

        if (NewsApplication.isDayNightMode()) {
            binding.lottieLocation.setAnimation(R.raw.json_location_night)
        } else {
            binding.lottieLocation.setAnimation(R.raw.json_location)
        }
        // A repeat count of 0 plays the animation once, so onAnimationEnd fires after that single
        // play.
        binding.lottieLocation.setRepeatCount(0)
        binding.lottieLocation.playAnimation()
        binding.lottieLocation.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                if (isFirstEnd) {
                    isFirstEnd = false
                    val llLocation = binding.llLocation
                    // The card is faded in and scaled only if it is still fully transparent.
                    if (llLocation.alpha == 0f) {
                        llLocation.alpha = 1f
                        llLocation.startAnimation(
                            AnimationUtils.loadAnimation(this@NewGuideLocationActivity, R.anim.scale_anim)
                        )
                    }
                }
                // Every end of the animation starts a location refresh in AppScope.scope rather
                // than in this activity's lifecycleScope.
                AppScope.scope.launch {
                    CityLocator.refreshLocation(this@NewGuideLocationActivity)
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })

        binding.lottieRipple.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })

        permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        }
        // Runs on each init; onNewIntent repeats the check for a reused activity.
        checkNotificationPermission()
    }

    override fun setUpViews() {}

    override fun initListener() {
        // Yes keeps the city already shown and goes straight to the language update.
        binding.actionOk.setOnClickListener {
            refreshLast()
        }
        // No hides the card, plays the geo animation and refreshes the location; the result comes
        // back as a LocationEvent handled below.
        binding.actionNo.setOnClickListener {
            showGeoAnimation()
            CityLocator.refreshLocation(this)
        }

        // Skipped when isDoubleTap() reports true. The cached GPS city key is removed before the
        // chosen city is stored; a failure to remove it is swallowed. event.city2 must be
        // non-null, since !! throws otherwise.
        val onLocationChoose: (LocationChooseEvent) -> Unit = { event ->
            if (!isDoubleTap()) {
                try {
                    MMKV.defaultMMKV().removeValueForKey("key_gps_location_city")
                } catch (e: Exception) {
                    e.toString()
                }
                CityLocator.updateLocation(event.city2!!, false, false)

                refreshLast()
            }
        }
        // getEventBus() may return null, and then nothing is observed. Events are delivered on
        // Main.immediate while the activity is at least CREATED.
        EventBusProvider.getEventBus()?.observeEvent(
            this,
            LocationChooseEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false,
            onLocationChoose
        )

        val onLocation: (LocationEvent) -> Unit = { event ->
            if (!isDoubleTap()) {
                // Code 0 means success and refreshes both city labels; any other code shows a
                // failure message. Both cases then call refreshLast, so a failed location still
                // proceeds with the city already shown.
                if (event.code == 0) {
                    binding.tvCityName.text = CityLocator.getDisplayCityName2()
                    binding.tvCityConfirm.text =
                        getString(R.string.App_NewGuide_City_Confirm, CityLocator.getDisplayCityName2())
                } else {
                    showMessage(getString(R.string.App_Location_Failed))
                }

                refreshLast()
            }
        }
        EventBusProvider.getEventBus()?.observeEvent(
            this,
            LocationEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false,
            onLocation
        )

        // Ignored while finishing or destroyed. A non-empty language moves on to the ad or to
        // MainActivity. An empty string shows the no-network message and leaves the user on this
        // screen with the dialog closed, so Yes can be tapped again.
        viewModel.languageLiveData.observe(this) { language ->
            if (!isFinishing && !isDestroyed) {
                locationDialog?.dismissAllowingStateLoss()
                if (language.isNotEmpty()) {
                    if (!AdHelper.shouldSkipAd) {
                        startActivitySupplementInsert()
                    } else {
                        navigateToMain()
                    }
                } else {
                    showMessageResource(R.string.App_No_NetWork)
                }
            }
        }
    }

    override fun createBinding(root: ViewGroup?): SplashBinding =
        SplashBinding.inflate(layoutInflater, root, false)

    override fun onResume() {
        super.onResume()
        // The flag is cleared before navigating so the next resume does not navigate again.
        if (pendingMainNavigation) {
            pendingMainNavigation = false
            navigateToMain()
        }
    }

    fun showGeoAnimation() {
        if (geoAnimationShown) {
            return
        }
        geoAnimationShown = true

        binding.llLocation.isVisible = false
        binding.lottieGeo.isVisible = true
        binding.lottieGeo.setRepeatCount(0)
        binding.lottieGeo.playAnimation()
    }

    /**
     * With notifications enabled it navigates directly. Otherwise it tries an interstitial ad:
     * when tryShowInsertAd returns false it navigates, and when it returns true this method only
     * loads ad ids on the IO dispatcher.
     */
    fun startActivitySupplementInsert() {
        if (com.blankj.utilcode.util.NotificationUtils.areNotificationsEnabled()) {
            navigateToMain()
            return
        }
        if (!AdHelper.tryShowInsertAd(this, "NewUserGuid", AdCloseListener(this))) {
            navigateToMain()
        } else {
            lifecycleScope.launch(Dispatchers.IO) {
                viewModel.initAdIds()
            }
        }
    }

    /**
     * The flag is always set. An empty language list returns early, leaving the language text
     * unchanged.
     */
    fun bindUserCountry(user: User) {
        val flag = user.getCountryDrawableRes()
        binding.countryFlg.setImageResource(flag)

        val languages = user.getCountryLanguageRes()
        if (languages.isEmpty()) {
            return
        }
        var currentLanguage = getString(languages[0])

        // A single language disables the picker; for a Mexican user Spanish is applied at once.
        if (languages.size == 1) {
            binding.icDrop.isVisible = false
            binding.selectLanguage.isClickable = false
            if (user.isUserMexico()) {
                selectLanguage(getString(R.string.App_Spanish_US), this)
            }
        } else {
            binding.icDrop.isVisible = true
            binding.selectLanguage.isClickable = true
            // Each step lasts 300 ms, so one set grows to 1.3x and back in 600 ms, and two sets
            // played in sequence give a 1200 ms pulse hinting that the picker can be tapped.
            val scaleX1 = ObjectAnimator.ofFloat(binding.selectLanguage, "scaleX", 1f, 1.3f)
            val scaleY1 = ObjectAnimator.ofFloat(binding.selectLanguage, "scaleY", 1f, 1.3f)
            val scaleX2 = ObjectAnimator.ofFloat(binding.selectLanguage, "scaleX", 1.3f, 1f)
            val scaleY2 = ObjectAnimator.ofFloat(binding.selectLanguage, "scaleY", 1.3f, 1f)
            scaleX1.duration = 300
            scaleY1.duration = 300
            scaleX2.duration = 300
            scaleY2.duration = 300

            val scaleUp1 = AnimatorSet()
            scaleUp1.play(scaleX1).with(scaleY1)
            scaleUp1.play(scaleX2).with(scaleY2).after(scaleX1)

            val scaleUp2 = AnimatorSet()
            // The second set is built from clones so it has its own animator instances.
            scaleUp2.play(scaleX1.clone()).with(scaleY1.clone())
            scaleUp2.play(scaleX2.clone()).with(scaleY2.clone()).after(scaleX1.clone())

            val hintAnimator = AnimatorSet()
            hintAnimator.playSequentially(scaleUp1, scaleUp2)
            hintAnimator.addListener(HintAnimatorEndListener(this, hintAnimator))
            hintAnimator.start()

            // Only the first two languages become menu entries, both with the country flag.
            val menuData = arrayListOf(
                ToolbarPopMenu(
                    getString(languages[0]),
                    flag,
                    ToolbarMenu.MENU_LANG_1
                ),
                ToolbarPopMenu(
                    getString(languages[1]),
                    flag,
                    ToolbarMenu.MENU_LANG_2
                )
            )

            binding.selectLanguage.setOnSafeClickListener {
                languageMenuOpened = true
                val anchor = binding.selectLanguage
                // The chosen name is applied, remembered in currentLanguage and shown on the
                // label.
                val onClickLister: (String) -> Unit = { name ->
                    selectLanguage(name, this)
                    currentLanguage = name
                    binding.language.text = name
                }
                // The language menu needs at least two entries
                if (!isFinishing && menuData.size >= 2) {
                    val popMenu = CommonToolbarPop(
                        this,
                        menuData,
                        MenuItemSelectListener(this, menuData, onClickLister),
                        false
                    )
                    if (!isFinishing && !isDestroyed) {
                        popMenu.showDropDown(anchor)
                    }
                }
            }
        }
        // Runs at bind time, so the label first shows the list's first language.
        binding.language.text = currentLanguage
    }

    fun checkNotificationPermission() {
        // On API level 32 and above it returns without checking.
        if (Build.VERSION.SDK_INT >= 32) {
            return
        }
        val manager = this.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (!manager.areNotificationsEnabled()) {
            // The stored day string is read from MMKV; a failed read is treated as no stored day.
            val day = try {
                MMKV.defaultMMKV()
                    .decodeString("full_srreen_permission_guide_notice_show")
                    ?: ""
            } catch (e: Exception) {
                e.toString()
                ""
            }
            // A new dialog is created only when the stored day differs from today's dashed date
            // and none exists yet. A dialog created earlier is shown again regardless of the
            // stored day.
            if (day != DateFormatter.formatDateDashed(System.currentTimeMillis())
                && notificationGuideDialog == null
            ) {
                notificationGuideDialog = NotificationPermissionDialog()
            }
            notificationGuideDialog?.entryType = 1
            notificationGuideDialog?.showInternal(supportFragmentManager)
        }
    }

    /**
     * Back presses are ignored, so the user leaves this screen only through navigateToMain.
     */
    override fun onBackPressed() {}

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Registers the launcher only if init has not done so, then repeats the notification check
        // for the new intent.
        if (permissionLauncher == null) {
            permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            }
        }
        checkNotificationPermission()
    }

    fun navigateToMain() {
        if (navigatedToMain) {
            return
        }
        navigatedToMain = true
        val mainIntent = Intent(this, MainActivity::class.java)
        // The incoming extras and action are copied so MainActivity gets the same launch data.
        // finish() then takes the guide off the back stack.
        intent?.extras?.let {
            mainIntent.putExtras(it)
        }
        intent?.action?.let {
            mainIntent.action = it
        }
        startActivity(mainIntent)
        finish()
    }

    /** After a refused location permission: same as the "No" action, located without GPS. */
    fun refreshLocationSettings() {
        showGeoAnimation()
        CityLocator.refreshLocation(this)
    }

    /**
     * One LoadingDialog is reused across calls. The language update's result comes back through
     * languageLiveData, observed in initListener.
     */
    fun refreshLast() {
        if (locationDialog == null) {
            locationDialog = LoadingDialog()
        }
        locationDialog?.showInternal(supportFragmentManager)
        viewModel.updateAppLanguage(LanguageManager.currentLanguage)
    }

    fun selectLanguage(languageName: String, context: Context) {
        // The name is matched against the localized English, Spanish and French display strings.
        // An unmatched name applies no language, but the texts below are still refreshed.
        if (languageName == context.getString(R.string.App_English_US)) {
            LanguageManager.applyLanguage(context, "en")
        } else if (languageName == context.getString(R.string.App_Spanish_US)) {
            LanguageManager.applyLanguage(context, "es")
        } else if (languageName == context.getString(R.string.App_French_Canada)) {
            LanguageManager.applyLanguage(context, "fr")
        }
        // Every visible guide text is re-read from the application context after the language
        // change, including the city confirmation and the privacy links.
        binding.locationSet.text = NewsApplication.application.getString(R.string.App_Location_Set)
        binding.locationSetDesc.text =
            NewsApplication.application.getString(R.string.App_GuidCity_Content)
        binding.tvCityConfirm.text = NewsApplication.application.getString(
            R.string.App_NewGuide_City_Confirm,
            CityLocator.getDisplayCityName2()
        )

        binding.actionOk.text = NewsApplication.application.getString(R.string.App_NewGuide_Yes)
        binding.actionNo.text = NewsApplication.application.getString(R.string.App_NewGuide_No)
        binding.privacyService.setPrivacyLinks(NewsApplication.application)
    }

    companion object {

        const val REQUEST_CODE = 0
    }

}
