/*
 * Shows one news media's home screen: a header with icon, name, home link, about and contact text
 * and a follow button, above a two-page tab pager. init reads the media id from the launch intent,
 * starts loading the media in the view model and attaches the pager to the tabs. setUpViews wires
 * the back and more buttons and observes mediaLiveData, which stores the loaded media in the media
 * field and fills the header. Follow changes come from followLiveData and from FollowEvent on the
 * event bus. Both event-bus observers and the follow observer do nothing while media is still
 * null.
 */
package com.telrenia.android.localnews.ui.news.media

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.core.eventbus.FollowEvent
import com.telrenia.android.localnews.core.eventbus.HistoryTodaySubscriptionEvent
import com.telrenia.android.localnews.model.NewsMedia
import app.analytics.BaseBindingActivity
import databinding.ActivityMediaHomeBinding
import databinding.LlHeaderBinding
import app.media.home.MediaDetailViewModel
import app.media.home.MediaHomeFragment
import app.media.home.MediaHomeVideoFragment
import app.media.home.loadMediaInfo
import app.media.home.FollowClickHandler
import app.newsfeed.NewsClickListener4
import app.newsfeed.NewsClickListener5
import app.support.Analytics
import app.support.BlockHelper
import app.support.CalendarUtils
import app.support.CoroutineErrorHandler
import app.support.ViewTintUtil
import app.support.setOnSafeClickListener
import app.callbacks2.ResultTabCallback
import app.popup.CommonToolbarPop
import app.popup.ToolbarMenu
import app.popup.ToolbarPopMenu
import ui.dialog.CommonDialog
import ui.dialog.LoadingDialog
import evranix.EventBusCore
import com.telrenia.android.localnews.core.eventbus.EventBusHolder
import com.bumptech.glide.Glide
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import java.util.ArrayList

class MediaHomeActivity : BaseBindingActivity<ActivityMediaHomeBinding>() {
    companion object {
        /**
         * The lower-case extra picks the starting page, while the upper-case extra is always
         * written as false here.
         */
        fun start(context: Context, mediaId: Int, openVideo: Boolean = false) {
            context.startActivity(Intent(context, MediaHomeActivity::class.java).apply {
                putExtra("intent_media", mediaId)
                putExtra("intent_open_video", openVideo)
                putExtra("INTENT_OPEN_VIDEO", false)
            })
        }
    }

    /**
     * The icon and tint are chosen by CalendarUtils.hasHistoryTodayEvent. The method is re-run
     * from the history subscription event so the icon tracks that state.
     */
    fun updateMenuVisibility(media: NewsMedia) {
        if (media.mediaType == 2) {
            binding.actionRightMainMenu2.setOnSafeClickListener {
                showMenuDialog()
            }
            binding.actionRightMainMenu2.visibility = View.VISIBLE
            if (CalendarUtils.hasHistoryTodayEvent()) {
                binding.actionRightMainMenu2.setImageResource(R.drawable.authority_notify2)
                ViewTintUtil.setTint(binding.actionRightMainMenu2, R.color.c5)
            } else {
                binding.actionRightMainMenu2.setImageResource(R.drawable.authority_notify)
                ViewTintUtil.setTint(binding.actionRightMainMenu2, R.color.i1)
            }
            binding.actionRightMainMenu2.visibility = View.GONE
            binding.actionRightMainMenu2.setOnClickListener(null)
        } else {
            binding.actionRightMainMenu2.visibility = View.GONE
            binding.actionRightMainMenu2.setOnClickListener(null)
        }
    }

    fun showMenuDialog() {
        // Checking isDialogShowing keeps repeated taps from adding the same dialog twice.
        if (!menuDialog.isDialogShowing()) {
            menuDialog.showInternal(supportFragmentManager)
        }
    }

    internal val viewModel: MediaDetailViewModel by viewModels()
    /**
     * A missing extra gives 0, which init treats as invalid and finishes on.
     */
    val mediaId by lazy { intent?.getIntExtra("intent_media", 0) ?: 0 }
    val menuDialog by lazy { LoadingDialog() }

    /**
     * Null until mediaLiveData first emits a non-null media. The follow handlers change this same
     * object's follow value in place.
     */
    var media: NewsMedia? = null

    // Upper-case extra: asks for the block prompt when the media is blocked
    val openVideo by lazy { intent?.getBooleanExtra("INTENT_OPEN_VIDEO", false) ?: false }

    override fun createBinding(parent: ViewGroup?): ActivityMediaHomeBinding {
        return ActivityMediaHomeBinding.inflate(layoutInflater)
    }

    override fun shouldShowToolbar(): Boolean = false

    override fun init() {
        // Lower-case extra: selects the second page
        val openVideoTab = intent?.getBooleanExtra("intent_open_video", false) ?: false
        // Without a valid id there is nothing to load, so the activity closes before any pager or
        // request is set up.
        if (mediaId == 0) {
            finish()
            return
        }
        binding.actionRightMainMenu.visibility = View.VISIBLE
        binding.actionRightMainMenu.setImageResource(R.drawable.icon_more)
        // Local copies are captured by the coroutine, so it does not reach back into the activity.
        val mediaViewModel = viewModel
        val id = mediaId
        // Runs off the main thread in viewModelScope, so the load is cancelled when the view model
        // is cleared. The result reaches the screen through mediaLiveData, observed in setUpViews.
        mediaViewModel.viewModelScope.launch(Dispatchers.IO + CoroutineErrorHandler) {
            mediaViewModel.loadMediaInfo(id)
        }
        // All three callbacks are empty, so tab changes are handled only by the pager and the
        // mediator.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
            }
        })
        binding.pager.adapter = MediaPagerAdapter(supportFragmentManager, lifecycle)
        // With only two pages, this keeps the other page alive once both have been created.
        binding.pager.offscreenPageLimit = 1
        // The adapter must already be set, since TabLayoutMediator.attach fails on a pager with no
        // adapter; ResultTabCallback supplies the tab setup.
        TabLayoutMediator(binding.tabLayout, binding.pager, ResultTabCallback(this, 4)).attach()
        if (openVideoTab) {
            // Jumps straight to the second (video) page without a scroll animation.
            binding.pager.setCurrentItem(1, false)
        }
    }


    override fun setUpViews() {
        binding.ivBack.setOnSafeClickListener {
            finish()
        }
        // The popup is rebuilt on each tap, so the block label matches the current BlockHelper
        // state. Both block variants share MENU_BLOCK_USER, leaving the toggle to
        // MediaMenuClickListener.
        binding.actionRightMainMenu.setOnSafeClickListener {
            Analytics.logEvent("UserProfile_More_Click")
            val menuList = ArrayList<ToolbarPopMenu>()
            // Before the media has loaded, the menu labels are formatted with an empty name.
            val mediaName = viewModel.mediaLiveData.value?.mediaName ?: ""
            if (BlockHelper.isMediaBlocked(mediaId)) {
                menuList.add(
                    ToolbarPopMenu(
                        getString(R.string.App_UnblockUser_User, mediaName),
                        R.drawable.block_user_cancel,
                        ToolbarMenu.MENU_BLOCK_USER
                    )
                )
            } else {
                menuList.add(
                    ToolbarPopMenu(
                        getString(R.string.App_BlockUser_User, mediaName),
                        R.drawable.block_user,
                        ToolbarMenu.MENU_BLOCK_USER
                    )
                )
            }
            menuList.add(
                ToolbarPopMenu(
                    getString(R.string.App_ReportUser, mediaName),
                    R.drawable.false_news,
                    ToolbarMenu.MENU_REPORT_USER
                )
            )
            val pop =
                CommonToolbarPop(
                    this@MediaHomeActivity,
                    menuList,
                    MediaMenuClickListener(this@MediaHomeActivity),
                    true
                )
            // Showing a popup on a finishing or destroyed activity can fail for lack of a window,
            // so the tap is ignored then.
            if (!isFinishing && !isDestroyed) {
                pop.showDropDown(binding.actionRightMainMenu)
            }
        }
        viewModel.mediaLiveData.observe(this) { media ->
            if (media != null) {
                this.media = media
                Analytics.logEventWithParam("Discover_MediaHome_Show", "NewsName", media.mediaName)
                // Status 2 shows the offline layout: the body is hidden, the follow button shows
                // the offline text and no follow click handler is attached.
                if (media.status == 2) {
                    binding.llHeader.llyBody.visibility = View.GONE
                    Glide.with(binding.llHeader.ivMediaIcon)
                        .load(media.iconUrl)
                        .circleCrop()
                        .into(binding.llHeader.ivMediaIcon)
                    binding.llHeader.tvMediaName.text = media.mediaName
                    binding.llHeader.tvHomeUrl.text = media.homeUrl
                    binding.llHeader.llyFollow.setBackgroundResource(R.drawable.bg_radius17_i1_5)
                    binding.llHeader.ivFollow.visibility = View.GONE
                    binding.llHeader.tvFollow.text = getString(R.string.App_Media_Offline)
                } else {
                    binding.llHeader.llyBody.visibility = View.VISIBLE
                    Glide.with(binding.llHeader.ivMediaIcon)
                        .load(media.iconUrl)
                        .circleCrop()
                        .into(binding.llHeader.ivMediaIcon)
                    binding.llHeader.tvMediaName.text = media.mediaName
                    binding.llHeader.tvHomeUrl.text = media.homeUrl
                    binding.llHeader.tvAboutUs.text = media.about
                    binding.llHeader.tvContact.text = media.contact
                    // For example, about "x" with an empty contact shows the body with the about
                    // title and text, but hides the divider and both contact views.
                    val hasAbout = !TextUtils.isEmpty(media.about)
                    val hasContact = !TextUtils.isEmpty(media.contact)
                    binding.llHeader.llyBody.visibility =
                        if (hasAbout || hasContact) View.VISIBLE else View.GONE
                    binding.llHeader.tvAboutUsTitle.visibility =
                        if (hasAbout) View.VISIBLE else View.GONE
                    binding.llHeader.tvAboutUs.visibility =
                        if (hasAbout) View.VISIBLE else View.GONE
                    binding.llHeader.viewBodyLine.visibility =
                        if (hasAbout && hasContact) View.VISIBLE else View.GONE
                    binding.llHeader.tvContactTitle.visibility =
                        if (hasContact) View.VISIBLE else View.GONE
                    binding.llHeader.tvContact.visibility =
                        if (hasContact) View.VISIBLE else View.GONE
                    // The follow button gets its initial state from the loaded follow value.
                    updateFollowState(media, binding.llHeader)
                    binding.llHeader.ivFollow.visibility = View.VISIBLE
                    binding.llHeader.llyFollow.setOnSafeClickListener(FollowClickHandler(this, media))
                    binding.llHeader.tvHomeUrl.setOnClickListener(NewsClickListener5(this, media, 2))
                }
                // Runs for both status branches.
                updateMenuVisibility(media)
            }
        }
        // The emitted value is not read. Each emission flips the stored follow value, so 0 becomes
        // 1 and 1 becomes 0, and then the header is redrawn.
        viewModel.followLiveData.observe(this) {
            val media = media ?: return@observe
            media.follow = if (media.follow == 0) 1 else 0
            updateFollowState(media, binding.llHeader)
        }

        // Unlike followLiveData, this sets follow from isFollow directly, so duplicate events
        // leave the same state.
        val followObserver: (FollowEvent) -> Unit = { followEvent ->
            media?.let { media ->
                media.follow = if (followEvent.isFollow) {
                    1
                } else {
                    0
                }
                updateFollowState(media, binding.llHeader)
            }
        }
        val followBus = EventBusHolder.getEventBus()
        // Keyed by the event class name and bound to this activity's lifecycle from CREATED
        // onward. It is delivered on Dispatchers.Main.immediate because the handler touches views.
        followBus?.observeEvent(
            this,
            FollowEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false,
            followObserver
        )
        // Prompts only when the upper-case extra is true and BlockHelper already lists this media
        // as blocked.
        if (openVideo && BlockHelper.isMediaBlocked(mediaId)) {
            val dialog = CommonDialog()
            dialog.message = getString(R.string.App_BlockMedia_Pop)
            dialog.clickListener = NewsClickListener4(this, dialog, 2)
            dialog.showInternal(supportFragmentManager)
        }
        // Refreshes the menu icon when the history-today subscription changes, once media has
        // loaded.
        val historyObserver: (HistoryTodaySubscriptionEvent) -> Unit = {
            media?.let { media ->
                updateMenuVisibility(media)
            }
        }
        val historyBus = EventBusHolder.getEventBus()
        historyBus?.observeEvent(
            this,
            HistoryTodaySubscriptionEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false,
            historyObserver
        )
    }

    fun updateFollowState(
        media: NewsMedia,
        headerBinding: LlHeaderBinding
    ) {
        // Only 1 counts as following; any other value shows the plain follow state. The selected
        // flags drive the selected look of the button and icon.
        if (media.follow == 1) {
            headerBinding.llyFollow.isSelected = true
            headerBinding.ivFollow.isSelected = true
            headerBinding.tvFollow.text = headerBinding.tvFollow.context.getString(
                R.string.App_Following
            )
        } else {
            headerBinding.llyFollow.isSelected = false
            headerBinding.ivFollow.isSelected = false
            headerBinding.tvFollow.text = headerBinding.tvFollow.context.getString(
                R.string.App_Common_Follow
            )
        }
    }

    /**
     * The pager has two fixed pages. Position 1 is the video fragment and every other position
     * gets MediaHomeFragment. It uses the activity's fragment manager and lifecycle, so page state
     * follows the activity.
     */
    class MediaPagerAdapter(fm: FragmentManager, lifecycle: Lifecycle) :
        FragmentStateAdapter(fm, lifecycle) {
        override fun getItemCount(): Int = 2
        override fun createFragment(position: Int): Fragment {
            return when (position) {
                1 -> MediaHomeVideoFragment()
                else -> MediaHomeFragment()
            }
        }

    }
}
