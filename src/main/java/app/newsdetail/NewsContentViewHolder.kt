/*
 * View holder for the last content block of a news detail page. It shows a text passage at the
 * chosen text size level and binds the like/share bar with its action line hidden.
 */
package app.newsdetail

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ClickType
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.widget.LikeShareView
import app.databinding.ComplianceLastBinding
import app.support.setTextSizeLevel

class NewsContentViewHolder(
    val context: FragmentActivity,
    val binding: ComplianceLastBinding,
    val onClickLister: (View, Any, ClickType) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun bindContent(newsContent: String?, i: Int) {
        binding.moreContent.text = newsContent
        // The level i is applied with 17 as the second argument to setTextSizeLevel.
        binding.moreContent.setTextSizeLevel(i, 17)
    }

    fun updateLikeShare(news: News, listener: LikeShareView.OnNewsActionListener?) {
        binding.likeShareView.apply {
            bindNews(news, actionListener = listener)
            // The action line is hidden after binding, so the bar shows without it.
            hideActionLine()
        }
    }

    companion object {
        /**
         * The adapter uses this constant to pick this holder.
         */
        const val viewType = 0
    }
}
