/*
 * Shows the push-notice news list. loadData reads resident push news from the local database on an
 * IO coroutine, drops blocked items and wraps each one as a list item. If system notifications are
 * off, it also prepends a permission hint row. It then switches to the main thread to fill the
 * adapter and choose between the content, error and empty views. Tapping the hint opens the system
 * notification settings; returning from there posts a BACK_REFRESH fragment result. onResume
 * removes the hint once notifications are enabled.
 */
package app.notice2

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks2.RefreshCallback
import app.newsdetail.NoticePermissionHolder
import app.video.PushNoticeDetailFragment
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.BaseNoticePermissionDialog
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.network.req.LoadParamBean
import com.telrenia.android.localnews.ui.video.VideoDetailActivity
import app.support.BlockHelper
import app.newsdetail2.NewsDetailNavigator
import app.databinding.ItemNewsNoticeBinding
import app.analytics.NewsVideoListFragment
import app.analytics.ClickType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.support.NetworkUtils

class PushNoticeVideoFragment : NewsVideoListFragment() {

    companion object {
        const val INITIAL_FLAG = 0
    }

    /**
     * Runs whenever the user comes back from the settings screen, whatever the result code. It
     * posts BACK_REFRESH with an empty bundle so a listener can reload, then calls
     * restorePermissionOpenStatusWhenLeave on the host activity.
     */
    private val notificationLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            setFragmentResult(RefreshCallback.BACK_REFRESH, bundleOf())

            activity?.let {
                BaseNoticePermissionDialog.restorePermissionOpenStatusWhenLeave(it)
            }
        }

    /**
     * Built on first access; NewsDbProvider is a () -> NewsDb, so it can be passed to lazy as the
     * initializer.
     */
    private val db by lazy(NewsDbProvider)

    override fun initView() {
        // CLICK_NEW opens the item only when it is a News; CLICK_NOTICE_OPEN launches notification
        // settings; every other click type is ignored.
        adapter = PushNoticeAdapter { _, data, bindingClickType ->
            when (bindingClickType) {
                ClickType.CLICK_NEW -> {
                    if (data is News) {
                        NewsDetailNavigator.openNews(
                            requireActivity(),
                            data,
                            0,
                            LoadParamBean(
                                op = "",
                                adIndex = 0,
                                preLoadSize = 0
                            ),
                            "NoticePush_List",
                            "foryou",
                            4
                        )
                    }
                }
                ClickType.CLICK_NOTICE_OPEN -> {
                    activity?.let {
                        // Set before leaving for settings; the launcher callback calls
                        // restorePermissionOpenStatusWhenLeave when the user returns.
                        BaseNoticePermissionDialog.isOpeningNoticeSetting = true

                        notificationLauncher.launch(Intent().apply {
                            // API 26 and later use the public settings action with
                            // EXTRA_APP_PACKAGE. Older versions send the package name and uid as
                            // the plain extras "app_package" and "app_uid".
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                                putExtra(Settings.EXTRA_APP_PACKAGE, it.packageName)
                            } else {
                                action = "android.settings.APP_NOTIFICATION_SETTINGS"
                                putExtra("app_package", it.packageName)
                                putExtra("app_uid", it.applicationInfo.uid)
                            }
                        })
                    }
                }
                else -> {
                }
            }
        }

        super.initView()

        // Assumes the list uses a GridLayoutManager, or the cast throws. The hint row spans 3 and
        // every other position spans 1, including out-of-range positions, for which getOrNull
        // returns null.
        binding?.let {
            (it.recyclerView.layoutManager as GridLayoutManager).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        return when (adapter.videoList.getOrNull(position)) {
                            is NewsModel.HintNoticeItem -> {
                                3
                            }
                            else -> {
                                1
                            }
                        }
                    }
                }
            }
        }
    }

    // APP通知页，单独拼
    override fun loadData() {
        // Reads the database and the notification state off the main thread; only adapter and view
        // changes happen inside withContext(Main).
        lifecycleScope.launch(Dispatchers.IO) {
            val totalNews = db.newsDao().getResidentPushNews()
            val filteredNews = totalNews.filter {
                !BlockHelper.isNewsBlocked(it)
            }

            val list = ArrayList<NewsModel>()

            filteredNews.forEach {
                list.add(NewsModel.CommonNewsItem(it))
            }

            val hasData = list.isNotEmpty()
            var needShowNotice = false
            // A null context, meaning the fragment is detached, counts as enabled, so no hint is
            // added.
            val notificationEnabled = context?.let {
                (it.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).areNotificationsEnabled()
            } ?: true
            if (!notificationEnabled) {
                // Inserted at index 0 so the hint is the first row. hasData was computed before
                // this, so the hint alone does not count as content.
                list.add(0, NewsModel.HintNoticeItem(""))
                needShowNotice = true
            }

            withContext(Dispatchers.Main) {
                adapter.setData(list)

                // Read before the spinner is cleared, so only a load started by pull-to-refresh
                // scrolls back to the top.
                var needScrollToTopIfNeeded = binding?.swipeRefresh?.isRefreshing ?: false
                binding?.swipeRefresh?.isRefreshing = false
                if (hasData) {
                    showContentView()
                } else {
                    // With no news, the error view shows when offline and the empty tip shows
                    // otherwise. requireContext throws if the fragment has detached during the IO
                    // work.
                    val context = requireContext()
                    if (!NetworkUtils.isNetworkAvailable(context)) {
                        showErrorView()
                    } else {
                        showLoadingView {
                            it.showTip(R.string.App_NoNewPush, R.drawable.no_video_red, 0)
                        }
                    }
                    // Keeps the list visible under the empty or error view so the hint row can
                    // still be seen and tapped.
                    if (needShowNotice) {
                        binding?.recyclerView?.visibility = View.VISIBLE
                    }
                    needScrollToTopIfNeeded = false
                }

                if (needScrollToTopIfNeeded) {
                    // Failures while scrolling are printed and swallowed rather than rethrown.
                    try {
                        binding?.recyclerView?.scrollToPosition(0)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Opens the detail screen by news id, naming PushNoticeDetailFragment as the fragment class
     * that VideoDetailActivity should host.
     */
    override fun openNews(news: News) {
        val context: Context = requireActivity()
        val intent = Intent(context, VideoDetailActivity::class.java)
        intent.putExtra("intent_news_id", news.newsId)
        intent.putExtra("intent_detail_fragment", PushNoticeDetailFragment::class.java.name)
        context.startActivity(intent)
    }

    override fun onResume() {
        super.onResume()

        // Uses the same null-context default as loadData, so a detached fragment is treated as
        // having notifications enabled.
        val enabled = context?.let {
            (it.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).areNotificationsEnabled()
        } ?: true
        if (enabled && isAdded) {
            // An empty adapter holds no hint row to remove.
            if (adapter.itemCount <= 0) {
                return
            }
            // Works on a copy and calls setData only if the size changed. Example: [hint, a, b]
            // becomes [a, b]; since 2 ≠ 3, the adapter is updated.
            val list = adapter.videoList.toMutableList()

            val iterator = list.iterator()
            while (iterator.hasNext()) {
                if (iterator.next() is NewsModel.HintNoticeItem) {
                    iterator.remove()
                }
            }

            if (list.size != adapter.videoList.size) {
                adapter.setData(list)
            }
        }

    }

    inner class PushNoticeAdapter(
        val onClickLister: (View, data: Any, bindingClickType: ClickType) -> Unit
    ) : VideoListAdapter() {
        /**
         * Uses layout resource ids as view types; any row that is not a hint, including an
         * out-of-range position, uses item_video.
         */
        override fun getItemViewType(position: Int): Int {
            return when (videoList.getOrNull(position)) {
                is NewsModel.HintNoticeItem -> R.layout.item_news_notice
                else -> R.layout.item_video
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            return when (viewType) {
                R.layout.item_news_notice ->
                    NoticePermissionHolder(
                        ItemNewsNoticeBinding.inflate(
                            LayoutInflater.from(parent.context),
                            parent,
                            false
                        ),
                        onClickLister,
                        ""
                    )
                else ->
                    super.onCreateViewHolder(parent, viewType)
            }
        }

        /**
         * The hint holder only wires its click listeners and binds no row data.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (holder) {
                is NoticePermissionHolder -> {
                    holder.bindClicks()
                }
                else -> super.onBindViewHolder(holder, position)
            }
        }
    }

    /**
     * Both clearSubscriptions and onRetry are empty, so a retry tap does nothing here; reloading
     * happens through onNetworkRestored or a direct loadData call.
     */
    override fun clearSubscriptions() {
    }

    override fun onRetry() {
    }

    /**
     * Reloads the list from the database once the network returns.
     */
    override fun onNetworkRestored() {
        loadData()
    }

    /**
     * Clears the push news records on IO, then calls loadData, which starts its own coroutine.
     */
    fun cleanPushVideoNews() {
        lifecycleScope.launch(Dispatchers.IO) {
            db.pushNewsRecordDao().clearPushNewsRecords()

            loadData()
        }
    }
}
