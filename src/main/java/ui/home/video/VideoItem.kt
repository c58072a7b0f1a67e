package ui.home.video

import com.telrenia.android.localnews.model.News

/** How a video item is played: YouTube links in a web view, everything else in ExoPlayer. */
enum class PlayerType {
    WEBVIEW,
    EXOPLAYER
}

/** A page of the short-video pager: a video news or an ad (VideoDetailsItem). */
sealed class VideoListItem

/** One video news in the short-video pager, with the player it needs. */
data class VideoItem(val news: News, val playerType: PlayerType) : VideoListItem()
