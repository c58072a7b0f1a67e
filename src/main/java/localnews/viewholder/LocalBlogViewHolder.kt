package localnews.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ClickType
import app.databinding.ItemKrBlogRecommendBinding
import app.support.setOnSafeClickListener
import com.telrenia.android.localnews.model.News

/**
 * Both click areas report the bound news item and differ only in click type; clicks are ignored
 * while news is null.
 */
class LocalBlogViewHolder constructor(
    val binding: ItemKrBlogRecommendBinding,
    val onClickLister: (View, Any, ClickType) -> Unit,
    val onFailLoadImage: (View, Any, ClickType) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    var news: News? = null

    init {
        // The top row reports CLICK_BLOG_RECOMMEND_MORE, and the content area reports
        // CLICK_LOCAL_BLOG_NEW.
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
}
