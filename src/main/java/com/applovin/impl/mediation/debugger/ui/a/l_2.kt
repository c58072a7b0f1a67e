/*
 * Callback holding two values whose meaning depends on the interface method called. As a
 * fragment-result listener, it handles the favor dialog result for NewsFeedFragment. As a
 * listener-set event, it forwards to AnalyticsCollector.R. As b_2.a_2, it forwards activity
 * creation to d_2.b. owner and activityRef must hold the types each method casts them to.
 */
package com.applovin.impl.mediation.debugger.ui.a

import androidx.lifecycle.lifecycleScope
import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.g0_2
import com.applovin.impl.sdk.o_2
import com.applovin.mediation.MaxDebuggerAdUnitDetailActivity
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.analytics.AnalyticsCollector
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.util.ListenerSet
import com.telrenia.android.localnews.model.NewsModel
import dialog.FavorNewsDialog
import feed.FavorPopupWindow
import feed.NewsFeedFragment
import feed.NewsFeedFragment.DelayedClearCoroutine
import feed.NewsFeedFragment.FavorActionCallback
import app.support.AppDispatchers

class l_2(
    @JvmField val owner: Any?, @JvmField val activityRef: Any?,
) : com.applovin.impl.sdk.utils.b_2.a_2,
    ListenerSet.Event<AnalyticsListener>, g0_2 {

    override fun b(requestKey: String, result: Bundle) {
        val frag = owner as NewsFeedFragment
        val activity = activityRef as FragmentActivity
        // Matching on hashCode and then on the string itself means only the exact key is handled;
        // any other key does nothing.
        when (requestKey.hashCode()) {
            -1165311015 -> if (requestKey == "favor_dialog_request_key") {
                val currentSelectNews = FavorNewsDialog.selectedNews
                val loadJob = frag.loadJob
                // An earlier loadJob that is still active gets a(null) before a new job is started
                // and stored below.
                if (loadJob != null && loadJob.isActive) {
                    loadJob.a(null)
                }

                // favorNews(null) is called before currentNews is set to the dialog's selection.
                frag.favorNews(null)

                frag.currentNews = currentSelectNews
                // 处理删除已选择喜好新闻的逻辑
                val list = frag.newsAdapter.items
                // Items that are not CommonNewsItem are kept, so only the selected news item is
                // removed from the adapter and the LiveData.
                val newList = list.filter {
                    // If currentSelectNews is null, each newsId is compared with null, so only
                    // items whose newsId is null are dropped.
                    it !is NewsModel.CommonNewsItem || it.news.newsId != currentSelectNews?.newsId
                }
                frag.newsAdapter.setItems(newList)
                // postValue hands the new list to the LiveData's main-thread delivery later, not
                // at once.
                frag.viewModel.newsLiveData.postValue(newList)

                // The popup is built only once and reused on later results, with its action
                // callback set only at creation.
                if (frag.popupWindow == null) {
                    frag.popupWindow = FavorPopupWindow(frag.requireActivity()).apply {
                        setActionCallback(FavorActionCallback(frag))
                    }
                }
                // With a null binding, the popup is not shown, but the list update and new job
                // still happen.
                frag.binding?.let {
                    frag.popupWindow?.showAsDropDown(it.anchorView)
                }
                // The new job runs DelayedClearCoroutine in the activity's lifecycleScope with
                // AppDispatchers.exceptionHandler added, and is kept in loadJob for the next
                // result to check.
                frag.loadJob = lr.g_2.c(
                    activity.lifecycleScope,
                    lr.u0_2.b + AppDispatchers.exceptionHandler,
                    0,
                    DelayedClearCoroutine(frag, null),
                    2
                ) as lr.e2_2
                // Clearing the stored result for this key keeps it from being delivered again to a
                // listener set later.
                activity.supportFragmentManager.clearFragmentResult("favor_dialog_request_key")
            }
        }
    }

    override fun invoke(eventTime: AnalyticsListener) {
        // owner becomes the event time and activityRef the metadata, with the listener passed
        // last.
        AnalyticsCollector.R(
            owner as AnalyticsListener.EventTime, activityRef as MediaMetadata, eventTime
        )
    }

    override fun onActivityCreated(activity: Activity) {
        d_2.b(
            owner as com.applovin.impl.mediation.debugger.b.a.a_2, activityRef as o_2,
            activity as MaxDebuggerAdUnitDetailActivity
        )
    }
}
