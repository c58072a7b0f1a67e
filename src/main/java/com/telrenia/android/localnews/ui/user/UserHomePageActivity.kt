/*
 * Shows a user's profile page. Launcher.start writes the intent extras that the lazy userId,
 * userName and eventSource read back, so the key strings in both places must match. setUpViews
 * listens for network change events and builds the toolbar menu with block/unblock and report
 * entries. It then starts LoadUserInfoCoroutine with this activity. userPage, dialog and the two
 * lazy state views are public for code that holds the activity. The menu is hidden when the
 * profile belongs to the signed-in user.
 */
package com.telrenia.android.localnews.ui.user

import localnews.api.UserCenter
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.analytics.BaseBindingActivity
import evranix.EventBusCore
import evranix.EventBusProvider
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.core.eventbus.NetworkChangeEvent
import com.telrenia.android.localnews.network.rsp.UserHomePage
import app.databinding.ProfileTabsBinding
import ui.dialog.LoadingDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listener.RetryClickListener
import app.popup.CommonToolbarPop
import app.popup.ToolbarMenu
import app.popup.ToolbarPopMenu
import app.image.transform.EmptyTipView
import app.image.transform.NoNetworkView
import app.user.report.LoadUserInfoCoroutine
import app.support.Analytics
import app.support.BlockHelper
import app.support.setOnSafeClickListener

class UserHomePageActivity : BaseBindingActivity<ProfileTabsBinding>() {


    /**
     * Reads 0 when the extra is absent, but start only launches with an id above 0.
     */
    val userId by lazy { intent.getLongExtra("EX_KEY_USER_ID", 0L) }

    val userName by lazy { intent.getStringExtra("EX_KEY_USER_NAME") ?: "" }

    private val eventSource by lazy { intent.getStringExtra("EX_KEY_FROM_EVENT_STR") ?: "" }

    /**
     * Stays null until set from outside this class. Until then, the menu labels use an empty name.
     */
    var userPage: UserHomePage? = null

    val dialog by lazy { LoadingDialog() }

    /**
     * The view is created and attached to the root on first access, so merely reading the property
     * adds it to the screen.
     */
    val loadingView by lazy {
        NoNetworkView(this).apply {
            attachTo(this@UserHomePageActivity.binding.root)
            setRetryListener(RetryClickListener(this, this@UserHomePageActivity, 1))
        }
    }

    val emptyStateView by lazy {
        EmptyTipView(this).apply {
            showTip(R.string.App_NoData, R.drawable.no_news, 0)
            attachTo(this@UserHomePageActivity.binding.root)
        }
    }

    override fun createBinding(root: ViewGroup?): ProfileTabsBinding =
        ProfileTabsBinding.inflate(layoutInflater, root, false)

    override fun init() {
        Analytics.logEvent("UserProfile_Show", "From", eventSource)
        mToolbarBinding.toolbar.elevation = 0f
        mToolbarBinding.bgTitle.isVisible = false
        // If there is no current user, null never equals userId, so signed-out viewers see the
        // menu.
        if (UserCenter.getUser()?.id == userId) {
            mToolbarBinding.actionRightMainMenu.isVisible = false
        } else {
            mToolbarBinding.actionRightMainMenu.isVisible = true
            mToolbarBinding.actionRightMainMenu.setImageResource(R.drawable.icon_more)
        }
    }

    override fun setUpViews() {
        // Reload the page once the network becomes available again
        val onNetworkChange: (NetworkChangeEvent) -> Unit = {
            if (autoShowDialogs) {
                // The flag is cleared before availability is checked, so only the first event
                // after it is set can trigger a reload. If that first event reports no network,
                // nothing reloads.
                autoShowDialogs = false
                if (it.isAvailable) {
                    lifecycleScope.launch { LoadUserInfoCoroutine(this@UserHomePageActivity).run() }
                }
            }
        }
        val dispatcher = Dispatchers.Main.immediate
        val minState = Lifecycle.State.CREATED
        val eventBus = EventBusProvider.getEventBus()
        eventBus?.observeEvent(
            this, NetworkChangeEvent::class.java.name, minState, dispatcher, false, onNetworkChange
        )
        mToolbarBinding.actionRightMainMenu.setOnSafeClickListener {
            Analytics.logEvent("UserProfile_More_Click")
            val items = arrayListOf<ToolbarPopMenu>()
            // Shadows the userName field: labels use the loaded page name, or an empty string
            // before userPage is set.
            val userName = userPage?.name ?: ""
            // Block and unblock both carry MENU_BLOCK_USER, so only the label and icon show which
            // action a tap means.
            if (BlockHelper.isUserBlocked(userId)) {
                items += ToolbarPopMenu(
                    getString(R.string.App_UnblockUser_User, userName),
                    R.drawable.block_user_cancel, ToolbarMenu.MENU_BLOCK_USER
                )
            } else {
                items += ToolbarPopMenu(
                    getString(R.string.App_BlockUser_User, userName),
                    R.drawable.block_user, ToolbarMenu.MENU_BLOCK_USER
                )
            }
            items += ToolbarPopMenu(
                getString(R.string.App_ReportUser, userName),
                R.drawable.false_me, ToolbarMenu.MENU_REPORT_USER
            )
            val pop = CommonToolbarPop(this, items, UserHomeMenuListener(this), true)
            // Skips showing the popup if the click arrives while the activity is finishing or
            // destroyed.
            if (!isFinishing && !isDestroyed)
                pop.showDropDown(mToolbarBinding.actionRightMainMenu)
        }
        // The first load runs in lifecycleScope, so it is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch { LoadUserInfoCoroutine(this@UserHomePageActivity).run() }
    }

    fun showLoadingDialog() {
        // This check stops repeated calls from showing the same dialog fragment twice.
        if (!dialog.isDialogShowing()) {
            dialog.showInternal(supportFragmentManager)
        }
    }

    companion object Launcher {

        fun start(context: Context, userId: Long, userName: String, eventStr: String) {
            if (userId > 0) {
                val intent = Intent(context, UserHomePageActivity::class.java)
                intent.putExtra("EX_KEY_USER_ID", userId)
                intent.putExtra("EX_KEY_USER_NAME", userName)
                intent.putExtra("EX_KEY_FROM_EVENT_STR", eventStr)
                // Starting an activity from a non-Activity context, such as the application, needs
                // FLAG_ACTIVITY_NEW_TASK.
                if (context !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
            }
        }

    }

}
