package app.home.viewmodel

import android.app.Activity
import com.blankj.utilcode.util.ScreenUtils
import android.content.Intent
import android.graphics.Bitmap
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.core.eventbus.AddCommentEvent
import com.telrenia.android.localnews.core.eventbus.AddReplyEvent
import com.telrenia.android.localnews.core.eventbus.DelCommentEvent
import com.telrenia.android.localnews.core.eventbus.FavorNewsEvent
import com.telrenia.android.localnews.core.eventbus.FollowEvent
import com.telrenia.android.localnews.core.eventbus.LocationEvent
import com.telrenia.android.localnews.core.eventbus.MeFragmentRefreshTabBadge
import com.telrenia.android.localnews.core.eventbus.NoticeBadgeEvent
import com.telrenia.android.localnews.core.eventbus.NoticeBadgeRefreshEvent
import com.telrenia.android.localnews.core.eventbus.OnUserPostAutoRefresh
import com.telrenia.android.localnews.core.eventbus.OnUserReactionAutoRefresh
import com.telrenia.android.localnews.core.eventbus.PostElectionContentEvent
import com.telrenia.android.localnews.core.eventbus.PostUserContentEvent
import com.telrenia.android.localnews.core.eventbus.ReceiveFcmEvent
import com.telrenia.android.localnews.core.eventbus.RefreshUserEvent
import com.telrenia.android.localnews.core.eventbus.UpLoadCommentLikeSuccess
import com.telrenia.android.localnews.core.eventbus.UpLoadNewsLikeSuccess
import com.telrenia.android.localnews.core.eventbus.UpLoadReplyLikeSuccess
import com.telrenia.android.localnews.model.ThirdAuthModel
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.login.LoginActivity
import com.telrenia.android.localnews.ui.me.favor.FavorActivity
import com.telrenia.android.localnews.ui.me.follow.FollowedMediaActivity
import com.telrenia.android.localnews.ui.me.notice.NoticeActivity
import com.telrenia.android.localnews.ui.me.read.ReadNewsActivity
import com.telrenia.android.localnews.ui.modifynickname.ModifyNickNameActivity
import com.telrenia.android.localnews.ui.settings.AppSettingActivity
import com.tencent.mmkv.MMKV
import app.databinding.MeFragmentBinding
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import localnews.api.UserCenter.getUser
import app.base.BaseFragment
import app.mycontent.viewmodel.UserReactionAndPostFragment
import app.support.AvatarUtils
import app.support.Analytics
import app.support.appScope
import app.support.dpToPx
import app.support.isLoggedIn
import app.support.setOnSafeClickListener
import app.city.CityLocator
import app.callbacks.TabConfigurator
import evranix.EventBusCore
import evranix.EventBusProvider
import image.ImageLoader
import app.support.DateFormatter

/**
 * Shows the signed-in user's profile header, counters and notice badge above a tab pager, and
 * keeps them current by listening to event-bus events. The newest reaction and post times pick the
 * tab, and dirty flags defer list reloads until the next resume.
 */
class MeFragment : BaseFragment<MeFragmentBinding>() {

    /**
     * Last count received from NoticeBadgeEvent; updateMainBadge forwards it to MainActivity so
     * the activity badge matches the badge shown here.
     */
    private var noticeCount = 0

    /**
     * Scoped to the host activity through activityViewModels, so this instance is shared with
     * anything else in that activity that requests MeViewModel.
     */
    val viewModel: MeViewModel by activityViewModels()
    /**
     * True between onResume and onPause; onPostUserContent uses it to choose between reloading the
     * post list now and deferring through contentDirty.
     */
    var resumed = false
    /**
     * Set by comment, reply and like events; onResume reloads the reaction list and clears the
     * flag, but only once lastReactionTime is no longer -1.
     */
    private var commentDirty = false
    /**
     * Same deferral as commentDirty, but for the post list; set by election-content events and by
     * user-content events that arrive while paused.
     */
    private var contentDirty = false
    /**
     * -1 means the reaction list has not yet reported through OnUserReactionAutoRefresh; it is
     * reset to -1 on RefreshUserEvent.
     */
    var lastReactionTime: Long = -1L
    var lastPostTime: Long = -1L

    /**
     * Picks the pager tab from the two times. If either time is -1 it goes to DEFAULT_TAB;
     * reaction 1700 against post 1600 gives tab 1; reaction 0 against post 5 gives tab 2. Equal
     * non-zero times match no branch, so the tab is left as it is.
     */
    private fun syncTabWithTimes() {
        binding?.let {
            if (lastReactionTime == -1L) {
                it.pager.setCurrentItem(DEFAULT_TAB, false)
            } else if (lastPostTime == -1L) {
                it.pager.setCurrentItem(DEFAULT_TAB, false)
            } else if (lastReactionTime > lastPostTime && lastReactionTime != 0L) {
                // The show event is logged here only when the pager is already on this page before
                // the switch.
                if (it.pager.currentItem == 1) {
                    Analytics.logEvent("Me_Reaction_Show")
                }
                it.pager.setCurrentItem(1, false)
            } else if (lastReactionTime < lastPostTime && lastPostTime != 0L) {
                if (it.pager.currentItem == 2) {
                    Analytics.logEvent("Me_Post_Show")
                }
                it.pager.setCurrentItem(2, false)
            }
        }
        // With both times 0, neither comparison branch above moved the pager, so the current tab
        // is kept and only this show event is logged.
        if (lastReactionTime == 0L && lastPostTime == 0L) {
            Analytics.logEvent("Me_TopNews_Show")
        }
    }

    /**
     * Does nothing unless the host activity is MainActivity; requireActivity throws if the
     * fragment is not attached.
     */
    private fun updateMainBadge() {
        requireActivity().let {
            if (it is MainActivity)
                it.updateMeBadge(noticeCount)
        }
    }

    /**
     * Opens the login screen only when the user is not logged in and no third-party auth model can
     * be read back. The model is parsed from the MMKV string under "third_auth_key". A failed read
     * falls back to an empty string, and any exception while parsing gives null.
     */
    private fun loginIfNeeded() {
        if (!isLoggedIn()) {
            val thirdAuthModel = try {
                val json = try {
                    MMKV.defaultMMKV().decodeString("third_auth_key") ?: ""
                } catch (e: Exception) {
                    e.toString()
                    ""
                }
                com.facebook.internal.GsonProvider.getGson().fromJson(json, ThirdAuthModel::class.java)
            } catch (e: Exception) {
                e.toString()
                null
            }
            // The elvis starts LoginActivity only when the model is null, and the safe call skips
            // it when the fragment has no activity.
            thirdAuthModel ?: activity?.run {
                startActivity(LoginActivity.createIntent(this, false))
            }
        }
    }

    // Inflates the layout and binds every required child view.
    override fun createBinding(): MeFragmentBinding {
        // Inflated without a parent, so the root receives no layout params from a container.
        val view = layoutInflater.inflate(R.layout.fragment_me, null, false)
        // Each lookup throws at creation time with the missing view's resource name, instead of
        // failing later on a null view.
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        // Checked only to make sure it exists; this view is not passed to the binding.
        requireChild<AppBarLayout>(R.id.app_bar_layout)
        val appIcon = requireChild<ShapeableImageView>(R.id.app_icon)
        val favorNum = requireChild<TextView>(R.id.favor_num)
        val followNum = requireChild<TextView>(R.id.follow_num)
        val ivEditNickName = requireChild<AppCompatImageView>(R.id.iv_edit_nick_name)
        requireChild<AppCompatImageView>(R.id.iv_join_time)
        requireChild<AppCompatImageView>(R.id.iv_location)
        val ivSetting = requireChild<AppCompatImageView>(R.id.iv_setting)
        val ivSettingRed = requireChild<AppCompatImageView>(R.id.iv_setting_red)
        val layoutFavor = requireChild<LinearLayout>(R.id.layout_favor)
        val layoutFollow = requireChild<LinearLayout>(R.id.layout_follow)
        val layoutNotice = requireChild<ConstraintLayout>(R.id.layout_notice)
        val layoutRead = requireChild<LinearLayout>(R.id.layout_read)
        val loginLabel = requireChild<AppCompatTextView>(R.id.login_label)
        val noticeBadge = requireChild<View>(R.id.notice_badge)
        val noticeNum = requireChild<TextView>(R.id.notice_num)
        val pager = requireChild<ViewPager2>(R.id.pager)
        val readCount = requireChild<TextView>(R.id.read_count)
        val tabLayout = requireChild<TabLayout>(R.id.tab_layout)
        val thirdType = requireChild<AppCompatImageView>(R.id.third_type)
        val tvHeader = requireChild<AppCompatTextView>(R.id.tv_header)
        val tvJoinTime = requireChild<AppCompatTextView>(R.id.tv_join_time)
        val tvLocation = requireChild<AppCompatTextView>(R.id.tv_location)
        requireChild<ConstraintLayout>(R.id.user_profile)
        // Arguments are positional and must follow MeFragmentBinding's parameter order; the cast
        // throws if the layout root is not a CoordinatorLayout.
        return MeFragmentBinding(
            view as CoordinatorLayout, appIcon, favorNum, followNum, ivEditNickName, ivSetting,
            ivSettingRed, layoutFavor, layoutFollow, layoutNotice, layoutRead, loginLabel,
            noticeBadge, noticeNum, pager, readCount, tabLayout, thirdType, tvHeader,
            tvJoinTime, tvLocation
        )
    }

    /**
     * The header is filled before the pager is set up, so user info, the red dot and the
     * read-count observation do not depend on the tab pages.
     */
    override fun initView() {
        updateRedDot()
        viewModel.observeReadCount()
        bindUserInfo()
        binding?.let {
            // The adapter follows the view lifecycle rather than the fragment's, so pages are torn
            // down along with the view.
            val adapter = HomePagerAdapter(childFragmentManager, viewLifecycleOwner.lifecycle)
            it.pager.adapter = adapter
            it.tabLayout.addOnTabSelectedListener(MeTabSelectedListener(this))
            // TabLayoutMediator needs the pager adapter set before attach, which is why the
            // adapter is assigned first.
            TabLayoutMediator(it.tabLayout, it.pager, TabConfigurator(this)).attach()
            // Pages up to two away from the current one stay created, so from tab 0 the child
            // fragments that refreshReactionList and refreshPostList look for in
            // childFragmentManager can be present.
            it.pager.offscreenPageLimit = 2
            it.pager.setCurrentItem(0, false)
        }
    }

    override fun initData() {
        // Observed with the fragment as owner; a null count is shown as "0".
        viewModel.readCount.observe(this) {
            binding?.readCount?.text = if (it != null) "" + it else "0"
        }

        binding?.let {
            it.ivSetting.setOnSafeClickListener {
                requireActivity().run {
                    val intent = Intent(this, AppSettingActivity::class.java)
                    if (this !is Activity) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    startActivity(intent)
                }
            }

            it.loginLabel.setOnSafeClickListener {
                loginIfNeeded()
            }

            it.ivEditNickName.setOnSafeClickListener {
                Analytics.logEvent("Me_EditNickname")
                requireActivity().run {
                    val intent = Intent(this, ModifyNickNameActivity::class.java)
                    if (this !is Activity) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    startActivity(intent)
                }
            }

            it.appIcon.setOnSafeClickListener {
                loginIfNeeded()
            }

            it.layoutRead.setOnSafeClickListener {
                Analytics.logEvent("Me_Read_Click")
                startActivity(Intent(requireContext(), ReadNewsActivity::class.java))
            }

            it.layoutFollow.setOnSafeClickListener {
                Analytics.logEvent("Me_Followed_Click")
                FollowedMediaActivity.start(requireActivity(), "Me")
            }

            it.layoutFavor.setOnSafeClickListener {
                Analytics.logEvent("Me_Collection_Click")
                startActivity(Intent(requireContext(), FavorActivity::class.java))
            }

            // The badge is cleared in the view model before NoticeActivity opens with open type 0.
            it.layoutNotice.setOnSafeClickListener {
                Analytics.logEvent("Me_Notice_Click")
                viewModel.cleanNoticeBadge()
                val context = requireContext()
                context.startActivity(Intent(context, NoticeActivity::class.java).putExtra("ext_open_type", 0))
            }
        }


        observeEvent<LocationEvent> {
            updateLocation()
        }

        // Resetting both times to -1 makes onResume skip its show logging and deferred reloads
        // until both lists report again; both lists then reload for the new user.
        observeEvent<RefreshUserEvent> {
            bindUserInfo()
            updateLocation()
            // reset time and tab to 0
            lastReactionTime = -1L
            lastPostTime = -1L
            binding?.pager?.setCurrentItem(DEFAULT_TAB, false)

            refreshReactionList()
            refreshPostList()
        }

        observeEvent<FavorNewsEvent> {
            bindUserInfo()
        }

        observeEvent<FollowEvent> { event ->
            bindUserInfo()
        }

        // The whole update, noticeCount included, is skipped when the binding is null. A count of
        // 0 hides the badge and any other value shows it.
        observeEvent<NoticeBadgeEvent> { event: NoticeBadgeEvent ->
            binding?.let {
                noticeCount = event.num
                it.noticeNum.text = event.num.toString()
                if (event.num == 0) {
                    it.noticeBadge.visibility = View.GONE
                } else {
                    it.noticeBadge.visibility = View.VISIBLE
                }
                updateMainBadge()
            }
        }

        observeEvent<MeFragmentRefreshTabBadge> {
            updateMainBadge()
        }

        // The refresh runs in appScope, so it is not cancelled with this fragment; viewModel is
        // read into a local before the launch.
        observeEvent<ReceiveFcmEvent> { event ->
            val model = viewModel
            appScope.launch { model.refreshNotice() }
        }

        // Records the newest reaction time reported by the reaction list, then re-picks the tab.
        val onAutoRefresh: (data: OnUserReactionAutoRefresh) -> Unit = {
            lastReactionTime = it.lastDataTime
            syncTabWithTimes()
        }

        observeEvent<OnUserReactionAutoRefresh>(onAutoRefresh)

        // Records the post list's newest publish time, then re-picks the tab.
        val onPostAutoRefresh: (data: OnUserPostAutoRefresh) -> Unit = {
            lastPostTime = it.publishDateTime
            syncTabWithTimes()
        }

        observeEvent<OnUserPostAutoRefresh>(onPostAutoRefresh)

        // Shared by the six comment, reply and like events below; none of them reloads anything
        // right away.
        val onSetDirty: (Any) -> Unit = {
            commentDirty = true
        }

        observeEvent<AddCommentEvent>(onSetDirty)
        observeEvent<AddReplyEvent>(onSetDirty)
        observeEvent<DelCommentEvent>(onSetDirty)
        observeEvent<UpLoadNewsLikeSuccess>(onSetDirty)
        observeEvent<UpLoadCommentLikeSuccess>(onSetDirty)
        observeEvent<UpLoadReplyLikeSuccess>(onSetDirty)

        // Only marks the post list for reload on the next onResume, even when the fragment is
        // visible.
        val onPostElectionContent: (Any) -> Unit = {
            contentDirty = true
        }
        observeEvent<PostElectionContentEvent>(onPostElectionContent)

        // While resumed, a new user post switches to tab 2 and reloads the post list at once;
        // otherwise the reload waits for onResume.
        val onPostUserContent: (Any) -> Unit = {
            if (resumed) {
                binding?.pager?.setCurrentItem(2, false)
                refreshPostList()
            } else {
                contentDirty = true
            }
        }
        observeEvent<PostUserContentEvent>(onPostUserContent)

        // Runs in lifecycleScope, so unlike the appScope notice refresh it is cancelled when the
        // fragment is destroyed.
        val onRefreshNoticeBadge: (Any) -> Unit = {
            lifecycleScope.launch { viewModel.showNoticeBadge() }
        }
        observeEvent<NoticeBadgeRefreshEvent>(onRefreshNoticeBadge)
    }

    // The red dot is hidden only when a city is set and the dot has been clicked.
    private fun updateRedDot() {
        binding?.ivSettingRed?.let { redDot ->
            val hideRedDot = CityLocator.hasLocation() && try {
                MMKV.defaultMMKV().decodeBool("preference_red_brade_click", false)
            } catch (e: Exception) {
                e.toString()
                false
            }
            redDot.visibility = if (hideRedDot) View.GONE else View.VISIBLE
        }
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        // The show event for the current tab is logged only when both times are known and no
        // reload is pending; any page other than 0 or 1 logs Me_Post_Show.
        if (lastReactionTime != -1L &&
            lastPostTime != -1L &&
            !commentDirty &&
            !contentDirty) {
            when (binding?.pager?.currentItem) {
                DEFAULT_TAB -> Analytics.logEvent("Me_TopNews_Show")
                1 -> Analytics.logEvent("Me_Reaction_Show")
                else -> Analytics.logEvent("Me_Post_Show")
            }
        }
        updateRedDot()
        updateLocation()
        val model = viewModel
        appScope.launch { model.refreshNotice() }
        // When the time is still -1 the flag stays set, so the reload happens on a later resume
        // after the list has reported.
        if (commentDirty && lastReactionTime != -1L) {
            refreshReactionList()
            commentDirty = false
        }
        if (contentDirty && lastPostTime != -1L) {
            refreshPostList()
            contentDirty = false
        }
    }

    /** MainActivity shows the me tab: the reaction and post lists reload. */
    fun refreshData() {
        refreshReactionList()
        refreshPostList()
    }

    private fun updateLocation() {
        binding?.tvLocation?.text = CityLocator.getCityName2()
    }

    /**
     * Reloads the first child fragment whose listType is 1; if no such fragment exists yet,
     * nothing happens.
     */
    private fun refreshPostList() {
        childFragmentManager.fragments
            .firstOrNull { it is UserReactionAndPostFragment && it.listType() == 1 }
            ?.let { it as UserReactionAndPostFragment }
            ?.loadList(isRefresh = true, isOutside = false)
    }

    /**
     * Same lookup as refreshPostList, but for the fragment whose listType is 0.
     */
    private fun refreshReactionList() {
        childFragmentManager.fragments
            .firstOrNull { it is UserReactionAndPostFragment && it.listType() == 0 }
            ?.let { it as UserReactionAndPostFragment }
            ?.loadList(isRefresh = true, isOutside = false)
    }

    /**
     * Does nothing when getUser returns null or the view is gone. Stored third-party auth data
     * supplies the name and avatar when the user record has none.
     */
    private fun bindUserInfo() {
        getUser()?.let { user ->
            binding?.let {
                with(it) {
                    // The background drawable is chosen from the user id, so the same id always
                    // gets the same background.
                    val avatarDrawable = AvatarUtils.getAvatarBg(user.id)
                    appIcon.setBackgroundResource(avatarDrawable)
                    // joinTime is multiplied by 1000, so it is treated as seconds and turned into
                    // milliseconds for Date.
                    tvJoinTime.text = getString(R.string.App_Registration_Date, java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault()).format(Date(user.joinTime * 1000)))
                    followNum.text = user.followCount.toString()
                    favorNum.text = user.favorCount.toString()
                    val thirdAuthModel = try {
                        val json = try {
                            MMKV.defaultMMKV().decodeString("third_auth_key") ?: ""
                        } catch (e: Exception) {
                            e.toString()
                            ""
                        }
                        com.facebook.internal.GsonProvider.getGson().fromJson(json, ThirdAuthModel::class.java)
                    } catch (e: Exception) {
                        e.toString()
                        null
                    }
                    val viewName = thirdAuthModel?.name ?: user.name.orEmpty()
                    // The fallback avatar letter is the first character of the trimmed name, so "
                    // anna" gives "a" and an empty or blank name gives "U".
                    val nickName = viewName.trim().firstOrNull()?.toString() ?: "U"
                    val finalAvatar =
                        user.photo.orEmpty().ifEmpty { thirdAuthModel?.avatar ?: "" }
                    ImageLoader.loadBitmap(finalAvatar, 200f, 200f) { bitmap: Bitmap? ->
                        lifecycleScope.launch(Dispatchers.Main) {
                            if (bitmap != null) {
                                appIcon.setImageBitmap(bitmap)
                                tvHeader.text = ""
                            } else {
                                tvHeader.text = nickName
                            }
                        }
                    }

                    if (thirdAuthModel != null) {
                        thirdType.visibility = View.VISIBLE
                        // Only types 2 and 3 set an icon; any other type leaves thirdType visible
                        // with whatever image it already had.
                        when (thirdAuthModel.type) {
                            2 -> {
                                thirdType.setImageResource(R.drawable.ic_facebook)
                            }
                            3 -> {
                                thirdType.setImageResource(R.drawable.ic_google)
                            }
                        }
                        // Writes the third-party name into the user object when it has no name of
                        // its own, so the label below shows it.
                        if (user.name.isNullOrEmpty()
                            && thirdAuthModel.name.isNullOrEmpty().not()) {
                            user.name = thirdAuthModel.name ?: ""
                        }
                    } else {
                        tvHeader.text = nickName
                        appIcon.setImageResource(0)
                        binding?.thirdType?.visibility = View.GONE
                    }

                    if (user.name.isNullOrEmpty()) {
                        loginLabel.setText(R.string.App_Nickname_No)
                    } else {
                        loginLabel.text = user.name
                    }

                    // 140dp is subtracted from the value of ScreenUtils.getScreenWidth() to get the width the nickname
                    // may use.
                    val statusWidth: Float = ScreenUtils.getScreenWidth() -
                            140.dpToPx()

                    // Shrink the nickname text until it fits the available width.
                    loginLabel.apply {
                        val maxWidth = statusWidth.toInt()
                        // Both limits are converted from sp to pixels, so they follow the user's
                        // font scale.
                        val minTextSize = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_SP, 12f,
                            (resources.displayMetrics)
                        )
                        val maxTextSize = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_SP, 20f,
                            (resources.displayMetrics)
                        )

                        var currTextW: Float = maxTextSize
                        this.paint.textSize = currTextW
                        var measureTextWidth = this.paint.measureText(this.text.toString())
                        // Shrinks the size by 1px per step until the text fits or reaches the
                        // minimum. At a scale of 2, 20sp is 40px and 12sp is 24px, so text too
                        // wide at 40px steps down toward 24px at most.
                        while (measureTextWidth > maxWidth && currTextW > minTextSize) {
                            currTextW -= 1
                            this.paint.textSize = currTextW
                            measureTextWidth = this.paint.measureText(this.text.toString())
                        }
                        // The size is applied as PX because currTextW is already in pixels.
                        setTextSize(TypedValue.COMPLEX_UNIT_PX, currTextW)
                        this.layoutParams.apply {
                            // The label width matches the measured text, capped at maxWidth when
                            // the text is still too wide at the minimum size.
                            this.width = if (measureTextWidth > maxWidth) maxWidth else measureTextWidth.toInt()
                            loginLabel.layoutParams = this
                        }
                    }
                }
            }
        }
    }

    // Subscribes to the event bus on the main thread while the fragment is at least CREATED.
    private inline fun <reified T> observeEvent(noinline onReceived: (T) -> Unit) {
        // The immediate main dispatcher runs the handler directly when the event is already posted
        // on the main thread.
        val dispatcher = Dispatchers.Main.immediate
        // A null provider result makes the subscription a no-op. The event key is T's fully
        // qualified class name, which is why T must be reified.
        val eventBus = EventBusProvider.get() as EventBusCore?
        eventBus?.observeEvent(this, T::class.java.name, Lifecycle.State.CREATED, dispatcher, false, onReceived)
    }

    companion object {
        /**
         * Tab index used whenever the times are reset or unknown.
         */
        const val DEFAULT_TAB = 0
    }

}
