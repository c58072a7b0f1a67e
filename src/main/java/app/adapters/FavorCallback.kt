/*
 * Handles the delete result from the favourites menu dialog. It stops any running load, drops the
 * deleted news from the displayed list, shows an action popup at the bottom and starts a fresh
 * load on the IO dispatcher. owner is the favourites fragment and extra the hosting activity, and
 * both are cast on every result. The result key is cleared at the end, so a stored result for that
 * key is not delivered again.
 */
package app.adapters

import android.os.Bundle
import android.view.Gravity
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.lifecycleScope
import favor.FavorNewsFragment
import app.favor.FavorPopupWindow
import app.support.AppDispatchers
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.model.SmallNews
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ui.dialog.FavorNewsMenuDialog

/**
 * The result of the favorites news menu's delete (owner: the news page, extra: its activity).
 * The merged lambda's other branches (Facebook login result, ExoPlayer and AppLovin events, event
 * upload) belong to the SDKs, which carry their own copies; they are left out here.
 */
class FavorCallback(
    val owner: Any,
    val extra: Any,
    val kind: Int,
) : FragmentResultListener {

    override fun onFragmentResult(str: String, bundle: Bundle) {
        val baseFavorFragment = owner as FavorNewsFragment
        val appCompatActivity = extra as FragmentActivity
        // Keys are matched on their hash first and then confirmed with equals; any other key falls
        // through with no effect.
        when(str.hashCode()) {
            -1178735175 -> {
                if(str.equals("favor_dialog_request_news_key")) {
                    val deletedNews = FavorNewsMenuDialog.deletedNews
                    val job = baseFavorFragment.loadJob
                    // Cancels an in-flight load before the list is rebuilt; a new load is started
                    // below.
                    if(job != null && job.isActive) {
                        job.cancel(null)
                    }
                    // Stored on the fragment even when null, replacing any earlier value.
                    baseFavorFragment.lastDeletedNews = deletedNews
                    val adapter = baseFavorFragment.adapter
                    val list = if (adapter != null) {
                        adapter.currentList
                    } else {
                        null
                    }
                    // Keep the small items that do not show the news just removed from favourites.
                    val mutableList = ArrayList<NewsModel>()
                    if (list != null) {
                        for (newsModel in list) {
                            if (newsModel != null) {
                                // Items of other types are dropped, and each kept item is
                                // rewrapped as a CommonNewsItem. Example: [Small(id 1), Small(id
                                // 2), other] with deletedNews id 2 becomes [Common(id 1)]; with
                                // deletedNews null, both small items are kept.
                                if (newsModel is SmallNews.Item &&
                                    !(deletedNews != null && newsModel.news.newsId == deletedNews.newsId)
                                ) {
                                    mutableList.add(NewsModel.CommonNewsItem(newsModel.news))
                                }
                            }
                        }
                    }
                    // The popup is created once and reused on later deletes; its action callback
                    // goes to the fragment's DismissListener.
                    if (baseFavorFragment.popup == null) {
                        val favorPopup =
                            FavorPopupWindow(baseFavorFragment.requireActivity())
                        val dismissListener = FavorNewsFragment.DismissListener(baseFavorFragment)
                        favorPopup.setActionCallback(dismissListener)
                        baseFavorFragment.popup = favorPopup
                    }
                    // postValue delivers the list on the main thread later, so observers may see
                    // it after this method returns.
                    baseFavorFragment.viewModel.newsList.postValue(mutableList)
                    val actionBinding = baseFavorFragment.binding
                    // With no binding there is no anchor view, so the popup is not shown.
                    if (actionBinding != null) {
                        baseFavorFragment.popup?.showAtLocation(actionBinding.root, Gravity.BOTTOM, 0, 0)
                    }
                    val lifecycleScope = appCompatActivity.lifecycleScope
                    val ioDispatcher = Dispatchers.IO
                    val context = ioDispatcher + AppDispatchers.IoDispatcher
                    // The job is kept in loadJob so the next delete can cancel it.
                    baseFavorFragment.loadJob = lifecycleScope.launch(
                        context,
                        block = FavorNewsFragment.FetchBlock(baseFavorFragment)
                    )
                    val supportFragmentManager =
                        appCompatActivity.getSupportFragmentManager()
                    supportFragmentManager.clearFragmentResult("favor_dialog_request_news_key")
                }
            }
        }
        return
    }
}
