/*
 * Assembles the follow-up section below a news article. It refills the fragment's paragraphsOther
 * with an optional notification notice, candidate model, widget tip and recommended items,
 * interleaves ads, appends them to the adapter's list and places a short video among them. It
 * reads and writes fragment state (paragraphsOther, firstNews, detailLoaded), so the fragment and
 * its view model must be ready. When nothing is produced, it marks the detail as loaded and asks
 * the fragment to load continue-reading content instead of submitting a list.
 */
package app.newsdetail2

import android.app.NotificationManager
import android.content.Context
import app.city.CityLocator
import app.relatednews.NewsDetailAdapter
import app.support.Analytics
import deskwidget.NewsDeskWidgetHelper
import com.telrenia.android.localnews.NewsApplication
import localnews.api.UserCenter
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.ObjTypeEnum
import com.telrenia.android.localnews.model.ParagraphModel
import com.telrenia.android.localnews.model.ParagraphModel.AdItem
import com.telrenia.android.localnews.model.ParagraphModel.AddNewsDeskWidgetTipModel
import com.telrenia.android.localnews.model.ParagraphModel.NorPostItem
import com.telrenia.android.localnews.model.ParagraphModel.RecommendCommonNews
import com.telrenia.android.localnews.model.ParagraphModel.RecommendNewsNotice
import com.telrenia.android.localnews.ui.news.detail.NewsDetailFragment
import stringitems.WeatherRepository
import com.tencent.mmkv.MMKV
import util.KeyguardUtils
import android.app.KeyguardManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NewsListBuilder(
    private val adapter: NewsDetailAdapter,
    private val fragment: NewsDetailFragment<*>,
    private val recommendList: MutableList<News>
) {
    /**
     * Rebuilds fragment.paragraphsOther in a fixed order: notification notice, candidate model, widget tip,
     * then recommended news. The result is appended to the adapter's current list.
     */
    suspend fun build() {
        // Works on a copy of the current list, so existing paragraphs stay in place and the new
        // section is appended after them.
        val list = adapter.currentList.toMutableList()
        fragment.paragraphsOther.clear()

        // Defaults to enabled, so without a context no notice is added.
        var enabled = true
        fragment.context?.apply {
            (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).apply {
                enabled = areNotificationsEnabled()
            }
        }
        if (!enabled) {
            fragment.paragraphsOther.add(RecommendNewsNotice(""))
        }
        val candidateModel = fragment.fragmentViewModel.electionCandidateModel

        candidateModel?.let {
            fragment.paragraphsOther.add(it)
        }

        // The tip needs the skip flag off and no widget added. It then needs the action flag to be
        // false and the dialog-shown flag to be true. A failed read counts as false.
        if (!NewsDeskWidgetHelper.skipWidgetTip && !NewsDeskWidgetHelper.isWidgetAdded()) {
            val isTipDisplay = try {
                MMKV.defaultMMKV().decodeBool("key_has_do_action_news_widget_tip", false)
            } catch (e: Exception) {
                e.toString()
                false
            }

            if (!isTipDisplay) {
                var isTipShow = try {
                    MMKV.defaultMMKV()
                        .decodeBool("has_show_add_desk_news_widget_tip_dialog", false)
                } catch (exception: Exception) {
                    exception.toString()
                    false
                }
                if (isTipShow) {
                    val items = ArrayList(
                        withContext(Dispatchers.IO) {
                            fragment.fragmentViewModel.newsRepository.database.newsDao().getNewsList()
                        }
                            .toMutableList()
                    )
                    // If getNewsList returns nothing, hot news fill the tip instead.
                    if (items.isEmpty()) {
                        items.addAll(fragment.fragmentViewModel.newsRepository.database.newsDao().getHotNews())
                    }
                    Analytics.analyticsInstance.logEvent("WidgetList_Show", "From", "NewsDetail")
                    fragment.paragraphsOther.add(
                        AddNewsDeskWidgetTipModel(
                            WeatherRepository.getWeather(
                                CityLocator.currentCity()
                            ), items
                        )
                    )
                }
            }
        }

        recommendList.forEachIndexed { _, news ->
            var itemModel: ParagraphModel = if (news.objType == ObjTypeEnum.Post.type) {
                news.realPostContent
                NorPostItem(news)
            } else {
                RecommendCommonNews(news)
            }
            // firstNews keeps the first recommended news only when none was set earlier.
            if (fragment.firstNews == null) fragment.firstNews = news
            fragment.paragraphsOther.add(itemModel)
        }

        if (fragment.paragraphsOther.isNotEmpty()) {
            val recommendItems = ArrayList<ParagraphModel>()

            // Counting notices and tips as well, an ad follows every third paragraph for non-VIP
            // users on an unlocked device. For example, indexes 2 and 5 add NewsDetails_followup_0
            // and NewsDetails_followup_1.
            fragment.paragraphsOther.forEachIndexed { index, paragraphModel ->
                val count = index + 1
                recommendItems.add(paragraphModel)
                if (!UserCenter.isVip()) {
                    if (!KeyguardUtils.isLocked(
                            NewsApplication.helper.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
                        ) && count % 3 == 0
                    )
                        recommendItems.add(AdItem("NewsDetails_followup_${index / 3}"))
                }
            }
            list.addAll(list.size, recommendItems)

            fragment.paragraphsOther.size
            val shortVideo = fragment.fragmentViewModel.shortsVideoItem
            shortVideo?.let {
                // Place the short video behind the last of up to three recommended items,
                // or behind an ad that directly follows it
                var _index = -1
                var realP = 0
                // While fewer than three recommended items have been seen, _index follows every
                // later element, so with one or two the video ends up last. For example, [R1, Ad,
                // R2] gives _index 2, and the video is inserted at 3. At the third item the loop
                // stops right after it, or after its trailing ad.
                for ((index, paragraphModel) in list.withIndex()) {
                    if (paragraphModel is NorPostItem || paragraphModel is RecommendCommonNews) {
                        realP += 1
                    }

                    if (realP == 1) {
                        _index = if (list.getOrNull(index + 1) is AdItem) index + 1 else index
                    }

                    if (realP == 2) {
                        _index = if (list.getOrNull(index + 1) is AdItem) index + 1 else index
                    }

                    if (realP == 3) {
                        _index = if (list.getOrNull(index + 1) is AdItem) index + 1 else index
                        break
                    }
                }

                if (_index != -1) {
                    list.add(_index + 1, shortVideo)
                } else if (realP == 0) {
                    list.add(list.size, shortVideo)
                }
            }

            adapter.submitList(list)

            fragment.scrollY

            fragment.clearCachedState()
            // Both branches mark the detail as loaded, but only the empty branch triggers the
            // continue-reading load.
            fragment.detailLoaded = true


        } else {
            fragment.detailLoaded = true
            fragment.loadContinueAction()
        }
    }
}
