/*
 * Shows one recommended blog item. bind stores the News and fills in the title, content and
 * optional cover image. Click listeners are set once in init and read the stored News, so they
 * report the most recently bound item: the top bar sends CLICK_BLOG_RECOMMEND_MORE and the content
 * area sends CLICK_LOCAL_BLOG_NEW.
 */
package localnews.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ClickType
import app.databinding.ItemKrBlogRecommendBinding
import app.support.loadImage
import app.support.setOnSafeClickListener
import com.telrenia.android.localnews.model.News

class LocalBlogViewHolder constructor(
    val binding: ItemKrBlogRecommendBinding,
    val onClickLister: (View, Any, ClickType) -> Unit,
    val onFailLoadImage: (View, Any, ClickType) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Null until the first bind; clicks before that call nothing.
     */
    var news: News? = null

    init {
        binding.llTop.setOnSafeClickListener { view ->
            news?.let {
                onClickLister(
                    view,
                    it,
                    ClickType.CLICK_BLOG_RECOMMEND_MORE
                )
            }
        }
        binding.llNewsContent.setOnSafeClickListener { view ->
            news?.let {
                onClickLister(
                    view,
                    it,
                    ClickType.CLICK_LOCAL_BLOG_NEW
                )
            }
        }
    }

    /** Fills the row where it stands among a detail page's recommendations. */
    fun bind(position: Int, news: News) {
        this.news = news
        binding.tvNewsTitle.text = news.showTitle
        binding.tvNewsContent.text = news.content
        // Without a cover, the image block is removed from layout with GONE and loadImage is
        // skipped, so onFailLoadImage cannot fire.
        if (news.hasCover()) {
            binding.rlImage.visibility = View.VISIBLE
            loadImage(binding.newsImageSmall, binding.newsImageSmallTop, binding.ivType, news, onFailLoadImage)
        } else {
            binding.rlImage.visibility = View.GONE
        }
    }
}
