/*
 * Shows share and delete actions for a saved news item and builds its view binding by hand. Share
 * logs analytics, fires a share event and opens sharing. Delete stores the item in a shared
 * companion field, fires an unfavorite event and posts a fragment result whose key depends on
 * whether the item is a short video. Every action ends by dismissing the dialog.
 */
package ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.setFragmentResult
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.base.BaseDialogFragment
import databinding.DialogFavorNewsMenuBinding
import app.support.Analytics
import app.support.setOnSafeClickListener
import app.support.shareNews
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.event.NewsEvent
import com.telrenia.android.localnews.network.event.NewsInterActiveEnum

class FavorNewsMenuDialog : BaseDialogFragment<ViewBinding>() {
    var news: News? = null

    override fun initView() {
    }

    override fun initData() {
        (binding as DialogFavorNewsMenuBinding?)?.let {
            it.root.setOnSafeClickListener {
                dismissDialog()
            }
            // The empty handler makes rate_layout consume its own taps, so taps inside the menu
            // don't reach the root's dismiss handler.
            it.rateLayout.setOnSafeClickListener {}
            it.menuShare.setOnSafeClickListener {
                val analytics = Analytics
                analytics.logEvent("Me_Collection_Share_Click")
                news?.let {
                    analytics.logEventWithParams("Share_Click",
                        "Loction", "Me_Collection",
                        "NewsID", it.newsId.toString(),
                        "KeyWord", it.reportKeyword
                    )
                    NewsEvent.onNewsEvent(it, NewsInterActiveEnum.ActionShare)
                }
                // Sharing runs even when news is null; only the analytics and the share event
                // above are skipped.
                shareNews(requireContext(), news)
                dismissDialog()
            }
            it.menuDelete.setOnSafeClickListener {
                Analytics.logEvent("Me_Collection_Delete_Click")
                val bundle = Bundle()
                // It is set before the event and the result are sent, and it becomes null when
                // news is null.
                deletedNews = news
                NewsEvent.onNewsEvent(deletedNews, NewsInterActiveEnum.ActionNotFavorites)
                news?.run {
                    if(isShortVideo()){
                        // The result bundle is empty, so only the key carries meaning, and no
                        // result is posted at all when news is null.
                        this@FavorNewsMenuDialog.setFragmentResult("favor_dialog_request_key",bundle)
                    } else {
                        this@FavorNewsMenuDialog.setFragmentResult("favor_dialog_request_news_key",bundle)
                    }
                }
                dismissDialog()
            }
        }
    }

    override fun createBinding(): ViewBinding {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_favor_news_menu, null, false)
        // Every required child view must exist, otherwise the missing id is reported.
        var id = R.id.ic_delete
        // id is updated before each lookup, so a failure names the first view found missing; for
        // example, a missing ic_share leaves id at ic_share.
        if (ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ic_delete) != null) {
            id = R.id.ic_share
            if (ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ic_share) != null) {
                id = R.id.menu_delete
                val menuDelete = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.menu_delete)
                if (menuDelete != null) {
                    id = R.id.menu_share
                    val menuShare = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.menu_share)
                    if (menuShare != null) {
                        id = R.id.rate_layout
                        val rateLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.rate_layout)
                        if (rateLayout != null) {
                            // The two icons are only checked here; the binding takes just the root
                            // and the three layouts.
                            return DialogFavorNewsMenuBinding(view as ConstraintLayout, menuDelete, menuShare, rateLayout)
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    companion object {
        /**
         * It is shared across all instances, overwritten by each delete and kept after the dialog
         * closes.
         */
        var deletedNews: News? = null
    }
}
