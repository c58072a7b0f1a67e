/*
 * Reacts to a news result on the detail screen. A null news makes the view model load content,
 * with the loader chosen by object type. A non-null news is stored on the activity, and then the
 * toolbar, views, like/share bar, read state and opening action are set up in that order. Source
 * type 11 also posts a delayed DetailActionRunnable in both cases.
 */
package app.newsdetail2

import android.app.KeyguardManager
import android.view.View
import androidx.lifecycle.lifecycleScope
import localnews.api.UserCenter
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.ObjTypeEnum
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import com.telrenia.android.localnews.widget.LikeShareView
import com.tencent.mmkv.MMKV
import util.KeyguardUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.support.Analytics
import app.support.DeviceHelper

class NewsDetailLoadedHandler(private val activity: NewsDetailActivity) : (News?) -> Unit {
    override fun invoke(news: News?) {
        if (news == null) {
            val objType = activity.objType
            activity.loadStartTime = 0L
            if (objType == ObjTypeEnum.Discuss.type) {
                activity.viewModel.loadElectionContent(activity.newsId)
            } else if (objType == ObjTypeEnum.Post.type) {
                activity.viewModel.loadUserContent(activity.newsId)
            } else {
                // Every object type other than Discuss or Post loads full content. The second
                // argument is true only when sourceType is 100016.
                activity.viewModel.loadFullContent(
                    activity.newsId,
                    activity.sourceType == 100016,
                    true,
                )
            }
        } else {
            activity.news = news
            if (news.isVoiceNews || news.isVideoNews) {
                NewsApplication.appContext
            }
            news.id
            news.newsId
            // For historyToday news, the current time is saved in MMKV. A storage failure is
            // caught, so the setup continues.
            if (news.type == "historyToday") {
                val currentTime = System.currentTimeMillis()
                try {
                    MMKV.defaultMMKV().encode("key_last_tip_history_news_time", currentTime)
                } catch (e: Exception) {
                    e.toString()
                }
            }
            // Text news mode is only turned on, never off, here. Three conditions must all hold:
            // the user is not VIP, the device is not locked, and the news is not video.
            if (!UserCenter.isVip() &&
                !KeyguardUtils.isLocked(NewsApplication.appContext.getSystemService("keyguard") as KeyguardManager) &&
                !news.isVideoNews
            ) {
                activity.textNewsMode = true
            }
            Analytics.isTtsEnabled()
            // If TTS is supported and enabled (or the link URL is empty) but the device lacks TTS,
            // the menu keeps its earlier visibility.
            if (news.isSupportTts && (Analytics.isTtsEnabled() || news.linkUrlEmpty())) {
                if (DeviceHelper.isTtsAvailable()) {
                    activity.mToolbarBinding.actionRightViceMenu2.setImageResource(R.drawable.ic_fan)
                    activity.mToolbarBinding.actionRightViceMenu2.visibility = View.VISIBLE
                }
            } else {
                activity.mToolbarBinding.actionRightViceMenu2.visibility = View.GONE
            }
            activity.setUpNewsView()
            activity.updateActionViews()
            val likeShareView = activity.binding.likeShareView
            likeShareView.bindNews(
                news.apply { readCount += 1 },
                actionListener = LikeShareListener(activity),
            )
            news.isRead = 1
            news.lastReadTime = System.currentTimeMillis()
            LikeShareView.helper.updateLikeShare(activity.news, true)
            // Mode 3 opens comments, mode 4 loads comments and mode 5 simulates a comment click.
            // Other modes add nothing.
            when (activity.openAction) {
                3 -> activity.clickComment()
                4 -> activity.viewModel.loadComments(
                    activity.news?.newsId,
                    activity.news?.mediaId,
                    activity.news?.objType,
                    activity.commentSource(),
                )
                5 -> likeShareView.performCommentClick()
            }
            NewsApplication.bootTimeMillis = 0L
            activity.onNewsDisplayed()
            activity.onNewsReady()
        }
        // This runs for null and non-null news. A failure in the delayed post is only printed.
        kotlin.runCatching {
            if (activity.sourceType == 11) {
                activity.binding.likeShareView.postDelayed(DetailActionRunnable(activity, activity.binding.likeShareView, 0), 500L)
            }
        }.onFailure {
            it.printStackTrace()
        }
    }
}
