/*
 * Row holder for an article's closing paragraph. It shows text at the user's size gear and binds
 * the like and share bar to a news item.
 */
package app.newsdetail

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ClickType
import app.databinding.LastParagraphBinding
import app.support.setTextSizeLevel
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.widget.LikeShareView

class LikeShareHolder constructor(
    val context: FragmentActivity,
    val binding: LastParagraphBinding,
    val onClickLister: Function3<View, Any, ClickType, Unit>,
) : RecyclerView.ViewHolder(binding.root) {

    var bound = true

    companion object {
        const val DEFAULT_POSITION = 0
    }

    fun setContent(newsContent: String?, gear: Int) {
        binding.moreContent.text = newsContent
        // The size is applied after the text is set, with 17 passed alongside the gear.
        binding.moreContent.setTextSizeLevel(gear, 17)
    }

    fun updateLikeShare(news: News, listener: LikeShareView.OnNewsActionListener?) {
        binding.likeShare.apply {
            bindNews(news, actionListener = listener)
            // The action line is hidden after bindNews runs, so whatever bindNews sets for that
            // line is overridden in this row.
            hideActionLine()
        }
    }
}
