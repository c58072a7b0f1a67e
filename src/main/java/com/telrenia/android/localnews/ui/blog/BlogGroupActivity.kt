/*
 * Shows a list of blog posts grouped by media outlet for the current service city, loaded through
 * UserSingleton on the IO dispatcher. loadData flattens each group into one media header row
 * followed by its news rows, leaving out groups whose media is blocked, and BlogAdapter renders
 * the two row kinds. A failed or empty load shows the retry view and sets pendingRefresh. The next
 * network-change event then reloads if the network is available. Swipe-to-refresh and block-media
 * events also call loadData.
 */
package com.telrenia.android.localnews.ui.blog

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import localnews.api.UserSingleton
import app.analytics.BaseBindingActivity
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.core.eventbus.BlockMediaEvent
import com.telrenia.android.localnews.core.eventbus.NetworkChangeEvent
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.rsp.KrBlogGroupMediaInfo
import com.telrenia.android.localnews.ui.news.media.MediaHomeActivity
import app.support.BlockHelper
import app.support.dpToPx
import app.support.setOnSafeClickListener
import databinding.ActivityBlogGroupBinding
import databinding.ItemBlogMediaInfoBinding
import app.databinding.KrBlogBinding
import app.ui.decoration.SectionDecoration
import evranix.EventBusCore
import com.telrenia.android.localnews.core.eventbus.EventBusHolder
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.city.CityLocator
import app.newsdetail2.NewsDetailNavigator
import localnews.viewholder.LocalNewsViewHolder
import app.image.transform.NoNetworkView

class BlogGroupActivity : BaseBindingActivity<ActivityBlogGroupBinding>() {

    companion object {
        /**
         * FLAG_ACTIVITY_NEW_TASK is added only for non-Activity contexts, because starting an
         * activity from such a context requires a new task.
         */
        fun launch(context: Context) {
            Intent(context, BlogGroupActivity::class.java).apply {
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }.also { context.startActivity(it) }
        }
    }

    val adapter by lazy {
        BlogAdapter()
    }

    /**
     * Set to true when a load fails or returns no groups. The first NetworkChangeEvent after that
     * clears it again.
     */
    private var pendingRefresh = false

    /**
     * Lazy, so the view is created and attached to flyContent only on the first failed load. Retry
     * hides it and reloads.
     */
    private val emptyView by lazy {
        NoNetworkView(this).apply {
            attachTo(this@BlogGroupActivity.binding.flyContent)
            setRetryListener {
                visibility = View.GONE
                loadData()
            }
        }
    }

    override fun createBinding(group: ViewGroup?): ActivityBlogGroupBinding =
        ActivityBlogGroupBinding.inflate(layoutInflater, group, false)

    override fun init() {
        setToolbarTitle(getString(R.string.App_KR_LocalBlogNews))
        mToolbarBinding.actionRightMainMenu.visibility = View.GONE
        binding.list.adapter = adapter
        binding.list.addItemDecoration(
            SectionDecoration(
                this,
                1.dpToPx().toInt(),
                ContextCompat.getColor(this, R.color.c3)
            ).apply {
                leftInset = 16f.dpToPx().toInt()
                rightInset = 16f.dpToPx().toInt()
                callback = object : SectionDecoration.SectionCallback {
                    override fun isExcluded(position: Int): Boolean {
                        // getOrNull makes positions outside the list count as excluded instead of
                        // throwing. Only media header rows are reported as not excluded.
                        return adapter.items.getOrNull(position) !is ItemModel.MediaItem
                    }
                }
            }
        )
    }

    override fun setUpViews() {
        (EventBusHolder.instance.get() as EventBusCore?)?.subscribe<NetworkChangeEvent>(
            this@BlogGroupActivity,
            NetworkChangeEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) {
            // The flag is cleared on any network change, including one reporting no network. An
            // offline event therefore uses up the pending refresh without reloading.
            if (pendingRefresh) {
                pendingRefresh = false
                if (it.isAvailable) {
                    loadData()
                }
            }
        }

        (EventBusHolder.instance.get() as EventBusCore?)?.subscribe<BlockMediaEvent>(
            this@BlogGroupActivity,
            BlockMediaEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) { _ ->
            lifecycleScope.launch {
                // Rebuild the list so content of the blocked media is left out
                loadData()
            }
        }

        // Pull-to-refresh goes through the same loadData path as the first load and both event
        // handlers.
        with(binding.swipeRefresh) {
            setColorSchemeColors(ContextCompat.getColor(this@BlogGroupActivity, R.color.c5))
            setOnRefreshListener { loadData() }
        }
        loadData()
    }

    /**
     * Turns the refresh spinner on, runs the request off the main thread, then updates views on
     * the main thread. The spinner is turned off before either the failure branch or the success
     * branch runs.
     */
    fun loadData() {
        lifecycleScope.launch {
            binding.swipeRefresh.isRefreshing = true
            withContext(Dispatchers.IO) {
                UserSingleton.request {
                    getKrBlogGroup(
                        hashMapOf(
                            "city_id" to CityLocator.getServiceCityId2()
                        )
                    )
                }
            }.also { result ->
                val resp = result.data?.data
                val error = result.error
                val groups = resp?.groups
                binding.swipeRefresh.isRefreshing = false
                // An empty or missing group list is handled exactly like a request error.
                if (error != null || groups.isNullOrEmpty()) {
                    // The next network change event reloads.
                    pendingRefresh = true
                    emptyView.visibility = View.VISIBLE
                    binding.list.visibility = View.GONE
                    return@also
                }
                emptyView.visibility = View.GONE
                binding.list.visibility = View.VISIBLE
                adapter.submitList(
                    withContext(Dispatchers.IO) {
                        // For example, group A (media 5, two posts) and group B (media 7, blocked,
                        // one post) become [MediaItem(A), NewsItem, NewsItem], and B contributes
                        // nothing. A null mediaId is checked as 0. A group with null mediaInfo
                        // adds only its news rows, with no header.
                        groups.flatMap { group ->
                            val mediaId = group.mediaInfo?.mediaId ?: 0
                            if (BlockHelper.isMediaBlocked(mediaId)) {
                                emptyList<ItemModel>()
                            } else buildList<ItemModel> {
                                group.mediaInfo?.also { add(ItemModel.MediaItem(mediaInfo = it)) }
                                group.list?.forEach { add(ItemModel.NewsItem(news = it)) }
                            }
                        }
                    }
                )
            }
        }
    }


    /**
     * Keeps its own list, which submitList replaces wholesale.
     */
    inner class BlogAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        val items = ArrayList<ItemModel>()

        fun submitList(list: List<ItemModel>) {
            items.clear()
            items.addAll(list)
            // Every change is a full replacement, so the whole list is rebound.
            notifyDataSetChanged()
        }

        override fun getItemViewType(position: Int): Int {
            // The view type is the layout resource id of each ItemModel subtype.
            // onCreateViewHolder maps the news layout to LocalNewsViewHolder and any other type to
            // MediaViewHolder.
            return when (items[position]) {
                is ItemModel.MediaItem -> R.layout.item_blog_media_info
                is ItemModel.NewsItem -> R.layout.item_kr_blog_recommend_detail
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            return when (viewType) {
                R.layout.item_kr_blog_recommend_detail -> {
                    LocalNewsViewHolder(
                        KrBlogBinding.inflate(layoutInflater, parent, false),
                        { _, any, _ ->
                            if (any is News) {
                                // Opens the blog detail only when the clicked object is a News
                                // instance. Other payloads are ignored.
                                NewsDetailNavigator.openBlog(
                                    this@BlogGroupActivity, any
                                )
                            }
                        },
                        null
                    )
                }

                else -> {
                    MediaViewHolder(ItemBlogMediaInfoBinding.inflate(layoutInflater, parent, false))
                }
            }
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            when (holder) {
                is MediaViewHolder -> {
                    // These casts depend on the pairing above: MediaViewHolder is created only for
                    // MediaItem positions, and LocalNewsViewHolder only for NewsItem positions.
                    item as ItemModel.MediaItem
                    val mediaInfo = item.mediaInfo
                    // Stored on the holder so that the click listener, registered once in init,
                    // acts on whichever media is currently bound.
                    holder.mediaInfo = mediaInfo
                    Glide.with(holder.binding.icon)
                        .load(mediaInfo.iconUrl)
                        .placeholder(R.drawable.menu_icon_bg)
                        .into(holder.binding.icon)
                    holder.binding.name.text = mediaInfo.name
                    holder.binding.about.text = mediaInfo.about
                }

                is LocalNewsViewHolder -> {
                    item as ItemModel.NewsItem
                    val news = item.news
                    holder.bindNews(position, news)
                }
            }
        }
    }

    inner class MediaViewHolder(val binding: ItemBlogMediaInfoBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Stays null until the first bind. A click before then does nothing.
         */
        var mediaInfo: KrBlogGroupMediaInfo? = null

        init {
            binding.root.setOnSafeClickListener {
                mediaInfo?.let { mediaInfo ->
                    val context: Context = this@BlogGroupActivity
                    Intent(context, MediaHomeActivity::class.java).apply {
                        // A null mediaId is sent as 0. The open-video flag is set to false under
                        // both the lower-case and the upper-case key.
                        putExtra("intent_media", mediaInfo.mediaId ?: 0)
                        putExtra("intent_open_video", false)
                        putExtra("INTENT_OPEN_VIDEO", false)
                    }.also { context.startActivity(it) }
                }
            }
        }
    }

    /**
     * Sealed, so the `when` in getItemViewType has to cover both subtypes and needs no else
     * branch.
     */
    sealed class ItemModel {
        data class MediaItem(
            val mediaInfo: KrBlogGroupMediaInfo
        ) : ItemModel()

        data class NewsItem(
            val news: News
        ) : ItemModel()
    }
}
