/*
 * Runs the home short-video feed. On a first load, after start, refresh or stop, it fetches one
 * server page, caches the unblocked items in the local database, then rebuilds the whole list from
 * that cache. The fetch runs inside a TokenStore callback: it runs at once when a token exists;
 * otherwise it is queued in TokenStore.pendingCallbacks and a token request may be started. The
 * server's paging token is kept in refreshKey and in MMKV, and is read back and sent with the next
 * fetch. setPendingNewsId pins one item to the front and scrolls to it, and onStop resets the
 * state so the next load starts over.
 */
package ui.home.video

import localnews.api.UserSingleton
import android.text.TextUtils
import androidx.lifecycle.lifecycleScope
import app.support.AppDispatchers
import app.support.BlockHelper
import com.telrenia.android.localnews.model.VideoNews
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import localnews.api.NewsApi
import token.TokenStore

/**
 * 首页视频Fragment
 */
class HomeVideoFragment : BaseVideoFragment() {

    /**
     * MMKV key under which the server's paging token is kept between loads.
     */
    private val tokenKey = "MMKV_VIDEO_TOKEN"
    /**
     * Id of the item to pin at index 0; 0 (DEFAULT_INT) means none is pending.
     */
    private var pendingNewsId = DEFAULT_INT.toLong()
    
    // 标记是否可以直接触发重新加载
    private var resumeReady = false

    companion object {
        const val DEFAULT_INT = 0
    }

    override fun loadInitial() {
        // 空实现
    }

    /**
     * 加载更多数据
     */
    override fun loadMore() {
        // When isFirstLoad is false no request is made: the else branch only stops the refresh
        // spinner and picks the empty or content view.
        if (isFirstLoad) {
            // 首次加载（或刷新后）：从服务器拉取一页数据，再用缓存重建列表
            val token = try {
                // A missing value or any MMKV exception gives an empty token.
                MMKV.defaultMMKV().decodeString(tokenKey) ?: ""
            } catch (e: Exception) {
                e.toString()
                ""
            }

            val context = requireContext()
            // The callback captures the token read above, so that value is sent even if the stored
            // token changes before the callback runs.
            val callback = TokenStore.Callback {
                lifecycleScope.launch(Dispatchers.IO + AppDispatchers.IoDispatcher) {
                    val data = UserSingleton.requestFlow {
                        val params = HashMap<String, Any>()
                        params["token"] = token
                        // refresh_mode is 0 while refreshKey is empty and 1 once a paging token is
                        // held.
                        if (TextUtils.isEmpty(refreshKey)) params["refresh_mode"] = 0 else params["refresh_mode"] = 1
                        getShortVideoFeedPage(params)
                    }.catch {
                        it.printStackTrace()
                        // 请求失败也需要停止刷新动画
                        withContext(Dispatchers.Main) {
                            binding?.swipeRefresh?.isRefreshing = false
                            if (isListEmpty()) showEmptyState() else showContent()
                        }
                        it.message
                    }

                    // 停止刷新动画
                    withContext(Dispatchers.Main) {
                        binding?.swipeRefresh?.isRefreshing = false
                    }
                    UserSingleton.collectFlow(data, onSuccess = {
                        if (TextUtils.isEmpty(refreshKey) && isFirstLoad) {
                            // The video cache is wiped only on a fresh start with no paging token,
                            // so later pages add to it rather than replace it.
                            newsDb.videoNewsDao().clearVideoNews()
                            newsDb.videoNewsDao().deleteAllVideoNews()
                        }
                        // 更新下一页 token
                        refreshKey = it.token
                        try {
                            // Saving refreshKey lets the next fetch read it back as its token;
                            // isFirstLoad then stays true only while the server keeps returning a
                            // non-empty token.
                            MMKV.defaultMMKV().encode(tokenKey, refreshKey)
                        } catch (e: Exception) {
                            e.toString()
                        }
                        // 更新状态
                        isFirstLoad = !TextUtils.isEmpty(refreshKey)

                        it.list?.let { serverList ->
                            // 过滤并缓存到 DB
                            val filtered = serverList.filter { n -> !BlockHelper.isNewsBlocked(n) }
                            // Each unblocked item is tagged as video, gets its newsType from
                            // mediaId, is saved through viewRecordRepository and is recorded by id
                            // in the video cache.
                            val videoNewsList = ArrayList<VideoNews>()
                            filtered.map { n ->
                                n.type = "video"
                                n.newsType = n.mediaId.toString()
                                videoNewsList.add(VideoNews(n.newsId))
                                viewRecordRepository.saveNews(n)
                            }
                            newsDb.videoNewsDao().insertVideoNews(videoNewsList) // 标记缓存

                            // 把 DB 全量读出来再重建列表
                            val all = newsDb.videoNewsDao().getVideoNews("video")
                                .filter { n -> !BlockHelper.isNewsBlocked(n) }

                            // The list is rebuilt from the whole cache, not just this page; the
                            // pending id is skipped here so it can appear only once, at the front.
                            val newList = ArrayList<VideoItem>()
                            for (n in all) {
                                if (n.newsId != pendingNewsId) {
                                    when {
                                        n.videoId.orEmpty().contains("www.youtube") -> newList.add(VideoItem(n, PlayerType.WEBVIEW))
                                        else -> newList.add(VideoItem(n, PlayerType.EXOPLAYER))
                                    }
                                }
                            }

                            // The pending item is looked up again by id and put at index 0 only if
                            // it is found and not blocked; adapter.scrollTarget then takes its id.
                            if (pendingNewsId != DEFAULT_INT.toLong()) {
                                // 重新拉取 pending item
                                val pendingItem = viewRecordRepository.getNewsById(pendingNewsId)
                                if (pendingItem != null && !BlockHelper.isNewsBlocked(pendingItem)) {
                                    if (pendingItem.videoId.orEmpty().contains("www.youtube")) {
                                        newList.add(0, VideoItem(pendingItem, PlayerType.WEBVIEW))
                                    } else {
                                        newList.add(0, VideoItem(pendingItem, PlayerType.EXOPLAYER))
                                    }
                                    adapter.scrollTarget = pendingNewsId
                                }
                            }

                            // distinctBy keeps the first item for each newsId, so a pinned item at
                            // index 0 is never replaced by a later copy with the same id.
                            withContext(Dispatchers.Main) {
                                // 统一去重（保留首次出现）
                                val mergedUnique = newList.distinctBy { it.news.newsId }
                                updateNewsList(mergedUnique)
                                if (isListEmpty()) showEmptyState() else showContent()
                                // 重置 pendingNewsId 并滚动到顶部
                                if (pendingNewsId != DEFAULT_INT.toLong()) {
                                    // The pager jumps to page 0 without animation, and the pending
                                    // id is cleared so the next rebuild does not pin it again.
                                    binding?.viewPager?.setCurrentItem(0, false)
                                    pendingNewsId = DEFAULT_INT.toLong()
                                }
                            }
                        }
                    })
                    // Set when the fetch coroutine reaches its end, so later setPendingNewsId
                    // calls reload right away.
                    resumeReady = true
                }
            }
            // With no token, the callback is queued; if a token fetch is already running it just
            // waits, otherwise TokenStore is initialised and a token request is started.
            if (TextUtils.isEmpty(TokenStore.token)) {
                if (TokenStore.isFetching.get()) {
                    // 正在获取 token，加入等待队列
                    synchronized(TokenStore.pendingCallbacks) {
                        TokenStore.pendingCallbacks.add(callback)
                        return
                    }
                }
                synchronized(TokenStore.pendingCallbacks) {
                    TokenStore.pendingCallbacks.add(callback)
                }
                TokenStore.init(context)
                TokenStore.requestToken(context)
                return
            }
            // A token is already present, so the fetch starts at once.
            callback.onTokenReady()

        } else {
            //刷新完成动画
            binding?.swipeRefresh?.isRefreshing = false

            // 根据列表状态显示内容
            if (isListEmpty()) {
                showEmptyState()
            } else {
                showContent()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // With isFirstLoad set again, the next loadMore performs a full fetch and rebuild.
        pendingNewsId = DEFAULT_INT.toLong()
        resumeReady = true
        isFirstLoad = true
    }

    /**
     * 暴露给外部调用，用于通知刷新
     */
    fun setPendingNewsId(newsId: Long) {
        // If not ready yet, the id is only stored and is applied by the next first-load rebuild.
        pendingNewsId = newsId
        // 如果已就绪，立即重新加载
        if (resumeReady) {
            resetAndReload()
        }
    }
}
