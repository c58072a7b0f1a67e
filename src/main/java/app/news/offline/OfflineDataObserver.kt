/*
 * Renders each posted NewsLiveData into the activity, and does nothing while the activity has no
 * adapter. An empty list clears the adapter, shows an EmptyTipView with the App_OffLineNews_Nowifi
 * text and hides the list. A non-empty list shows the list and the delete button, hides the tip,
 * and submits the news interleaved with ad items.
 */
package app.news.offline

import android.view.View
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.model.NewsLiveData
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.ui.news.offline.OfflineNewsActivity
import app.image.transform.EmptyTipView

class OfflineDataObserver(private val activity: OfflineNewsActivity) :
    (NewsLiveData?) -> Unit {
    override fun invoke(newsDataLive: NewsLiveData?) {
        newsDataLive?.let { newsData ->
            if (activity.adapter != null) {
                val newsList = newsData.news.size
                // The refresh spinner is stopped for both empty and non-empty results.
                activity.binding.refreshLayout.isRefreshing = false
                if (newsData.news.isEmpty()) {
                    activity.adapter?.submitList(ArrayList())
                    // The tip view is created only once, attached to the container and stored on
                    // the activity. Later empty updates just make it visible again.
                    if (activity.downloadTipView != null) {
                        activity.downloadTipView?.visibility = View.VISIBLE
                    } else {
                        activity.downloadTipView = EmptyTipView(activity).apply {
                            attachTo(activity.binding.container)
                        }
                    }
                    activity.downloadTipView?.let { tipView ->
                        tipView.binding.emptyContent.text =
                            tipView.context.getString(R.string.App_OffLineNews_Nowifi)
                    }
                    activity.binding.listOfflineNews.visibility = View.GONE
                } else {
                    activity.binding.btnDel.visibility = View.VISIBLE
                    activity.binding.listOfflineNews.visibility = View.VISIBLE
                    activity.downloadTipView?.visibility = View.GONE
                    val newList = ArrayList<NewsModel>()
                    // newList is empty at this point, so startPosition is 0 and index equals each
                    // entry's position in the combined list.
                    val startPosition = newList.size
                    val adList = ArrayList<NewsModel>()
                    val hasHintHead = newList.isNotEmpty() && newList[0] is NewsModel.HintHeadItem
                    // A large ad goes at position 3, then every 5 items a large or small ad in turn
                    var index = startPosition
                    // For example, with 12 news, the 4th news sees index 3, so Offline_First goes
                    // at position 3. At index 8, highIndex is 9/5=1, which is odd, so an AdItem
                    // goes at position 8. At index 13, highIndex is 2, so an AdSmallItem goes at
                    // position 13. With three or fewer news, no ad is added.
                    for (news in newsData.news) {
                        if (index == 3) {
                            adList.add(NewsModel.AdItem("Offline_First"))
                            index++
                        }
                        if (index > 3 && (index - 3) % 5 == 0) {
                            index++
                            val highIndex = index / 5
                            if (highIndex % 2 != 0) {
                                adList.add(NewsModel.AdItem("Offline_First_followup_$highIndex"))
                            } else {
                                adList.add(NewsModel.AdSmallItem("Offline_First_followup_$highIndex"))
                            }
                        }
                        adList.add(news)
                        index++
                    }
                    newList.addAll(startPosition, adList)
                    activity.adapter?.submitList(newList)
                }
            }
        }
    }
}
