/*
 * Shows the ranked top-news list for one day and listening type, with a header that starts or
 * pauses audio and a marker on the row now playing. start() packs the id, the day in seconds and
 * the type into the intent, and the lazy properties read them back. setUpViews registers event-bus
 * observers first and then launches loadNewsData on lifecycleScope. A failed load shows
 * NoNetworkView and sets reconnectPending, so either the retry button or the next connected
 * network event reloads the list. The header icon and each row's marker compare this page against
 * AudioService's current day, type and news, and refreshPlayState re-binds every row to keep them
 * in step.
 */
package com.telrenia.android.localnews.ui.home.news

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.SpannableString
import android.text.style.StrikethroughSpan
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.analytics.BaseBindingActivity
import com.airbnb.lottie.LottieAnimationView
import com.anythink.core.common.g.a0_2
import com.google.android.material.imageview.ShapeableImageView
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.core.eventbus.BlockMediaEvent
import com.telrenia.android.localnews.core.eventbus.ListenNewsPlayStatusEvent
import com.telrenia.android.localnews.core.eventbus.NetworkChangeEvent
import com.telrenia.android.localnews.db.NewsDb
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.service.AudioService
import databinding.ActivityListenNewsDetailBinding
import databinding.ItemListenNewsDetailBinding
import ui.dialog.NotificationPermissionDialog
import evranix.EventBusCore
import com.telrenia.android.localnews.core.eventbus.EventBusHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.newsdetail2.NewsDetailNavigator
import repository.newsdb.NewsRepository
import app.support.Analytics
import app.support.BlockHelper
import app.support.DateFormatter
import app.support.loadNewsImages
import app.support.setOnSafeClickListener
import app.image.transform.NoNetworkView

class ListenNewsDetailActivity: BaseBindingActivity<ActivityListenNewsDetailBinding>() {
    companion object {
        /**
         * A null activity launches nothing; the three extra keys must match the ones the lazy
         * properties read.
         */
        fun start(
            activity: Activity?,
            dataId: String,
            daytime: Long,
            type: Int
        ) {
            activity?.startActivity(Intent(activity, ListenNewsDetailActivity::class.java).apply {
                putExtra("INTENT_KEY_DATA_ID", dataId)
                putExtra("INTENT_KEY_DAYTIME", daytime)
                putExtra("INTENT_KEY_TYPE", type)
            })
        }
    }
    private val TAG = "ListenNewsDetailTag"
    /**
     * A missing extra becomes an empty string, which goes unchanged to loadTopNews.
     */
    val dataId: String by lazy {
        intent.getStringExtra("INTENT_KEY_DATA_ID") ?: ""
    }
    /**
     * Held in seconds: isCurrentPlaying and init multiply it by 1000 before formatting, while
     * onBindViewHolder compares it raw with AudioService.currentDaytime; a missing extra gives 0.
     */
    val daytime: Long by lazy {
        intent.getLongExtra("INTENT_KEY_DAYTIME", 0L)
    }
    /**
     * init gives type 1 and 2 their own titles; any other value, including the missing-extra
     * default 0, keeps the layout's title.
     */
    val type: Int by lazy {
        intent.getIntExtra("INTENT_KEY_TYPE", 0)
    }

    /**
     * Written only by a successful load; the adapter is built from this list and keeps its own
     * reference to it.
     */
    var newsList: List<News>? = null
    /**
     * Set true only in the catch branch of loadNewsData and cleared at the start of each load, so
     * network events trigger a reload only after a failed load.
     */
    var reconnectPending = false
    private val repository = NewsRepository(NewsDb.getInstance(NewsApplication.helper.getAppContext()))

    /**
     * Created on first access, which is the first loadNewsData call, so the no-network view is
     * attached to the page root then; retry hides it and starts a fresh load.
     */
    val player: NoNetworkView by lazy {
        NoNetworkView(this).apply {
            // The page's root: inside apply, a bare binding is the view's own, and adding the view
            // into its own child looped forever, so the load never ran and the list stayed empty.
            attachTo(this@ListenNewsDetailActivity.binding.root)
            setRetryListener {
                visibility = View.GONE
                lifecycleScope.loadNewsData()
            }
        }
    }

    /**
     * Only when this page matches what the service plays does the icon follow
     * AudioService.isActive and the loading view get hidden; otherwise the play icon is shown and
     * the loading view is left alone.
     */
    fun refreshPlayState() {
        val playing = isCurrentPlaying()
        if (playing) {
            AudioService.isActive()
            binding.loading.visibility = View.GONE
            if (AudioService.isActive()) {
                binding.ivPlay.setImageResource(R.drawable.icon_suspend)
            } else {
                binding.ivPlay.setImageResource(R.drawable.icon_play)
            }
            binding.listListenNewsDetail.adapter?.notifyDataSetChanged()
        } else {
            binding.ivPlay.setImageResource(R.drawable.icon_play)
        }
    }

    /**
     * Days are compared by their dashed date strings, so two daytimes on the same calendar day
     * match even when their seconds differ, for example two values 3600 apart on the same date.
     * The service must also be playing the same type with a non-empty playlist.
     */
    fun isCurrentPlaying(): Boolean {
        val formatDateDashed1 = DateFormatter.formatDateDashed(
            AudioService.currentDaytime * 1000
        )
        val formatDateDashed2 = DateFormatter.formatDateDashed(
            daytime * 1000
        )
        val isTime = formatDateDashed1 == formatDateDashed2
        return AudioService.isPlaying && isTime && AudioService.currentType == type && AudioService.playList.isNotEmpty()
    }

    /**
     * The toolbar title is the full date built from daytime in milliseconds.
     */
    override fun init() {
        Analytics.logEvent("ListenTopNews_List_Show")

        setToolbarTitle(DateFormatter.formatFullDate(applicationContext, daytime * 1000))
        mToolbarBinding.actionRightMainMenu.visibility = View.GONE
        binding.tvTitle.apply {
            when (type) {
                1 -> setText(R.string.App_ListenMorning)
                2 -> setText(R.string.App_ListenNight)
            }
        }
    }

    /**
     * Each required child is looked up in order, and id always holds the one being tried, so the
     * exception names the first missing view. For example, if iv_play and the list exist but
     * ll_content does not, the message reports ll_content. The root is cast to LinearLayoutCompat,
     * so the layout's root must be of that type.
     */
    override fun createBinding(parent: ViewGroup?): ActivityListenNewsDetailBinding {
        val view = layoutInflater.inflate(R.layout.activity_listen_news_detail, parent, false)
        // Last looked-up id, reported when a required child view is missing
        var id = R.id.iv_play
        val ivPlay = ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.iv_play)
        if (ivPlay != null) {
            id = R.id.list_listen_news_detail
            val listListenNewsDetail = ViewBindings.findChildViewById<RecyclerView>(view, R.id.list_listen_news_detail)
            if (listListenNewsDetail != null) {
                id = R.id.ll_content
                val llContent = ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_content)
                if (llContent != null) {
                    id = R.id.loading
                    val loading = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.loading)
                    if (loading != null) {
                        id = R.id.rl_top
                        val rlTop = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.rl_top)
                        if (rlTop != null) {
                            id = R.id.tv_title
                            val tvTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_title)
                            if (tvTitle != null) {
                                return ActivityListenNewsDetailBinding(
                                    view as LinearLayoutCompat, ivPlay, listListenNewsDetail,
                                    llContent, loading, rlTop, tvTitle
                                )
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Each observer is tied to this activity's lifecycle at CREATED and runs on Main.immediate, so
     * its handlers can touch views directly.
     */
    override fun setUpViews() {
        (EventBusHolder.instance.get() as EventBusCore?)?.observe(
            this, NetworkChangeEvent::class.java.name, Lifecycle.State.CREATED, Dispatchers.Main.immediate, false
        ) { event: NetworkChangeEvent ->
            if (reconnectPending) {
                // The flag is used up by the first network event, even one that reports no
                // connection; after that, only a connected event together with a new failure can
                // trigger another reload.
                reconnectPending = false
                if (event.isAvailable) {
                    lifecycleScope.loadNewsData()
                }
            }
        }
        (EventBusHolder.instance.get() as EventBusCore?)?.observe(
            this, BlockMediaEvent::class.java.name, Lifecycle.State.CREATED, Dispatchers.Main.immediate, false
        ) { _: BlockMediaEvent ->
            binding.listListenNewsDetail.adapter?.notifyDataSetChanged()
        }
        (EventBusHolder.instance.get() as EventBusCore?)?.observe(
            this, ListenNewsPlayStatusEvent::class.java.name, Lifecycle.State.CREATED, Dispatchers.Main.immediate, false
        ) { _: ListenNewsPlayStatusEvent ->
            refreshPlayState()

            // Skips the refresh once the activity is finishing or destroyed.
            if (!isFinishing && !isDestroyed) {
                refreshPlayState()
            }
        }

        // Playback is not toggled here: a TogglePlaybackAction for this activity is passed to
        // NotificationPermissionDialog.showIfNeeded, which decides what happens next.
        binding.rlTop.setOnSafeClickListener {
            NotificationPermissionDialog.showIfNeeded(
                this@ListenNewsDetailActivity,
                TogglePlaybackAction(this@ListenNewsDetailActivity))
        }

        // The first load starts only after the observers are registered, so a failure here can
        // already be retried by a later network event.
        lifecycleScope.loadNewsData()
    }

    /**
     * Both the list and the no-network view stay hidden while the repository call runs. Any
     * exception from it leaves the list hidden and turns on the retry path.
     */
    private fun CoroutineScope.loadNewsData() = launch {
        reconnectPending = false
        player.visibility = View.GONE
        binding.listListenNewsDetail.visibility = View.GONE
        try {
            newsList = repository.loadTopNews(dataId, type, daytime)

            player.visibility = View.GONE
            binding.listListenNewsDetail.visibility = View.VISIBLE

            // Every successful load installs a new layout manager and a new adapter rather than
            // updating the old ones.
            binding.listListenNewsDetail.layoutManager = LinearLayoutManager(this@ListenNewsDetailActivity).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
            // A null result leaves the adapter null, so the list shows as empty rather than
            // failing.
            binding.listListenNewsDetail.adapter = newsList?.let {
                ListenNewsAdapter(it)
            }
        } catch (e: Exception) {
            reconnectPending = true
            player.visibility = View.VISIBLE
        }
    }

    /**
     * news is assigned in onBindViewHolder; a click before binding, or on a blocked item, does
     * nothing. Otherwise the item opens through NewsDetailNavigator with the "ListeningList" tag.
     */
    inner class ListenNewsViewHolder(val binding: ItemListenNewsDetailBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnSafeClickListener {
                news?.let { news ->
                    if (!BlockHelper.isNewsBlocked(news)) {
                        NewsDetailNavigator.openByUpEventType(this@ListenNewsDetailActivity, "ListeningList", news, null)
                    }
                }
            }
        }

        var news: News? = null
    }

    inner class ListenNewsAdapter(val newsList: List<News>): RecyclerView.Adapter<ListenNewsViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListenNewsViewHolder {
            val view = a0_2.a(parent, R.layout.item_listen_news_detail, parent, false)
            // Last looked-up id, reported when a required child view is missing
            var id = R.id.background
            val background = ViewBindings.findChildViewById<View>(view, R.id.background)
            if (background != null) {
                id = R.id.iv_news_photo
                val ivNewsPhoto = ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.iv_news_photo)
                if (ivNewsPhoto != null) {
                    id = R.id.ll_listen_news_detail
                    if (ViewBindings.findChildViewById<RelativeLayout>(view, R.id.ll_listen_news_detail) != null) {
                        id = R.id.playing_lottie
                        val playingLottie = ViewBindings.findChildViewById<LottieAnimationView>(view, R.id.playing_lottie)
                        if (playingLottie != null) {
                            id = R.id.rl_num
                            if (ViewBindings.findChildViewById<RelativeLayout>(view, R.id.rl_num) != null) {
                                id = R.id.tv_num
                                val tvNum = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_num)
                                if (tvNum != null) {
                                    id = R.id.tv_title
                                    val tvTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_title)
                                    if (tvTitle != null) {
                                        return ListenNewsViewHolder(
                                            ItemListenNewsDetailBinding(
                                                view as RelativeLayout, background, ivNewsPhoto,
                                                playingLottie, tvNum, tvTitle
                                            )
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reports the first missing child, as in createBinding.
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }

        override fun onBindViewHolder(holder: ListenNewsViewHolder, position: Int) {
            val news = newsList[position]
            holder.news = news
            with(holder.binding) {
                // Positions are zero-based, so the first row shows "1".
                tvNum.text = (position + 1).toString()
                // Show the playing animation instead of the number for the news currently played
                if (AudioService.isPlaying && AudioService.currentDaytime == daytime && AudioService.currentNews?.newsId == news.newsId) {
                    // This row test requires an exact daytime match and the same newsId, but not
                    // the type, whereas isCurrentPlaying matches by calendar day and type.
                    tvNum.visibility = View.GONE
                    playingLottie.visibility = View.VISIBLE
                    playingLottie.playAnimation()
                } else {
                    tvNum.visibility = View.VISIBLE
                    playingLottie.visibility = View.GONE
                    // Recycled holders can arrive still animating, so every branch sets both
                    // views' visibility and the animation state.
                    playingLottie.cancelAnimation()
                }
                // The first three positions get their own colors and every later row shares one;
                // for example, position 3, shown as "4", uses the shared color.
                tvNum.setTextColor(Color.parseColor(
                    when(position) {
                        0 -> "#F0483F"
                        1 -> "#F47D49"
                        2 -> "#FFC224"
                        else -> "#00A7E6"
                    }
                ))
                loadNewsImages(ivNewsPhoto, null, null, news, null)
                // A blocked item shows the overlay, a struck-through App_Comment_Hint string
                // spanning its full length in place of the title, and the muted t4 color. The else
                // branch resets all three, because the holder may have shown a blocked item
                // before.
                if (BlockHelper.isNewsBlocked(news)) {
                    background.visibility = View.VISIBLE
                    tvTitle.text = SpannableString(getString(R.string.App_Comment_Hint)).apply {
                        setSpan(
                            StrikethroughSpan(),
                            0,
                            length,
                            0,
                        )
                    }
                    tvTitle.setTextColor(ContextCompat.getColor(this@ListenNewsDetailActivity, R.color.t4))
                } else {
                    background.visibility = View.GONE
                    tvTitle.text = news.title
                    tvTitle.setTextColor(ContextCompat.getColor(this@ListenNewsDetailActivity, R.color.t1))
                }
            }
        }

        /**
         * Counts the list the adapter was built with, not the activity's newsList field.
         */
        override fun getItemCount(): Int {
            return newsList.size
        }
    }

}
