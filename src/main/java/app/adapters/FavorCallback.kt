package app.adapters

import androidx.lifecycle.lifecycleScope
import android.content.Intent
import android.os.Bundle
import android.util.Pair
import androidx.fragment.app.FragmentActivity
import app.databinding.ActionBinding
import app.alriza.AlriZaFragment
import app.alriza.AlriZaPopup
import app.support.AppDispatchers
import com.telrenia.android.localnews.model.NewsModel
import kotlin.coroutines.CoroutineContext
import listeners.ListenerGroup
import sync.Callbacks
import tasks.TaskBuilders
import tasks.TaskDispatchers
import tasks.TaskJob
import transport.TransportTarget
import ui.dialog.FavorNewsMenuDialog
import upload.EventUploader

/**
 * Only invoke reads kind. The other overrides always cast owner and extra to fixed types.
 */
class FavorCallback(
    val owner: Any,
    val extra: Any,
    val kind: Int,
) : ListenerGroup.Event<Any?>,
    com.applovin.exoplayer2.l.p_2.a_2<Any?>,
    androidx.activity.result.ActivityResultCallback<Any?>,
    Callbacks.Callback<Any?>,
    androidx.fragment.app.g0_2 {
    
    override fun onActivityResult(obj: Any?) {
        val manager = owner as com.facebook.login.b0_2.a_2
        val launcherHolder = extra as com.facebook.login.a0_2
        val pair = obj as Pair<*, *>
        val requestCode = com.facebook.internal.e_2.c_2.Login.a()
        // pair.first must be a Number holding the result code, and pair.second is the Intent or
        // null.
        manager.b.onActivityResult(requestCode, (pair.first as Number).toInt(), pair.second as Intent?)
        val launcher = launcherHolder.a
        if (launcher != null) launcher.b()
        // The holder is cleared after b(), so a later result does not reach the same launcher.
        launcherHolder.a = null
        return
    }

    override fun b(str: String, bundle: Bundle) {
        val baseFavorFragment = owner as AlriZaFragment
        val appCompatActivity = extra as FragmentActivity
        // The hash only narrows the match, and equals confirms the key. Any other key is ignored.
        when(str.hashCode()) {
            -1178735175 -> {
                if(str.equals("favor_dialog_request_news_key")) {
                    val deletedNews = FavorNewsMenuDialog.deletedNews
                    val job = baseFavorFragment.loadJob
                    // A running load is cancelled so it cannot deliver an older list after this
                    // filtered one.
                    if(job != null && job.isActive()) {
                        job.cancel(null)
                    }
                    baseFavorFragment.setCurrentNews(null)
                    baseFavorFragment.lastDeletedNews = deletedNews
                    val adapter = baseFavorFragment.adapter
                    val list = if (adapter != null) {
                        adapter.a.f
                    } else {
                        null
                    }
                    // Keep the small items that do not show the news just removed from favourites.
                    val mutableList = ArrayList<NewsModel>()
                    // With no adapter the list stays empty, and that empty list is still posted.
                    if (list != null) {
                        for (newsModel in list as Iterable<NewsModel?>) {
                            if (newsModel != null) {
                                // Items of any other type are dropped too. With no deletedNews, no
                                // item is removed by id.
                                if (newsModel is NewsModel.CommonSmallItem &&
                                    !(deletedNews != null && newsModel.news.newsId == deletedNews.newsId)
                                ) {
                                    mutableList.add(newsModel)
                                }
                            }
                        }
                    }
                    val adapter2 = baseFavorFragment.adapter
                    adapter2?.d(mutableList)
                    // The popup is created once and reused on later results.
                    if (baseFavorFragment.popup == null) {
                        val alriZaPopup =
                            AlriZaPopup(baseFavorFragment.requireActivity())
                        val dismissListener = AlriZaFragment.DismissListener(baseFavorFragment)
                        alriZaPopup.setDismissListener(dismissListener)
                        baseFavorFragment.popup = alriZaPopup
                    }
                    // postValue may be called from any thread. Observers receive the list later on
                    // the main thread.
                    baseFavorFragment.viewModel().newsList.postValue(mutableList)
                    val actionBinding = baseFavorFragment.binding as ActionBinding?
                    if (actionBinding != null) {
                        val alriZaPopup2 =
                            baseFavorFragment.popup
                        alriZaPopup2?.showAsDropDown(actionBinding.anchorView)
                    }
                    val lifecycleScope = appCompatActivity.lifecycleScope
                    val ioDispatcher = TaskDispatchers.io
                    val context = CoroutineContext.Element.a_2.c(
                        ioDispatcher,
                        AppDispatchers.IoDispatcher
                    )
                    // The new job is stored so the next result for this key can cancel it.
                    baseFavorFragment.loadJob = TaskBuilders.launchTask(
                        lifecycleScope,
                        context,
                        0,
                        AlriZaFragment.FetchBlock(
                            baseFavorFragment,
                            null
                        ), 2
                    ) as TaskJob
                    val supportFragmentManager =
                        appCompatActivity.getSupportFragmentManager()
                    // Clearing the stored result keeps this handling from running again for the
                    // same result.
                    supportFragmentManager.clearFragmentResult("favor_dialog_request_news_key")
                }
            }
        }
        return
    }

    override fun invoke(obj: Any?) {
        when (kind) {
            0 -> {
                (obj as PlaybackEventListener).onDrmKeysRemoved()
            }
            else -> {
                com.applovin.exoplayer2.a.a_2.T(
                    owner as com.applovin.exoplayer2.a.b_2.a_2,
                    extra as Exception,
                    obj as com.applovin.exoplayer2.a.b_2
                )
            }
        }
        return
    }

    override fun execute(): Any? {
        val eventUploader = owner as EventUploader
        val transportTarget = extra as TransportTarget
        // The result is whether the store holds pending events for this transport target.
        return eventUploader.eventStore.hasPendingEvents(transportTarget)
    }

}
