/*
 * Fills a top-news block of up to three slots from a news list. Blocked items are dropped first.
 * The first remaining item fills the large view, and the second and third fill two small views,
 * each hidden when it has no item. A null or empty list leaves the large view as it was and hides
 * both small views.
 */
package app.newsfeed

import android.text.SpannableString
import android.text.style.LeadingMarginSpan
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ClickType
import app.databinding.ItemLocalTopNewsBinding
import app.support.BlockHelper
import app.support.loadImage
import app.support.dpToPx
import app.support.measureTextWidth
import com.telrenia.android.localnews.model.News

class TopNewsViewHolder(
    val binding: ItemLocalTopNewsBinding,
    val onClickLister: (View, Any, ClickType) -> Unit,
    val onFailLoadImage: (View, Any, ClickType) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Replaced on every bindTopNews call with the items that passed the block filter, kept in
     * input order.
     */
    val topNewsList = ArrayList<News>()

    fun bindTopNews(list: List<News>?) {
        val topNews = list?: emptyList()

        var topNewsFilter = ArrayList<News>()
        // Filtering happens before indexing, so slot positions count only unblocked news.
        topNews.forEach {
            if (!BlockHelper.isNewsBlocked(it)) {
                topNewsFilter.add(it)
            }
        }

        topNewsList.clear()
        topNewsList.addAll(topNewsFilter)
        if (topNewsFilter.isNotEmpty()) {
            val topViewBig = binding.topViewBig
            val news = topNewsFilter[0]
            val bigBinding = topViewBig.binding
            // Leave room for the tvTop1 label in front of the title
            val labelWidth = bigBinding.tvTop1.measureTextWidth()
            // For example, a 60 px label with 34 dp equal to 102 px gives a 162 px first-line
            // margin.
            val leadingMargin = (34.dpToPx() + labelWidth).toInt()
            val title = SpannableString(news.title)
            // LeadingMarginSpan.Standard with a rest margin of 0 indents only the first line;
            // wrapped lines start flush.
            title.setSpan(LeadingMarginSpan.Standard(leadingMargin, 0), 0, title.length, 0)
            bigBinding.tvTitle.text = title
            bigBinding.tvMediaName.text = news.mediaName
            topViewBig.requestManager.load(news.mediaIconUrl).into(bigBinding.ivMediaIcon)
            loadImage(bigBinding.ivNewsImage, bigBinding.newsImageLayout, null, news, onFailLoadImage)
            bigBinding.tvPublishTime.text = "  \u00b7  " + news.getPublish(topViewBig.context)
            bigBinding.root.setOnClickListener(NewsViewClickListener(news, onClickLister, 3))
        }

        if (topNewsFilter.size > 1) {
            binding.topViewSmall2.visibility = View.VISIBLE
            // Each small view receives its 1-based slot number, 2 or 3, along with both callbacks.
            binding.topViewSmall2.bind(topNewsFilter[1], 2, onClickLister, onFailLoadImage)
        } else {
            binding.topViewSmall2.visibility = View.GONE
        }

        if (topNewsFilter.size > 2) {
            binding.topViewSmall3.visibility = View.VISIBLE
            binding.topViewSmall3.bind(topNewsFilter[2], 3, onClickLister, onFailLoadImage)
        } else {
            binding.topViewSmall3.visibility = View.GONE
        }
    }
}
