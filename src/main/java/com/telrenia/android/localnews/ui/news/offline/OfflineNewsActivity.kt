/*
 * Shows the user's saved offline news in a list and drives the UI for downloading it. `init`
 * builds the adapter and divider, observes the view model's news data, and shows either the
 * download progress panel or the refresh spinner depending on whether a download is already
 * running. `onResume` reloads the stored news on every return to the screen. `setUpViews` wires
 * the toolbar, delete and download buttons, and subscribes to event-bus events. Some of those
 * events rebuild the adapter's current list without certain items; others hand work to separate
 * update actions or update the download progress views.
 */
package com.telrenia.android.localnews.ui.news.offline

import app.adapter.NewsFeedAdapter
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.analytics.BaseBindingActivity
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.core.eventbus.AddCommentEvent
import com.telrenia.android.localnews.core.eventbus.BlockMediaEvent
import com.telrenia.android.localnews.core.eventbus.BlockUserEvent
import com.telrenia.android.localnews.core.eventbus.DelCommentEvent
import com.telrenia.android.localnews.core.eventbus.LikeShareEvent
import com.telrenia.android.localnews.core.eventbus.NoInterestedEvent
import com.telrenia.android.localnews.core.eventbus.OfflineEvent
import com.telrenia.android.localnews.model.NewsModel
import databinding.ActivityOfflineNewsBinding
import app.ui.decoration.SectionDecoration
import ui.dialog.CommonDialog
import evranix.EventBusCore
import com.telrenia.android.localnews.core.eventbus.EventBusHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ui.home.coupon.ActionClickListener
import app.support.showMessageResource
import app.news.offline.ClickHandler
import app.news.offline.DividerDecider
import app.news.offline.ImageLoadHandler
import app.news.offline.OfflineDataObserver
import app.news.offline.OfflineViewModel
import app.support.Analytics
import app.support.AppDispatchers
import app.support.dpToPx
import app.support.isDoubleTap
import app.support.setOnSafeClickListener
import app.image.transform.EmptyTipView

class OfflineNewsActivity :
    BaseBindingActivity<ActivityOfflineNewsBinding>() {

    /**
     * Created with the activity. Its `newsData` is observed in `init` and refilled by
     * `loadOfflineNews` on each resume.
     */
    val viewModel = OfflineViewModel()

    override fun init() {
        setToolbarTitle(getString(R.string.App_Menu_Offline_News))
        // Falls back to an empty value when the extra is missing, so the analytics call always
        // receives a non-null parameter. `launch` below supplies "Me".
        val from = intent?.getStringExtra("from") ?: ""
        Analytics.logParamEvent("Sum_OffLineNews_Show", "From", from)

        mToolbarBinding.actionRightMainMenu.setImageResource(R.drawable.icon_line_set)

        val clickHandler = ClickHandler(this)
        val imageLoadHandler =
            ImageLoadHandler(this)
        val adapter =
            NewsFeedAdapter(this, clickHandler, imageLoadHandler).apply {
                adEnabled = true
            }
        // Kept in a field so the event handlers in `setUpViews` can read and replace its current
        // list. Those handlers use `adapter?.let`, so an event arriving while this is still null
        // changes nothing.
        this.adapter = adapter
        binding.listOfflineNews.apply {
            // With no item animator, resubmitted lists (for example after a news item is dropped)
            // update without change animations.
            itemAnimator = null
            setAdapter(adapter)
            val divider =
                SectionDecoration(
                    this@OfflineNewsActivity,
                    6.dpToPx().toInt(),
                    ContextCompat.getColor(this@OfflineNewsActivity, R.color.c1_1)
                )
            divider.callback = DividerDecider(this@OfflineNewsActivity)
            addItemDecoration(divider)
        }
        // The observer is bound to this activity's lifecycle, so data updates stop reaching it
        // once the activity is destroyed.
        viewModel.newsData.observe(this, Observer(OfflineDataObserver(this)))
        // `isDownloading` is a shared flag on `CitySearchFragment`. If a download is already
        // running, the progress panel is shown straight away instead of the spinner.
        if (CitySearchFragment.isDownloading) {
            binding.viewDownload.isVisible = true
            Analytics.logEvent("Sum_OffLineNews_LoadingDetail_Show")
        } else {
            showRefreshing()
        }
    }

    /**
     * Turns the spinner on but disables the pull gesture, so the user cannot start a manual
     * refresh while it shows.
     */
    fun showRefreshing() {
        with(binding.swipeRefresh) {
            isRefreshing = true
            isEnabled = false
            setColorSchemeColors(
                ContextCompat.getColor(
                    context,
                    R.color.c5
                )
            )
        }
    }

    /**
     * Runs on every resume, so the list reflects changes made on screens opened from here, such as
     * offline settings.
     */
    override fun onResume() {
        super.onResume()
        viewModel.loadOfflineNews()
    }

    var adapter: NewsFeedAdapter? = null

    var downloadTipView: EmptyTipView? = null

    override fun createBinding(root: ViewGroup?) =
        ActivityOfflineNewsBinding.inflate(
            layoutInflater, root, false
        )

    override fun setUpViews() {
        mToolbarBinding.actionRightMainMenu.setOnSafeClickListener {
            Analytics.logEvent("Sum_OffLineNews_Setting_Click")
            startActivity(Intent(this, OfflineSettingActivity::class.java))
        }
        // Shows a confirmation dialog. What happens on confirm is decided by `ActionClickListener`
        // with action code 1.
        binding.btnDel.setOnSafeClickListener {
            Analytics.logEvent("Sum_OffLineNews_Delete_Click")
            CommonDialog().apply {
                message = this@OfflineNewsActivity.getString(R.string.App_OffLineNews_Check)
                clickListener = ActionClickListener(this@OfflineNewsActivity, 1)
            }.show(supportFragmentManager, "")
        }

        binding.btnDownload.setOnSafeClickListener(DownloadClickHandler)

        // One minimum lifecycle state shared by every `observeEvent` registration below.
        val minState = Lifecycle.State.CREATED

        // Drop the news the user is not interested in
        val onNoInterested: (NoInterestedEvent) -> Unit = { event ->
            val list = arrayListOf<NewsModel>()
            adapter?.let {
                // `mapIndexed` is used only to walk the list; its result is discarded. Only the
                // three news types are compared by `newsId`; every other model, such as ads, is
                // kept. Example: [news 5, ad, news 7] with event `newsId` 7 becomes [news 5, ad].
                it.currentList.mapIndexed { _, model ->
                    when (model) {
                        is NewsModel.CommonNewsItem -> if (event.newsId != model.news.newsId) list.add(model) else Unit
                        is NewsModel.ElectionDiscussItem -> if (event.newsId != model.news.newsId) list.add(model) else Unit
                        is NewsModel.NorPostItem -> if (event.newsId != model.news.newsId) list.add(model) else Unit
                        else -> list.add(model)
                    }
                }
                // A new list instance is submitted, so the adapter diffs it against the old one
                // and removes the dropped rows.
                it.submitList(list)
            }
        }
        EventBusHolder.get()?.observeEvent(
            this, NoInterestedEvent::class.java.name, minState, Dispatchers.Main.immediate, false, onNoInterested
        )

        // Drop the news of a blocked media
        val onBlockMedia: (BlockMediaEvent) -> Unit = { event ->
            val list = arrayListOf<NewsModel>()
            adapter?.let {
                // Only `CommonNewsItem` entries are matched by `mediaId`. Posts and election
                // discussions from the same media remain in the list.
                it.currentList.mapIndexed { _, model ->
                    when (model) {
                        is NewsModel.CommonNewsItem -> if (event.mediaId != model.news.mediaId) list.add(model) else Unit
                        else -> list.add(model)
                    }
                }
                it.submitList(list)
            }
        }
        EventBusHolder.get()?.observeEvent(
            this, BlockMediaEvent::class.java.name, minState, Dispatchers.Main.immediate, false, onBlockMedia
        )

        // Drop the posts of a blocked user
        val onBlockUser: (BlockUserEvent) -> Unit = { event ->
            val list = arrayListOf<NewsModel>()
            adapter?.let {
                // When the inner content is null, the comparison is against null, so the item is
                // kept unless the event's `userId` is also null. `CommonNewsItem` entries are
                // never removed by this event.
                it.currentList.mapIndexed { _, model ->
                    when (model) {
                        is NewsModel.ElectionDiscussItem -> if (event.userId != model.news.realElectionContent?.userId) list.add(model) else Unit
                        is NewsModel.NorPostItem -> if (event.userId != model.news.realPostContent?.userId) list.add(model) else Unit
                        else -> list.add(model)
                    }
                }
                it.submitList(list)
            }
        }
        EventBusHolder.get()?.observeEvent(
            this, BlockUserEvent::class.java.name, minState, Dispatchers.Main.immediate, false, onBlockUser
        )

        // The update is delegated to `LikeShareUpdateAction` inside `lifecycleScope`, so the work
        // is cancelled if the activity is destroyed. The comment events below follow the same
        // pattern.
        val onLikeShare: (LikeShareEvent) -> Unit = {
            lifecycleScope.launch {
                com.telrenia.android.localnews.ui.news.offline.LikeShareUpdateAction(this@OfflineNewsActivity, it)
            }
        }
        EventBusHolder.get()?.observeEvent(
            this, LikeShareEvent::class.java.name, minState, Dispatchers.Main.immediate, false, onLikeShare
        )

        val onAddComment: (AddCommentEvent) -> Unit = {
            lifecycleScope.launch {
                com.telrenia.android.localnews.ui.news.offline.AddCommentUpdateAction(this@OfflineNewsActivity, it)
            }
        }
        EventBusHolder.get()?.observeEvent(
            this, AddCommentEvent::class.java.name, minState, Dispatchers.Main.immediate, false, onAddComment
        )

        val onDelComment: (DelCommentEvent) -> Unit = {
            lifecycleScope.launch {
                com.telrenia.android.localnews.ui.news.offline.OfflineNewsDelCommentSuspend(this@OfflineNewsActivity, it)
            }
        }
        EventBusHolder.get()?.observeEvent(
            this, DelCommentEvent::class.java.name, minState, Dispatchers.Main.immediate, false, onDelComment
        )

        // `it.state` picks the stage: 0 starts a download, 1 reports progress, 3 means nothing to
        // download, and any other value runs the delayed action. Example: state 0 with total 20
        // and position 3 sets the bar to 3 of 20 and shows "3" and "/20".
        val onOffline: (OfflineEvent) -> Unit = {
            when (it.state) {
                0 // start
                -> {
                    // The button switches to its cancel look and text, the download icon is
                    // hidden, and the progress panel is shown.
                    downloadTipView?.isVisible = false
                    binding.btnDownload.setBackgroundResource(R.drawable.bg_radius4_c2)
                    binding.tvDownload.text =
                        getString(R.string.App_OffLineNews_Cancel)
                    binding.ivDownload.isGone = true
                    binding.viewDownload.isVisible = true
                    binding.progressBar.max = it.total
                    binding.progressBar.progress = it.position
                    binding.tvPosition.text = it.position.toString()
                    binding.tvTotal.text = "/${it.total}"
                    Analytics.logEvent("Sum_OffLineNews_LoadingDetail_Show")
                }
                // Only the position changes here. The bar's maximum and the total text come from
                // the last state-0 event.
                1 -> { // downloading
                    binding.tvPosition.text = it.position.toString()
                    binding.progressBar.progress = it.position
                }
                3 -> { // no news
                    showMessageResource(R.string.App_OffLineNews_NoNews)
                }
                else -> {
                    // Runs in `appScope` rather than `lifecycleScope`, so the action is not tied
                    // to this activity's lifecycle.
                    AppDispatchers.appScope.launch {
                        com.telrenia.android.localnews.ui.news.offline.OfflineNewsDelayAction(this@OfflineNewsActivity)
                    }
                }
            }
        }
        EventBusHolder.get()?.observeEvent(
            this, OfflineEvent::class.java.name, minState, Dispatchers.Main.immediate, false, onOffline
        )
    }

    /**
     * A single shared click handler implementing the function type directly. It holds no reference
     * to any activity instance.
     */
    object DownloadClickHandler :
        (View) -> Unit {
        override fun invoke(it: View) {
            // A second tap that counts as a double tap is ignored, so one press starts only one
            // download.
            if (isDoubleTap()) {
                return
            }
            Analytics.logEvent("Sum_OffLineNews_Download_Click")
            // Started in `appScope` so the download is not tied to this screen's lifecycle.
            // Progress comes back through `OfflineEvent`.
            AppDispatchers.appScope.launch {
                CitySearchFragment.startDownload()
            }
        }
    }

    companion object Launcher {

        /**
         * Does nothing when `activity` is null. The "from" value set here is what `init` logs to
         * analytics.
         */
        fun launch(activity: Activity?) {
            activity?.startActivity(Intent(activity, OfflineNewsActivity::class.java).apply { putExtra("from", "Me") })
        }
    }

}
