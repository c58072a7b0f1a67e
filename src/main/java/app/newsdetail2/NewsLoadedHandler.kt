/*
 * Applies the first loaded news to the detail activity. It stores the news and records a tip time
 * for history-today items. It then sets text mode and the toolbar play button, sets up the video
 * and news views, and binds the like/share bar with updated read state. Last, it runs the
 * follow-up chosen by openAction, and for source type 11 it posts a delayed detail action.
 */
package app.newsdetail2

import android.app.KeyguardManager
import android.content.Context
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import com.telrenia.android.localnews.widget.LikeShareView
import com.tencent.mmkv.MMKV
import app.support.DeviceHelper
import app.support.Analytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import localnews.api.UserCenter

class NewsLoadedHandler(private val activity: NewsDetailActivity) : (News?) -> Unit {

    override fun invoke(news: News?) {
        // Once a non-null news sets loadedNewsId, later calls do nothing. A null news leaves it at
        // 0, so a later call can still apply, and the source-type step below still runs.
        if (activity.loadedNewsId == 0L) {
            if (news != null) {
                activity.loadedNewsId = news.id
                activity.news = news
                news.id
                news.newsId
                news.type
                // for history today news, record the tip timestamp
                if (news.type == "historyToday") {
                    val currentTimeMillis = System.currentTimeMillis()
                    // A failure to store the tip time is swallowed, so the rest of the setup still
                    // runs.
                    try {
                        MMKV.defaultMMKV().encode("key_last_tip_history_news_time", currentTimeMillis)
                    } catch (e: Exception) {
                        e.toString()
                    }
                }
                // Text news mode is turned on only when the user is not VIP, the keyguard is not
                // locked, and the news is not a video.
                val isMonetized = UserCenter.isVip() || DeviceHelper.isKeyguardLocked(
                    NewsApplication.context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
                )
                if (!isMonetized && !news.isVideoNews) {
                    activity.textNewsMode = true
                }
                Analytics.isEnabled()
                // When analytics is enabled or the link is empty, the play button also needs
                // isCopyrighted. Otherwise isSupportTts plus TTS availability are enough.
                if (Analytics.isEnabled() || news.linkUrlEmpty()) {
                    // 播放按钮
                    if (news.isSupportTts && DeviceHelper.isTtsAvailable() && news.isCopyrighted) {
                        activity.mToolbarBinding.actionRightViceMenu2.setImageResource(R.drawable.ic_fan)
                        activity.mToolbarBinding.actionRightViceMenu2.visibility = View.VISIBLE
                    } else {
                        activity.mToolbarBinding.actionRightViceMenu2.visibility = View.GONE
                    }
                } else {
                    // 播放按钮
                    if (news.isSupportTts && DeviceHelper.isTtsAvailable()) {
                        activity.mToolbarBinding.actionRightViceMenu2.setImageResource(R.drawable.ic_fan)
                        activity.mToolbarBinding.actionRightViceMenu2.visibility = View.VISIBLE
                    } else {
                        activity.mToolbarBinding.actionRightViceMenu2.visibility = View.GONE
                    }
                }
                activity.setUpVideoNews(news)
                activity.setUpNewsView()
                val likeShareView = activity.binding.likeShareView
                // The read count is raised before bindNews, so the bar receives the incremented
                // value.
                news.readCount = news.readCount + 1
                likeShareView.bindNews(news, actionListener = LikeShareListener(activity))
                news.isRead = 1
                news.lastReadTime = System.currentTimeMillis()
                // activity.news is the same object assigned above, so the update carries the new
                // read flag and time.
                LikeShareView.helper.updateLikeShare(activity.news, true)
                // Follow-up by open action: 3 calls clickComment, 4 loads comments through the
                // view model, 5 performs a comment click on the bar, and any other value does
                // nothing.
                when (activity.openAction) {
                    3 -> activity.clickComment()
                    4 -> activity.viewModel.loadComments(
                        activity.news?.newsId,
                        activity.news?.mediaId,
                        activity.news?.objType,
                        activity.commentSource()
                    )
                    5 -> likeShareView.performCommentClick()
                }
                // clear
                NewsApplication.bootTimeMillis = 0L
                // These two calls run in this order and only for a non-null news.
                activity.onNewsDisplayed()
                activity.onNewsReady()
            }
            try {
                // For source type 11, a DetailActionRunnable of type 0 is posted 500 ms later on
                // the like/share view. Any throwable raised while posting is caught and printed.
                if (activity.sourceType == 11) {
                    activity.binding.likeShareView.postDelayed(DetailActionRunnable(activity, activity.binding.likeShareView, 0), 500L)
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }
}
