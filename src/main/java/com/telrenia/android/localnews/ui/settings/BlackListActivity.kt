/*
 * Shows the user's blocked users and blocked media in one list, newest first, with pull-to-refresh
 * and a row click that opens the item's home page. loadData fetches both blocked lists at the same
 * time on IO threads. It writes the blocked ids into the shared BlockHelper sets and
 * KeyValueStore, then merges both lists into the adapter. Unblock events from the event bus remove
 * matching rows in place. Every path ends by choosing which one of the list, the empty tip or the
 * no-network view is visible.
 */
package com.telrenia.android.localnews.ui.settings

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import localnews.api.UserSingleton
import app.analytics.BaseBindingActivity
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.core.eventbus.UnBlockMediaEvent
import com.telrenia.android.localnews.core.eventbus.UnBlockUserEvent
import com.telrenia.android.localnews.network.rsp.BlockMediaListRsp
import com.telrenia.android.localnews.network.rsp.BlockUserListRsp
import com.telrenia.android.localnews.ui.news.media.MediaHomeActivity
import com.telrenia.android.localnews.ui.user.UserHomePageActivity
import databinding.ActivityBlackListBinding
import databinding.ItemBlackHolderBinding
import evranix.EventBusCore
import com.telrenia.android.localnews.core.eventbus.EventBusHolder
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.language.LanguageManager
import app.support.KeyValueStore
import app.support.BlockHelper
import app.support.AvatarUtils
import app.support.setOnSafeClickListener
import com.blankj.utilcode.util.TimeUtils
import app.image.transform.EmptyTipView
import app.image.transform.NoNetworkView

class BlackListActivity : BaseBindingActivity<ActivityBlackListBinding>() {

    private val adapter by lazy { BlackListAdapter() }
    /** Set when the no-network view sent the user to the wireless settings. */
    var audioEnabled = false

    companion object {

        /**
         * Always hides the no-network view, then shows the empty tip or the list depending on
         * whether the adapter holds any rows. It is declared inside the companion but as an
         * extension on the activity, so it can still reach the private lazy views and the binding.
         */
        private fun BlackListActivity.updateEmptyState() {
            if (adapter.itemCount == 0) {
                loadingView.isVisible = false
                emptyView.isVisible = true
                binding.listView.isVisible = false
            } else {
                loadingView.isVisible = false
                emptyView.isVisible = false
                binding.listView.isVisible = true
            }
        }

    }

    /**
     * Hides the toolbar's right menu and attaches the adapter before setUpViews triggers the first
     * load, so notifyDataSetChanged has a list to update.
     */
    override fun init() {
        setToolbarTitle(getString(R.string.App_BlockedList))
        mToolbarBinding.actionRightMainMenu.isGone  = true

        with(binding) {
            binding.listView.adapter = adapter
            swipeRefresh.setColorSchemeColors(
                ContextCompat.getColor(
                    this@BlackListActivity,
                    R.color.c5)
            )
        }
    }

    override fun createBinding(root: ViewGroup?): ActivityBlackListBinding {
        return ActivityBlackListBinding.inflate(layoutInflater, root, false)
    }

    /**
     * Created and attached to the root on first access, which is the isVisible reset at the start
     * of loadData. Its retry button re-runs the whole load.
     */
    private val loadingView by lazy {
        NoNetworkView(this).apply {
            attachTo(this@BlackListActivity.binding.root)
            setRetryListener {
                loadData()
            }
        }
    }

    /**
     * Lazily built and attached to the root on first access, like the no-network view, showing the
     * no-data text and image.
     */
    private val emptyView by lazy {
        EmptyTipView(this).apply {
            showTip(R.string.App_NoData, R.drawable.no_news, 0)
            attachTo(this@BlackListActivity.binding.root)
        }
    }

    override fun setUpViews() {
        binding.swipeRefresh.setOnRefreshListener {
            loadData()
        }

        // Observes unblock events from the CREATED state onward on the main thread, so the adapter
        // list is only changed on the UI thread.
        EventBusHolder.get()?.observe(
            this,
            UnBlockMediaEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) { event: UnBlockMediaEvent ->
            val mediaId = event.mediaId
            with(adapter) {
                // removeIf returns true only when at least one media row matched, so the list is
                // redrawn only if something was actually removed.
                if (items.removeIf { (it as? ListItem.MediaItem)?.media?.mediaId == mediaId }) {
                    notifyDataSetChanged()
                }
            }
            // Runs even when nothing matched, which keeps the visible view in step with the
            // current row count.
            updateEmptyState()
        }

        EventBusHolder.get()?.observe(
            this,
            UnBlockUserEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) { event: UnBlockUserEvent ->
            val userId = event.userId
            with(adapter) {
                // Same as the media handler, but matches user rows by userId and ignores media
                // rows.
                if (items.removeIf { (it as? ListItem.UserItem)?.user?.userId == userId }) {
                    notifyDataSetChanged()
                }
            }
            updateEmptyState()
        }

        loadData()
    }

    fun loadData() {
        // Each call launches a new coroutine tied to the activity's lifecycle, whether it comes
        // from the initial load, a swipe or a retry.
        lifecycleScope.launch {
            with(binding) {
                swipeRefresh.isRefreshing = true
                loadingView.isVisible = false
                emptyView.isVisible = false
                listView.isVisible = true
            }

            // Each async block writes only its own variable, and both are read only after
            // awaitAll. A list stays null when its request returns no data.
            var userList: List<BlockUserListRsp>? = null
            var mediaList: List<BlockMediaListRsp>? = null
            val deferredUserList = async(Dispatchers.IO) {
                val ret = UserSingleton.request(block = {
                    queryBlockedUserList(
                    )
                })
                userList = ret.data?.data?.list
            }
            val deferredMediaList = async(Dispatchers.IO) {
                val ret = UserSingleton.request(block = {
                    queryBlockedMediaList(
                    )
                })
                mediaList = ret.data?.data?.list
            }

            // Waits for both requests to finish before any view changes, so the spinner covers the
            // slower of the two.
            awaitAll(deferredUserList, deferredMediaList)

            binding.swipeRefresh.isRefreshing = false
            // The no-network view appears only when both requests came back empty. If only one
            // list arrived, the other is treated as absent and the page still shows the one that
            // loaded.
            if (userList == null && mediaList == null) {
                loadingView.isVisible = true
                emptyView.isVisible = false
                binding.listView.isVisible = false
                return@launch
            }

            // Cache the blocked ids, then merge both lists with the newest first
            val sortedUserList = withContext(Dispatchers.IO) {
                // The blocked-id set is replaced and persisted inside one lock, so other code
                // holding the same lock never sees it half cleared. A null list leaves the stored
                // user ids untouched.
                userList?.let {
                    val uids = it.mapNotNull { u -> u.userId }
                    synchronized(BlockHelper.blockedUserIds) {
                        BlockHelper.blockedUserIds.clear()
                        BlockHelper.blockedUserIds.addAll(uids)
                        KeyValueStore.instance.putList("KEY_BLOCK_USER_ID_LIST", BlockHelper.blockedUserIds)
                    }
                }
                // Same replace-and-persist step for media ids, done only when the media list
                // arrived.
                mediaList?.let {
                    val mids = it.mapNotNull { u -> u.mediaId }
                    synchronized(BlockHelper.blockedMediaIds) {
                        BlockHelper.blockedMediaIds.clear()
                        BlockHelper.blockedMediaIds.addAll(mids)
                        KeyValueStore.instance.putList("KEY_BLOCK_MEDIA_ID_LIST", BlockHelper.blockedMediaIds)
                    }
                }
                val items = ArrayList<ListItem>()
                userList?.apply {
                    items.addAll(this.map {
                        // A missing updateTime becomes 0, which puts that row after every row that
                        // has a time.
                        ListItem.UserItem(it, it.updateTime ?: 0L)
                    })
                }
                mediaList?.apply {
                    items.addAll(this.map {
                        ListItem.MediaItem(it, it.updateTime ?: 0L)
                    })
                }
                // A stable descending sort: a user at 200 and a media at 300 come out media first.
                // On equal times, users stay ahead of media because they were added first. Despite
                // its name, the result holds both kinds of rows.
                items.sortedByDescending { it.sortTime }
            }
            with(adapter) {
                // The adapter list is replaced on the main thread after the IO work, and then
                // redrawn in one pass.
                this.items.clear()
                this.items.addAll(sortedUserList)
                notifyDataSetChanged()
            }

            updateEmptyState()
        }
    }

    inner class BlackListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Rows are changed only on the main thread, by loadData and the unblock handlers, followed
         * by notifyDataSetChanged.
         */
        val items = ArrayList<ListItem>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return ItemViewHolder(
                ItemBlackHolderBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            holder as ItemViewHolder
            // The divider is hidden on the first row, so one divider appears between each pair of
            // rows.
            holder.binding.vLine.isVisible = position != 0
            with(items[position]) {
                when (this) {
                    is ListItem.UserItem -> {
                        // Both holder fields are set on every bind, so a recycled holder cannot
                        // open the previous row's target on click.
                        holder.user = this.user
                        holder.media = null
                        with(holder.binding) {
                            avatar.setAvatar(
                                avatar = user.photo ?: "",
                                name = user.name ?: "",
                                defaultAvatarRes = AvatarUtils.getAvatarBg(user.userId ?: 0L),
                                strokeWidth = 23f
                            )
                            tvName.text = user.showName
                            tvInfo.text = StringBuffer().apply {
                                append(user.cityShow)
                                // The admin code is appended after a comma only when it is
                                // non-empty and the default language is not "jp".
                                if (LanguageManager.defaultLanguage != "jp") {
                                    user.adminCode?.let {
                                        if (it.isNotEmpty()) {
                                            append(",")
                                            append(user.adminCode)
                                        }
                                    }
                                }
                                append(
                                    " | ${
                                        this@BlackListActivity.getString(
                                            R.string.App_Registration_Date,
                                            TimeUtils.date2String(
                                                Date((user.joinTime ?: 0L) * 1000),
                                                "yyyy/MM/dd"
                                            )
                                        )
                                    }"
                                )

                            }.toString()
                        }
                    }

                    is ListItem.MediaItem -> {
                        holder.user = null
                        holder.media = this.media
                        with(holder.binding) {
                            avatar.setAvatar(
                                avatar = media.iconUrl ?: "",
                                name = media.mediaName ?: "",
                                defaultAvatarRes = AvatarUtils.getAvatarBg((media.mediaId ?: 0).toLong()),
                                strokeWidth = 23f
                            )
                            tvName.text = media.mediaName
                            tvInfo.text = media.homeUrl
                        }
                    }

                    else -> {}
                }
            }
        }

    }

    inner class ItemViewHolder(val binding: ItemBlackHolderBinding) :
        RecyclerView.ViewHolder(binding.root) {

        var user: BlockUserListRsp? = null
        var media: BlockMediaListRsp? = null

        /**
         * The click listener is set once per holder and reads user and media at click time, so it
         * always follows the latest bind. The user branch wins when user is set, and media is
         * tried only when user is null.
         */
        init {
            binding.content.setOnSafeClickListener {
                user?.let {
                    UserHomePageActivity.start(
                        this@BlackListActivity,
                        it.userId ?: 0L,
                        it.name.orEmpty(),
                        "BlockList"
                    )
                } ?: kotlin.run {
                    media?.let {
                        MediaHomeActivity.start(
                            this@BlackListActivity,
                            it.mediaId ?: 0, false
                        )
                    }
                }

            }
        }
    }

    /**
     * sortTime is the only value the merge sorts on. Each subclass passes its own time up to it.
     */
    abstract class ListItem(val sortTime: Long) {

        data class MediaItem(val media: BlockMediaListRsp, val time: Long) : ListItem(time)

        data class UserItem(val user: BlockUserListRsp, val time: Long) : ListItem(time)
    }

}
