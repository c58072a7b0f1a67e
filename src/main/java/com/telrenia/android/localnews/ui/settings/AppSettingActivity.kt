/*
 * Runs the app settings screen: it inflates and binds its menu rows by hand, shows badges, the
 * current city, a combined cache size and a logout row, and sends each row click to another
 * screen, a dialog or a view model action. Badge and day/night flags, and a stored third-party
 * auth record, live in the default MMKV instance. The badge click handlers and updateMenuBadges
 * both read those flags. Results that arrive later, such as cache cleaning, sign-out and location
 * or user changes, come back through MeViewModel LiveData or event bus observers, and those
 * callbacks update the rows.
 */
package com.telrenia.android.localnews.ui.settings

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.format.Formatter
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings
import localnews.api.UserCenter
import app.analytics.BaseBindingActivity
import app.city.CityLocator
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.core.eventbus.LocationEvent
import com.telrenia.android.localnews.core.eventbus.MeFragmentRefreshTabBadge
import com.telrenia.android.localnews.core.eventbus.RefreshUserEvent
import com.telrenia.android.localnews.model.ThirdAuthModel
import com.telrenia.android.localnews.ui.news.offline.OfflineNewsActivity
import com.telrenia.android.localnews.ui.settings.discovery.DiscoveryMediaActivity
import com.telrenia.android.localnews.widget.MenuItemView
import com.tencent.mmkv.MMKV
import app.databinding.AppSettingBinding
import deskwidget.NewsDeskWidgetHelper
import ui.dialog.CleanCacheDialog
import ui.dialog.ContactUsDialog
import ui.dialog.LoadingDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import app.image.transform.DayNightSwitchListener
import app.support.Analytics
import app.support.CheckUpdateAppHelper
import app.support.IoDispatcher
import app.support.setOnSafeClickListener
import app.support.showMessage
import app.home.viewmodel.MeViewModel
import app.home.viewmodel.cleanCache
import app.home.viewmodel.getGlideDiskCacheSize
import app.databinding.CacheDialogBinding
import evranix.EventBusProvider
import evranix.EventBusCore

class AppSettingActivity : BaseBindingActivity<AppSettingBinding>() {
    companion object {
        /**
         * Both constants are MMKV keys whose stored true value means the badge was already
         * dismissed. Changing either string makes lookups fall back to false, so badges that users
         * had dismissed would show again.
         */
        const val LANGUAGE_RED_BRADE_CLICK = "languag_red_brade_click"
        const val PREFERRENCE_RED_BRADE_CLICK = "preference_red_brade_click"
    }

    /**
     * This MeViewModel is scoped to the activity, so the cache-cleaning job launched in its
     * viewModelScope outlives a recreation of the activity.
     */
    val viewModel by viewModels<MeViewModel>()
    /**
     * Created on the first contact click. The handler checks isInitialized, so later clicks reuse
     * the same dialog.
     */
    lateinit var mContactUsDialog: ContactUsDialog
    var loadingDialog: LoadingDialog? = null
    /**
     * The same dialog is kept across clicks, because the loadingState observer later switches this
     * instance's binding into its finished state.
     */
    private var cleanCacheDialog: CleanCacheDialog? = null
    /**
     * Lazy, so the helper is created on the first update click, or earlier if onActivityResult
     * touches it first.
     */
    private val updateHelper by lazy {
        CheckUpdateAppHelper(this, true, null)
    }
    private var cleanJob: Job? = null

    override fun init() {
        setToolbarTitle(getString(R.string.App_Menu_Offline_Setting))
        mToolbarBinding.actionRightMainMenu.visibility = View.GONE

        updateMenuBadges()

        binding.menuLocation.setRightText(CityLocator.cityName())

        viewModel.observeReadCount()

        updateLogoutVisibility()

        // Each source swallows its own error. combine emits only after every source has given a
        // value, so a source that fails before its first value leaves the row text as it was. For
        // example, 1,000,000 news bytes plus 200,000 clean bytes plus 300,000 Glide bytes are
        // formatted once as a single total. flowOn moves the sizing and formatting to IO,
        // distinctUntilChanged compares the formatted strings, and collect updates the view on the
        // lifecycle scope.
        lifecycleScope.launchWhenCreated {
            combine(
                viewModel.newsCacheFlow()
                    .catch { },
                combine(
                    viewModel.cleanCacheFlow()
                        .catch { },
                    viewModel.getGlideDiskCacheSize()
                        .catch { }
                ) { cleanSize, glideSize -> cleanSize + glideSize }
            ) { newsSize, otherSize ->
                Formatter.formatFileSize(NewsApplication.getContext(), newsSize + otherSize)
            }
                .flowOn(Dispatchers.IO)
                .distinctUntilChanged()
                .collect { size ->
                    binding.menuClearCache.setRightText(size)
                }
        }

    }

    // Tells the Me tab to refresh its badge
    fun refreshTabBadge() {
        // The event's class name serves as the channel key, so only observers registered with that
        // same name receive it.
        val event = MeFragmentRefreshTabBadge()
        // If EventBusProvider.get() returns null, no event is sent.
        val eventBus = EventBusProvider.get() as EventBusCore?
        eventBus?.postEvent(false, MeFragmentRefreshTabBadge::class.java.name, event)
    }

    /**
     * Each badge stays visible while its condition is unmet: the location badge until a location
     * exists, and the other two until their click flag is stored as true. This runs from init and
     * from onResume, so it is refreshed after returning from another screen.
     */
    fun updateMenuBadges() {
        binding.menuLocation.setBadgeVisible(!CityLocator.hasLocation())
        binding.menuPreference.setBadgeVisible(
            !getBooleanValue(PREFERRENCE_RED_BRADE_CLICK)
        )
        binding.menuLanguage.setBadgeVisible(
            !getBooleanValue(LANGUAGE_RED_BRADE_CLICK)
        )
    }

    /**
     * With no signed-in user this returns at once, and the rows keep whatever visibility they
     * already had.
     */
    fun updateLogoutVisibility() {
        if (UserCenter.getUser() == null) {
            return
        }
        // The JSON stored under this key is parsed into ThirdAuthModel. Any exception, including a
        // parse failure, becomes null, which is treated like having no third-party sign-in.
        val thirdAuthModel: ThirdAuthModel? = try {
            val model = getStringValue("third_auth_key")
            com.facebook.internal.GsonProvider.getGson().fromJson(model, ThirdAuthModel::class.java)
        } catch (e: Exception) {
            e.toString()
            null
        }
        // Whichever of contact and logout ends up as the bottom visible row is marked as the last
        // item.
        if (thirdAuthModel == null) {
            binding.menuLogout.visibility = View.GONE
            binding.menuContact.setLastItem(true)
        } else {
            binding.menuLogout.visibility = View.VISIBLE
            binding.menuContact.setLastItem(false)
        }
    }

    /**
     * Forwards every activity result to the update helper. Because the helper is lazy, this first
     * access creates it if it does not exist yet.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        updateHelper.onActivityResult(requestCode, resultCode)
    }

    override fun onResume() {
        super.onResume()
        updateMenuBadges()
        // The switch is re-read on every resume. The switch listener is already attached by then,
        // so if the stored value differs from the switch, the assignment fires
        // DayNightSwitchListener.
        val isDay = getBooleanValue("DAY_NIGHT_MODE")
        binding.menuDayNight.binding.switchButton.isChecked = isDay
    }

    /**
     * Looks up each child in a fixed order and updates id before each lookup, so at the first
     * missing child id still names it. return@run then leaves the block and falls through to the
     * exception. Compliance, local push and test push are only checked for presence and are not
     * passed to the binding.
     */
    override fun createBinding(parent: ViewGroup?): AppSettingBinding {
        val view = layoutInflater.inflate(R.layout.activity_app_setting, parent, false)
        val root = view as ScrollView
        var id = R.id.menu_about
        run {
            val menuAbout = ViewBindings.findChildViewById<MenuItemView>(view, id) ?: return@run
            id = R.id.menu_black
            val menuBlack = ViewBindings.findChildViewById<MenuItemView>(view, id) ?: return@run
            id = R.id.menu_browser
            val menuBrowser = ViewBindings.findChildViewById<MenuItemView>(view, id) ?: return@run
            id = R.id.menu_clear_cache
            val menuClearCache = ViewBindings.findChildViewById<MenuItemView>(view, id) ?: return@run
            id = R.id.menu_compliance
            ViewBindings.findChildViewById<MenuItemView>(view, id) ?: return@run
            id = R.id.menu_contact
            val menuContact = ViewBindings.findChildViewById<MenuItemView>(view, id) ?: return@run
            id = R.id.menu_day_night
            val menuDayNight = ViewBindings.findChildViewById<MenuItemView>(view, id) ?: return@run
            id = R.id.menu_find
            val menuFind = ViewBindings.findChildViewById<MenuItemView>(view, id) ?: return@run
            id = R.id.menu_language
            val menuLanguage = ViewBindings.findChildViewById<MenuItemView>(view, id) ?: return@run
            id = R.id.menu_local_push
            ViewBindings.findChildViewById<MenuItemView>(view, id) ?: return@run
            id = R.id.menu_location
            val menuLocation = ViewBindings.findChildViewById<MenuItemView>(view, id) ?: return@run
            id = R.id.menu_logout
            val menuLogout = ViewBindings.findChildViewById<MenuItemView>(view, id) ?: return@run
            id = R.id.menu_notification_settings
            val menuNotificationSettings =
                ViewBindings.findChildViewById<MenuItemView>(view, id) ?: return@run
            id = R.id.menu_offline_news
            val menuOfflineNews = ViewBindings.findChildViewById<MenuItemView>(view, id) ?: return@run
            id = R.id.menu_preference
            val menuPreference = ViewBindings.findChildViewById<MenuItemView>(view, id) ?: return@run
            id = R.id.menu_test_push
            ViewBindings.findChildViewById<MenuItemView>(view, id) ?: return@run
            id = R.id.menu_topics
            val menuTopics = ViewBindings.findChildViewById<MenuItemView>(view, id) ?: return@run
            id = R.id.menu_update
            val menuUpdate = ViewBindings.findChildViewById<MenuItemView>(view, id) ?: return@run
            id = R.id.menu_widget
            val menuWidget = ViewBindings.findChildViewById<MenuItemView>(view, id) ?: return@run
            // Because run is inline, this return leaves createBinding itself with the finished
            // binding.
            return AppSettingBinding(
                root, menuAbout, menuBlack, menuBrowser, menuClearCache, menuContact,
                menuDayNight, menuFind, menuLanguage, menuLocation, menuLogout,
                menuNotificationSettings, menuOfflineNews, menuPreference, menuTopics,
                menuUpdate, menuWidget
            )
        }
        // Reached only when a lookup failed. If menu_contact were missing, for example, the
        // message would give that resource's name.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun setUpViews() {
        // A location change made there comes back through the LocationEvent observer at the end of
        // setUpViews.
        binding.menuLocation.setOnSafeClickListener { LocationActivity.start(this@AppSettingActivity, 2) }

        binding.menuPreference.setOnSafeClickListener {
            // Only the first click stores the flag, hides the badge and notifies the Me tab. Later
            // clicks go straight to the preference screen.
            if (!getBooleanValue(PREFERRENCE_RED_BRADE_CLICK)) {
                putBooleanValue(PREFERRENCE_RED_BRADE_CLICK, true)
                binding.menuPreference.setBadgeVisible(false)
                refreshTabBadge()
            }
            PreferenceSettingsActivity.start(this@AppSettingActivity, "Me")
        }

        binding.menuBlack.setOnSafeClickListener {
            Analytics.logEvent("Me_Setup_BlockList_Click")
            val context: Context = this@AppSettingActivity
            val intent = Intent(context, BlackListActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        binding.menuTopics.setOnSafeClickListener {
            Analytics.logEvent("Me_FollowingTopics_Click")
            startActivity(Intent(this@AppSettingActivity, TopicsManagerActivity::class.java))
        }

        binding.menuFind.setOnSafeClickListener {
            Analytics.logEvent("Me_FollowingMedia_Click")
            DiscoveryMediaActivity.launch(this)
        }

        binding.menuWidget.setOnSafeClickListener {
            NewsDeskWidgetHelper.openWidgetList(this, NewsDeskWidgetHelper.WidgetSource.Me)
        }

        binding.menuNotificationSettings.setOnSafeClickListener {
            Analytics.logEvent("Me_NotificaionSetting_Click")
            NewsNotificationSettingsActivity.start(this, "Me")
        }

        binding.menuLanguage.setOnSafeClickListener {
            if (!getBooleanValue(LANGUAGE_RED_BRADE_CLICK)) {
                putBooleanValue(LANGUAGE_RED_BRADE_CLICK, true)
                binding.menuLanguage.setBadgeVisible(false)
                refreshTabBadge()
            }

            startActivity(Intent(this@AppSettingActivity, SelectLanguageActivity::class.java))
        }

        binding.menuBrowser.setOnSafeClickListener {
            Analytics.logEvent("Me_ReadMode_Click")
            startActivity(Intent(this@AppSettingActivity, BrowserModeActivity::class.java))
        }

        val menuDayNight = binding.menuDayNight
        // Sets the icon, title and checked state from the stored flag before attaching the
        // listener, so this first assignment cannot trigger a mode switch. A stored true shows the
        // sleep icon and the DayNight title.
        val isDay = getBooleanValue("DAY_NIGHT_MODE")
        menuDayNight.binding.apply {
            icon.setImageResource(if (isDay) R.drawable.icon_sleep else R.drawable.icon_day)
            titleTv.text = menuDayNight.context?.getString(
                if (isDay) R.string.App_Menu_DayNight else R.string.App_Menu_Day
            ) ?: ""
            switchButton.isChecked = isDay

            switchButton.setOnCheckedChangeListener(DayNightSwitchListener(menuDayNight))
        }

        binding.menuOfflineNews.setOnSafeClickListener {
            Analytics.logEvent("Me_OffLine_Click")
            OfflineNewsActivity.launch(this)
        }

        binding.menuUpdate.setOnSafeClickListener {
            Analytics.logEvent("Me_Update_Click")
            updateHelper.checkUpdate()
        }

        binding.menuClearCache.setOnSafeClickListener {
            Analytics.logEvent("Me_CleanData_Click")
            // Shows the dialog and then starts cleaning in the view model's scope. Completion is
            // reported only through the loadingState observer below.
            if (cleanCacheDialog == null) {
                cleanCacheDialog = CleanCacheDialog()
            }
            cleanCacheDialog?.showInternal(supportFragmentManager)
            cleanJob = viewModel.viewModelScope.launch(Dispatchers.IO + IoDispatcher) {
                cleanCache(viewModel)
            }
        }

        binding.menuAbout.setOnSafeClickListener {
            startActivity(Intent(this@AppSettingActivity, AboutActivity::class.java))
        }

        binding.menuContact.setOnSafeClickListener {
            if (!::mContactUsDialog.isInitialized) {
                mContactUsDialog = ContactUsDialog()
            }
            mContactUsDialog.showInternal(supportFragmentManager)
        }

        binding.menuLogout.setOnSafeClickListener {
            // Shows the loading dialog and starts signInWithThirdAuth with false. The outcome
            // arrives through normalLoading, which dismisses this dialog.
            if (loadingDialog == null) {
                loadingDialog = LoadingDialog()
            }
            loadingDialog?.showInternal(supportFragmentManager)
            viewModel.signInWithThirdAuth(this@AppSettingActivity, false)
        }

        // true means the call succeeded, so the logout row is re-evaluated. false shows the
        // sign-out failure message. The loading dialog is dismissed in both cases.
        viewModel.normalLoading.observe(this, {
            if (it) {
                updateLogoutVisibility()
                loadingDialog?.dismiss()
            } else {
                loadingDialog?.dismiss()
                showMessage(getString(R.string.App_Login_Sign_Out_Fail))
            }
        })

        // A null value is ignored, and any other value is treated as the cache cleaning having
        // finished. The dialog switches to its done state, the row shows a formatted zero at once,
        // and the real size is then recomputed on IO.
        viewModel.loadingState.observe(this, {
            it ?: return@observe

            cleanCacheDialog?.let { dialog ->
                (dialog.binding as? CacheDialogBinding)?.apply {
                    loading.visibility = View.GONE
                    tip.text = dialog.getString(R.string.App_Clean_Cache_Done)
                    lottieView.visibility = View.VISIBLE
                    lottieView?.playAnimation()
                }
            }
            binding.menuClearCache.setRightText(
                Formatter.formatFileSize(
                    NewsApplication.getContext(), 0L
                )
            )
            lifecycleScope.launch(Dispatchers.IO) {
                viewModel.getContextCacheSize(this@AppSettingActivity)
            }
        })
        (EventBusProvider.get() as EventBusCore?)?.observeEvent(
            this,
            LocationEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) { _: LocationEvent ->
            binding.menuLocation.setRightText(CityLocator.cityName())
        }
        (EventBusProvider.get() as EventBusCore?)?.observeEvent(
            this,
            RefreshUserEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) { _: RefreshUserEvent ->
            updateLogoutVisibility()
            // A user refresh re-checks the logout row and also reloads the city text.
            binding.menuLocation.setRightText(CityLocator.cityName())
        }
    }

    /**
     * Returns false when the key is missing or MMKV throws. So in both cases the badges show and
     * the day/night flag reads as off.
     */
    private fun getBooleanValue(key: String): Boolean {
        return try {
            MMKV.defaultMMKV().decodeBool(key, false)
        } catch (e: Exception) {
            e.toString()
            false
        }
    }

    /**
     * Write errors are swallowed, so a badge flag that fails to save lets the badge appear again
     * on the next check.
     */
    private fun putBooleanValue(key: String, value: Boolean) {
        try {
            MMKV.defaultMMKV().encode(key, value)
        } catch (e: Exception) {
            e.toString()
        }
    }

    /**
     * Returns an empty string when the key is absent or the read throws, and the caller then
     * treats the parse result the same way as any other input.
     */
    private fun getStringValue(key: String): String {
        var value = ""
        try {
            val stored = MMKV.defaultMMKV().decodeString(key)
            if (stored != null) {
                value = stored
            }
        } catch (e: Exception) {
            e.toString()
        }
        return value
    }
}
