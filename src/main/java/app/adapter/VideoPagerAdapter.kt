/*
 * Pages a list of items, choosing a web-view or ExoPlayer holder by the item's PlayerType ordinal;
 * entries that are not VideoItem get an ExoPlayer holder with nothing bound. Web pages drive
 * playback by evaluating play() and pause() scripts, while Exo pages build a new ExoPlayer on each
 * full bind and release it on rebind or recycle. Callers steer pages through notifyItemChanged
 * with the payload strings below. The favorite state is asked of the server on each bind and after
 * each tap, each time in a new CoroutineScope.
 */
package app.adapter

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CommonActionBinding
import app.databinding.ItemVideoExoBinding
import app.databinding.ItemVideoWebBinding
import app.support.AppDispatchers
import app.support.setOnClick
import com.bumptech.glide.Glide
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.db.NewsDb
import com.telrenia.android.localnews.model.News
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import ui.home.video.PlayerType
import ui.home.video.VideoItem
import kotlin.coroutines.coroutineContext

/**
 * Pages of the short-video pager: YouTube items play in a web view, all others in ExoPlayer.
 * currentNewsId is the page that may start playing; isActive pauses any page that starts.
 */
class VideoPagerAdapter(val videoItems: ArrayList<Any>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These payload markers are matched by equality in the payload overload of onBindViewHolder,
     * so callers must pass these exact strings.
     */
    val payloadUpdate = "payload_update"
    val payloadRelease = "payload_release"
    val payloadPause = "payload_pause"
    var currentNewsId: Long = 0L
    var isActive = false
    var scrollTarget: Long = 0L
    /**
     * Built from the application context, not from a view's context.
     */
    val newsDb: NewsDb = NewsDb.getInstance(NewsApplication.appContext)

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(items: List<Any>) {
        videoItems.clear()
        videoItems.addAll(items)
        notifyDataSetChanged()
    }

    /** One comment more or less on the page of this news. */
    fun updateCommentCount(newsId: Long, add: Boolean) {
        // Matches the first VideoItem with this newsId; an id not in the pager is ignored.
        val index = videoItems.indexOfFirst { it is VideoItem && it.news.newsId == newsId }
        if (index < 0) return
        (videoItems[index] as VideoItem).news.commentCountAdd(if (add) 1 else -1)
        // The payloadUpdate branch of onBindViewHolder redraws only the page's favorite state.
        notifyItemChanged(index, payloadUpdate)
    }

    /** Seconds as m:ss, or h:mm:ss from one hour. */
    fun formatDuration(seconds: Float): String {
        // Fractions are truncated and negatives become 0. Example: 3725.9 gives h 1, m 125 / 60 =
        // 2, s 5, shown as 1:02:05; 65 gives 1:05.
        val total = seconds.toInt().coerceAtLeast(0)
        val h = total / 3600
        val m = total % 3600 / 60
        val s = total % 60
        return if (h > 0) String.format("%d:%02d:%02d", h, m, s) else String.format("%d:%02d", m, s)
    }

    fun bindCollection(news: News, holder: CommonActionBinding) {
        // collection 1 means favorite; any other value shows the button unselected.
        holder.root.isSelected = news.collection == 1
    }

    /** Asks the server whether the page's news is a favorite; a tap favors or unfavors it and asks again. */
    fun loadCollection(news: News, holder: CommonActionBinding) {
        CoroutineScope(Dispatchers.IO + AppDispatchers.IoDispatcher).launch(block = CollectionLoadAction(news, this, holder))
        // The tap listener is replaced on each bind and reads collection at tap time, so it
        // toggles from the state currently held in news.
        holder.root.setOnClick {
            val isFavor = news.collection == 1
            CoroutineScope(Dispatchers.IO + AppDispatchers.IoDispatcher).launch {
                // Favoring and the reload run one after the other in one coroutine, favor first.
                FavorNewsAction(isFavor, news, this@VideoPagerAdapter)(this)
                CollectionLoadAction(news, this@VideoPagerAdapter, holder)(this)
            }
        }
    }

    /** Called when a page is selected. The pager has no ad page type, so nothing is inserted. */
    fun insertAdIfNeeded(position: Int) {
    }

    override fun getItemCount() = videoItems.size

    /**
     * Types are PlayerType ordinals, and onCreateViewHolder compares ordinals too, so both sides
     * stay in step if the constants are reordered.
     */
    override fun getItemViewType(position: Int): Int =
        (videoItems[position] as? VideoItem)?.playerType?.ordinal ?: PlayerType.EXOPLAYER.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Only WEBVIEW gets a web holder; every other type, including the fallback for
        // non-VideoItem entries, gets ExoPlayer.
        return if (viewType == PlayerType.WEBVIEW.ordinal) {
            WebViewHolder(ItemVideoWebBinding.inflate(inflater, parent, false))
        } else {
            ExoViewHolder(ItemVideoExoBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A non-VideoItem entry leaves its holder unbound.
        val news = (videoItems[position] as? VideoItem)?.news ?: return
        when (holder) {
            is WebViewHolder -> holder.bind(news, position)
            is ExoViewHolder -> holder.bind(news, position)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // Payloads are tested in the order release, pause, update, so a batch holding both release
        // and update only releases. An empty or unmatched payload list falls back to a full bind.
        when {
            // A web page has no player to release here, so release only pauses it.
            payloads.contains(payloadRelease) -> when (holder) {
                is WebViewHolder -> holder.pauseVideo(position)
                is ExoViewHolder -> holder.release()
            }
            payloads.contains(payloadPause) -> when (holder) {
                is WebViewHolder -> holder.pauseVideo(position)
                is ExoViewHolder -> holder.pausePlayback()
            }
            payloads.contains(payloadUpdate) -> (videoItems[position] as? VideoItem)?.news?.let { news ->
                when (holder) {
                    is WebViewHolder -> bindCollection(news, holder.binding.commonAction)
                    is ExoViewHolder -> bindCollection(news, holder.binding.commonAction)
                }
            }
            else -> onBindViewHolder(holder, position)
        }
    }

    /**
     * Frees the player and stops its updates before the holder is reused; bind releases first as
     * well, so a rebound holder never keeps an earlier player.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is ExoViewHolder) holder.release()
    }

    /** playerState follows the page's player: 1 playing (a tap pauses), 2 paused (a tap plays). */
    inner class WebViewHolder(val binding: ItemVideoWebBinding) : RecyclerView.ViewHolder(binding.root) {
        var news: News? = null
        /**
         * Compared against the script result in PlayVideoResultCallback.
         */
        val trueString = "true"
        /**
         * -1 until playVideo or pauseVideo first runs.
         */
        var playerState = -1
        var duration = 0f
        var progressScale = 1
        var stateJob: Job? = null
        var pausedByUser = false

        @SuppressLint("SetJavaScriptEnabled")
        fun bind(news: News, position: Int) {
            this.news = news
            binding.tvTitle.text = news.title
            // JavaScript must be on for the play() and pause() scripts to run in the page.
            binding.webView.settings.javaScriptEnabled = true
            // videoId is loaded as the page URL; a null videoId loads an empty string.
            binding.webView.loadUrl(news.videoId ?: "")
            binding.root.setOnClick(VideoToggleHandler(this))
            binding.seekbar.setOnSeekBarChangeListener(ProgressSeekListener(this@VideoPagerAdapter, this))
            bindCollection(news, binding.commonAction)
            loadCollection(news, binding.commonAction)
        }

        fun playVideo(position: Int) {
            // Set before the script runs, so playerState records the request, not a confirmed
            // result.
            playerState = 1
            binding.webView.evaluateJavascript("javascript:play()", PlayVideoResultCallback(position, this))
        }

        fun pauseVideo(position: Int) {
            playerState = 2
            binding.webView.evaluateJavascript("javascript:pause()", NewsTitleReceiver(this))
        }
    }

    inner class ExoViewHolder(val binding: ItemVideoExoBinding) : RecyclerView.ViewHolder(binding.root) {
        var news: News? = null
        var player: ExoPlayer? = null
        var playbackState = Player.STATE_IDLE
        var isPrepared = false
        var isLoaded = false
        var isSeeking = false
        var progressJob: Job? = null
        val handler = Handler(Looper.getMainLooper())
        /**
         * Reposts itself every 500 ms on the main looper; it stops when release removes it or when
         * player is null, since it returns before reposting.
         */
        val progressUpdater: Runnable = object : Runnable {
            override fun run() {
                val player = player ?: return
                // Skipped during a drag, so the thumb is not pulled back while the user moves it.
                if (!isSeeking) binding.seekbar.progress = player.currentPosition.toInt()
                handler.postDelayed(this, 500)
            }
        }

        fun bind(news: News, position: Int) {
            this.news = news
            binding.tvTitle.text = news.title
            binding.ivCover.visibility = View.VISIBLE
            Glide.with(binding.ivCover).load(news.imgUrl).into(binding.ivCover)
            // The previous player is released before the new one is built, so its listeners and
            // updates stop first.
            release()
            val exoPlayer = ExoPlayer.Builder(binding.root.context).build()
            player = exoPlayer
            binding.playerView.player = exoPlayer
            exoPlayer.addListener(VideoPlayerEventListener(this, this@VideoPagerAdapter, position, binding.playerView))
            binding.seekbar.setOnSeekBarChangeListener(VideoSeekBarListener(binding.playerView, this@VideoPagerAdapter, this))
            binding.root.setOnClick(PlayPauseAction(this))
            exoPlayer.setMediaItem(MediaItem.fromUri(news.videoId ?: ""))
            // prepare loads the media without playing, since playWhenReady starts false; playback
            // waits for a later play call such as resumePlayback.
            exoPlayer.prepare()
            bindCollection(news, binding.commonAction)
            loadCollection(news, binding.commonAction)
        }

        /**
         * Unknown states are shown as their number.
         */
        fun stateName(state: Int): String = when (state) {
            Player.STATE_IDLE -> "IDLE"
            Player.STATE_BUFFERING -> "BUFFERING"
            Player.STATE_READY -> "READY"
            Player.STATE_ENDED -> "ENDED"
            else -> state.toString()
        }

        fun pausePlayback() {
            player?.pause()
        }

        fun resumePlayback() {
            player?.play()
        }

        /**
         * The updater and coroutine are stopped before the player is released, and the view is
         * detached first, so nothing reads a released player; the flags are reset for the next
         * bind.
         */
        fun release() {
            handler.removeCallbacks(progressUpdater)
            progressJob?.cancel()
            binding.playerView.player = null
            player?.release()
            player = null
            isPrepared = false
            isLoaded = false
        }
    }
}

/**
 * Shows the buffered part of the page's video on its seek bar while the coroutine lives; the bar,
 * large after a pause or a seek, first shrinks 1.8 s after play resumes.
 */
suspend fun startProgressUpdate(state: VideoPagerAdapter.ExoViewHolder) {
    // Takes 1.8 s before returning, so buffer updates begin only after the bar has shrunk.
    resetExoPlayerToSmall(state)
    // Ends only by cancellation; delay also throws CancellationException when the coroutine is
    // cancelled.
    while (coroutineContext.isActive) {
        withContext(Dispatchers.Main) {
            // Read on Main; once release sets player to null the loop goes on without touching the
            // bar.
            state.player?.let { state.binding.seekbar.secondaryProgress = it.bufferedPosition.toInt() }
        }
        // Buffered progress refreshes every 500 ms, the same period as progressUpdater.
        delay(500)
    }
}
