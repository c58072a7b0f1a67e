/*
 * Reacts to one page's media3 player events and copies them into that page's ExoViewHolder and its
 * binding. When the player becomes ready, it sets the seek bar range and may start playback; when
 * playback ends, it restarts from zero, so videos loop. When playing starts, it either pauses
 * again, if the adapter reports isActive, or swaps the cover for the seek bar and starts progress
 * updates. When playing stops, it removes the handler-based updater. Errors are matched by code,
 * but no branch acts on them.
 */
package app.adapter

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import app.image.transform.Size
import app.support.AppDispatchers
import util.ActivityUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VideoPlayerEventListener(
    private val state: VideoPagerAdapter.ExoViewHolder,
    private val holder: VideoPagerAdapter,
    private val position: Int,
    private val playerView: PlayerView
) : Player.Listener {

    override fun onPlaybackStateChanged(playbackState: Int) {
        // The new state is recorded on the holder first, for every state, including the ones the
        // when below does not handle.
        state.playbackState = playbackState
        state.stateName(playbackState)
        state.news?.onlyIdTitle()
        when (playbackState) {
            Player.STATE_READY -> {
                state.isPrepared = true
                state.news?.onlyIdTitle()
                val binding = state.binding
                val player = playerView.player
                if (player != null) {
                    val duration = player.duration
                    state.news?.onlyIdTitle()
                    // Seek bar units are milliseconds, which matches VideoSeekBarListener, where
                    // progress is passed straight to seekTo.
                    binding.seekbar.max = player.duration.toInt()
                    // Playback starts only when this page's news is the adapter's current one, or
                    // when currentNewsId is 0L, and only while isActive is false. With no current
                    // id set, any page that becomes ready starts playing.
                    if (holder.currentNewsId == state.news?.newsId || holder.currentNewsId == 0L) {
                        if (!holder.isActive) {
                            state.news?.newsId
                            player.play()
                        } else {
                            state.news?.onlyIdTitle()
                        }
                    } else {
                        state.news?.newsId
                    }
                }
            }

            // Filling the bar, then seeking to 0 and playing again, makes each video loop instead
            // of stopping at the end.
            Player.STATE_ENDED -> {
                state.news?.onlyIdTitle()
                val binding = state.binding
                binding.seekbar.progress = binding.seekbar.max
                val player = playerView.player
                player?.seekTo(0)
                player?.play()
            }
        }
    }
    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        state.news?.onlyIdTitle()
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        state.news?.onlyIdTitle()
        // isLoaded follows isPlaying, so it turns false again whenever playback pauses, buffers or
        // ends.
        state.isLoaded = isPlaying
        if (isPlaying) {
            // While the adapter reports isActive, any playback that starts is paused at once, and
            // none of the UI below changes.
            if (holder.isActive) {
                state.pausePlayback()
            } else {
                val binding = state.binding
                val ivCover = binding.ivCover
                // The cover-to-seek-bar swap runs only while the cover is still visible, so it
                // happens once per holder until something shows the cover again.
                if (ivCover.visibility == View.VISIBLE) {
                    state.news?.onlyIdTitle()
                    ivCover.visibility = View.GONE
                    // Only the seek bar becomes visible; the loading and play/pause animations are hidden
                    listOf(
                        binding.lottieLoading,
                        binding.seekbar,
                        binding.lottiePause,
                        binding.lottiePlay
                    ).forEachIndexed { index, view ->
                        view.visibility = if (index == 1) View.VISIBLE else View.GONE
                    }
                    binding.seekNavLine.visibility = View.VISIBLE
                }
                // The coroutine updater runs only in NORMAL seek bar mode. Any earlier job is
                // cancelled first, so at most one runs per holder.
                if (state.binding.seekbar.seekBarModeEnum == Size.NORMAL) {
                    state.progressJob?.cancel()
                    val context = state.binding.seekbar.context
                    val activity = ActivityUtils.findActivity(context)
                    // No job starts if the view's context does not resolve to an
                    // AppCompatActivity. When it does, the job lives in that activity's
                    // lifecycleScope and is cancelled along with it.
                    if (activity != null && activity is AppCompatActivity) {
                        state.progressJob = activity.lifecycleScope.launch(Dispatchers.IO + AppDispatchers.IO) {
                            startProgressUpdate(state)
                        }
                    }
                }
                // The handler runnable is posted in every seek bar mode, alongside the coroutine
                // when one was started.
                state.handler.post(state.progressUpdater)
                state.news?.onlyIdTitle()
            }
        } else {
            // Only the handler runnable is removed when playback stops; this listener cancels
            // progressJob only when it launches a replacement.
            state.handler.removeCallbacks(state.progressUpdater)
            state.news?.onlyIdTitle()
        }
    }

    override fun onIsLoadingChanged(isLoading: Boolean) {
        state.news?.onlyIdTitle()
    }

    /**
     * Every branch below is empty, so for each code the player is left as it is, and nothing here
     * reports the error to the user.
     */
    override fun onPlayerError(error: PlaybackException) {
        when (error.errorCode) {
            PlaybackException.ERROR_CODE_UNSPECIFIED -> {
                // 未指定的错误
            }

            PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW -> {
                // 落后于直播窗口
            }

            PlaybackException.ERROR_CODE_TIMEOUT -> {
                // 超时
            }

            PlaybackException.ERROR_CODE_FAILED_RUNTIME_CHECK -> {
                // 运行时检查失败
            }

            PlaybackException.ERROR_CODE_IO_UNSPECIFIED -> {
                // 未指定的IO错误
            }

            PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED -> {
                // 网络连接失败
            }

            PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT -> {
                // 网络连接超时
            }

            PlaybackException.ERROR_CODE_IO_INVALID_HTTP_CONTENT_TYPE -> {
                // 无效的HTTP内容类型
            }

            PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS -> {
                // HTTP状态码错误
            }

            PlaybackException.ERROR_CODE_IO_FILE_NOT_FOUND -> {
                // 文件未找到
            }

            PlaybackException.ERROR_CODE_IO_NO_PERMISSION -> {
                // 读取没有权限
            }

            PlaybackException.ERROR_CODE_IO_CLEARTEXT_NOT_PERMITTED -> {
                // 明文HTTP流量不允许使用
            }

            PlaybackException.ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE -> {
                // 读取位置超出范围
            }

            PlaybackException.ERROR_CODE_PARSING_CONTAINER_MALFORMED -> {
                // 容器格式错误
            }

            PlaybackException.ERROR_CODE_PARSING_MANIFEST_MALFORMED -> {
                // 清单文件格式错误
            }

            PlaybackException.ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED -> {
                // 容器格式不支持
            }

            PlaybackException.ERROR_CODE_PARSING_MANIFEST_UNSUPPORTED -> {
                // 不支持的清单文件格式
            }

            PlaybackException.ERROR_CODE_DECODER_INIT_FAILED -> {
                // 解码器初始化失败
            }

            PlaybackException.ERROR_CODE_DECODER_QUERY_FAILED -> {
                // 解码器查询失败
            }

            PlaybackException.ERROR_CODE_DECODING_FAILED -> {
                // 解码失败
            }

            PlaybackException.ERROR_CODE_DECODING_FORMAT_EXCEEDS_CAPABILITIES -> {
                // 超出格式解码能力
            }

            PlaybackException.ERROR_CODE_DECODING_FORMAT_UNSUPPORTED -> {
                // 不支持的格式
            }

            PlaybackException.ERROR_CODE_AUDIO_TRACK_INIT_FAILED -> {
                // 音频轨道初始化失败
            }

            PlaybackException.ERROR_CODE_AUDIO_TRACK_WRITE_FAILED -> {
                // 音频轨道写入失败
            }

            PlaybackException.ERROR_CODE_AUDIO_TRACK_OFFLOAD_WRITE_FAILED -> {
                // 音频轨道卸载写入失败
            }

            PlaybackException.ERROR_CODE_AUDIO_TRACK_OFFLOAD_INIT_FAILED -> {
                // 音频轨道卸载初始化失败
            }

            PlaybackException.ERROR_CODE_DRM_UNSPECIFIED -> {
                // DRM错误
            }

            PlaybackException.ERROR_CODE_DRM_SCHEME_UNSUPPORTED -> {
                // DRM方案不支持
            }

            PlaybackException.ERROR_CODE_DRM_PROVISIONING_FAILED -> {
                // DRM配置失败
            }

            PlaybackException.ERROR_CODE_REMOTE_ERROR -> {
                // 远程错误
            }

            PlaybackException.ERROR_CODE_VIDEO_FRAME_PROCESSING_FAILED -> {
                // 视频帧处理错误
            }

            PlaybackException.ERROR_CODE_VIDEO_FRAME_PROCESSOR_INIT_FAILED -> {
                // 视频帧初始化失败
            }

        }
        error.message
        state.news?.onlyIdTitle()
    }

}
