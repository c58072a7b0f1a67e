/*
 * Shows the media the user follows and reloads that list on pull-to-refresh, on app state changes
 * and on one kind of bus event. Tapping a row either asks the view model to toggle the follow
 * state or opens that media's home screen. Both actions store the tapped media in currentMedia.
 * Later toggle results and bus events change that object's follow value in place and redraw the
 * rows that match it. Any such change sets mediaChanged, so onPause posts one RefreshUserEvent and
 * clears the flag. When the list comes back empty, a tip that leads to discovery takes the list's
 * place.
 */
package com.telrenia.android.localnews.ui.me.follow

import adapter.FollowedMediaAdapter
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import app.analytics.BaseBindingActivity
import app.analytics.ClickType
import app.databinding.ForyouFragment
import app.image.transform.EmptyTipView
import app.support.Analytics
import app.support.setOnSafeClickListener
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.core.eventbus.FollowEvent
import com.telrenia.android.localnews.core.eventbus.RefreshUserEvent
import com.telrenia.android.localnews.model.FollowedMediaRow
import com.telrenia.android.localnews.model.NewsMedia
import com.telrenia.android.localnews.ui.news.media.MediaHomeActivity
import com.telrenia.android.localnews.ui.settings.discovery.DiscoveryMediaActivity
import evranix.EventBusCore
import com.telrenia.android.localnews.core.eventbus.EventBusHolder
import followedmedia.FollowedMediaViewModel
import kotlinx.coroutines.Dispatchers
import news.task.AppStateMonitor
import androidx.lifecycle.LifecycleEventObserver

class FollowedMediaActivity :
    BaseBindingActivity<ForyouFragment>() {
    private var adapter: FollowedMediaAdapter? = null
    private var emptyTipView: EmptyTipView? = null
    /**
     * The media tapped most recently. Toggle results and bus events act only on this object, so
     * they change nothing while no row has been tapped.
     */
    private var currentMedia: NewsMedia? = null
    /**
     * Set by every follow change made through notifyFollowChanged. onPause reads it to decide
     * whether to broadcast a user refresh, then clears it.
     */
    private var mediaChanged = false

    val viewModel: FollowedMediaViewModel by viewModels()

    /**
     * The flag is set even when the adapter or currentMedia is null and no row is redrawn.
     */
    private fun notifyFollowChanged() {
        mediaChanged = true
        // Redraws every row whose media id matches currentMedia's id, with a payload so the
        // adapter can rebind just the follow part. For example, if rows 2 and 5 both hold mediaId
        // 42, both are notified.
        adapter?.let { adp ->
            currentMedia?.let { media ->
                adp.items.forEachIndexed { position, item ->
                    if (item is FollowedMediaRow.MediaItem) {
                        val newsMedia = item.newsMedia
                        if (media.mediaId == newsMedia.mediaId) {
                            adp.notifyItemChanged(position, "changeFollow")
                        }
                    }
                }
            }
        }
    }

    override fun init() {
        // A missing intent or extra becomes an empty string before it is logged as the From
        // parameter.
        val from = intent?.getStringExtra("intent_param_arg") ?: ""
        Analytics
            .trackEvent("Sum_Following_Show", "From", from)
        setToolbarTitle(getString(R.string.App_Me_Followed_Media))
        mToolbarBinding.actionRightMainMenu.visibility = View.GONE
        binding.swipeRefresh.setColorSchemeColors(
            ContextCompat.getColor(
                this,
                R.color.c5
            )
        )
        // The spinner starts here and stops when the followedList observer receives any result.
        binding.swipeRefresh.isRefreshing = true
        // The callback's first argument is ignored, and click types other than FOLLOW and
        // OPEN_MEDIA do nothing.
        adapter = FollowedMediaAdapter(this) { _, media, opType ->
            when (opType) {
                ClickType.FOLLOW -> {
                    currentMedia = media
                    // Sends the current follow value with request code 7. media.follow itself is
                    // flipped only when toggleState later reports true.
                    viewModel.follow(media.mediaId, media.follow, REQUEST_FOLLOW_MEDIA)
                }
                ClickType.OPEN_MEDIA -> {
                    currentMedia = media
                    // Stored so that a later FollowEvent with from 5 can update this media's row.
                    MediaHomeActivity.start(this, media.mediaId)
                }
                else -> {
                }
            }
        }
        binding.rlFollow.adapter = adapter
        // Any app state change reloads the whole followed list.
        val stateListener = object : AppStateMonitor.AppStateListener {
            override fun onStateChanged() {
                viewModel.getFollowed()
            }
        }
        AppStateMonitor.addListener(stateListener)
        // Released at destroy so a closed screen is not kept and reloaded.
        lifecycle.addObserver(LifecycleEventObserver { _, e -> if (e == Lifecycle.Event.ON_DESTROY) AppStateMonitor.removeListener(stateListener) })
    }

    override fun createBinding(root: ViewGroup?): ForyouFragment {
        return ForyouFragment.inflate(layoutInflater, root, false)
    }

    override fun setUpViews() {
        viewModel.followedList.observe(this) {
            binding.swipeRefresh.isRefreshing = false
            // A null list and an empty list are handled the same way, and the spinner stops in
            // both cases.
            if (it.isNullOrEmpty()) {
                // The tip is built and attached only once. Later empty results only show or hide
                // it.
                if (emptyTipView == null) {
                    emptyTipView = EmptyTipView(this)
                    emptyTipView?.let { tipView ->
                        val onclickListener = FindMediaClickHandler(this)
                        tipView.binding.actionTip.visibility = View.VISIBLE
                        tipView.binding.emptyContent.visibility = View.GONE
                        tipView.binding.actionTip.setIconResource(R.drawable.icon_preference)
                        tipView.binding.actionTip.text =
                            tipView.context.getString(R.string.App_Follow_Discover)
                        tipView.binding.actionTip.setOnSafeClickListener { onclickListener() }
                    }
                    emptyTipView?.attachTo(binding.root)
                }
                emptyTipView?.visibility = View.VISIBLE
                binding.rlFollow.visibility = View.GONE
                binding.actionMore.visibility = View.GONE
            } else {
                emptyTipView?.visibility = View.GONE
                binding.rlFollow.visibility = View.VISIBLE
                binding.bottomBar.visibility = View.VISIBLE
                binding.actionMore.visibility = View.VISIBLE

                // Replaces every item and redraws the whole list instead of updating only the rows
                // that changed.
                adapter?.let { adapter ->
                    adapter.items.clear()
                    adapter.items.addAll(it)
                    adapter.notifyDataSetChanged()
                }
            }
        }

        binding.actionMore.setOnSafeClickListener {
            Analytics
                .trackEvent("Following_Add_Click")
            DiscoveryMediaActivity.launch(this)
        }

        binding.swipeRefresh.setOnRefreshListener { viewModel.getFollowed() }

        // A false value is ignored. A true value switches currentMedia between 1 and 0, and any
        // value other than 1 becomes 1; for example, 1 becomes 0 and 0 becomes 1.
        viewModel.toggleState.observe(this) {
            if (it) {
                currentMedia?.let { media ->
                    if (media.follow == 1) {
                        media.follow = 0
                    } else {
                        media.follow = 1
                    }
                }
                notifyFollowChanged()
            }
        }

        // If the holder gives null, no subscription is made. Events arrive on the main thread
        // without a dispatch hop while the screen is at least CREATED.
        val eventBus = EventBusHolder.instance.get() as EventBusCore?
        eventBus?.observeEvent(
            this,
            FollowEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) { event: FollowEvent ->
            when (event.from) {
                // Sets the follow value to match event.isFollow and redraws only when the value
                // actually changes, so a repeated event has no effect. For example, isFollow true
                // with follow 0 gives 1 and a redraw; with follow 1 it does nothing.
                5 -> {
                    currentMedia?.let { media ->
                        if (event.isFollow) {
                            if (media.follow == 0) {
                                media.follow = 1
                                notifyFollowChanged()
                            }
                        } else {
                            if (media.follow == 1) {
                                media.follow = 0
                                notifyFollowChanged()
                            }
                        }
                    }
                }

                // Events with from 3 reload the whole list. All other sources are ignored.
                3 -> {
                    viewModel.getFollowed()
                }
                else -> {}
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Posts only one RefreshUserEvent per pause, however many follow changes happened before
        // it.
        if (mediaChanged) {
            val event = RefreshUserEvent()
            val eventBus = EventBusHolder.instance.get() as EventBusCore?
            eventBus?.postEvent(false, RefreshUserEvent::class.java.name, event)
            mediaChanged = false
        }
    }

    companion object {
        /**
         * Sent with every follow request from the row callback.
         */
        private const val REQUEST_FOLLOW_MEDIA = 7

        fun start(context: Activity?, from: String) {
            // A null activity means nothing is started.
            context ?: return
            val intent = Intent(context, FollowedMediaActivity::class.java)
            // init reads this extra back and logs it as the From analytics parameter.
            intent.putExtra("intent_param_arg", from)
            context.startActivity(intent)
        }
    }
}
