/*
 * Shows one local news item. The News stored by bindNews is read by the content-area click
 * listener set once in init, which reports it with CLICK_LOCAL_BLOG_NEW. bindNews sets the title,
 * a version of the content without line breaks and, when there is a cover, a cover image loaded
 * through loadCoverImage with the optional failure callback.
 */
package localnews.viewholder

import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ClickType
import app.databinding.KrBlogBinding
import app.support.loadCoverImage
import app.support.setOnSafeClickListener
import com.telrenia.android.localnews.model.News
import java.util.regex.Pattern

class LocalNewsViewHolder constructor(
    val binding: KrBlogBinding,
    val onClickLister: (View, Any, ClickType) -> Unit,
    val onFailLoadImage: ((View, Any, ClickType) -> Unit)?
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Null until bindNews runs; a click before that calls nothing.
     */
    var news: News? = null

    init {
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

    fun bindNews(position: Int, news: News) {
        this.news = news
        binding.tvTitle.text = news.showTitle
        // Strip line breaks; keep the original text when nothing would be left
        var content = news.content
        if (content != null) {
            var text = ""
            // \r\n is tried before single \r or \n, so a Windows break is removed whole:
            // "a\nb\r\nc" becomes "abc".
            val matcher = Pattern.compile("\r\n|\r|\n|\n\r").matcher(content)
            if (matcher.find()) {
                text = matcher.replaceAll("")
            }
            // text stays empty when there was no break or when the content was only breaks, such
            // as "\n\n"; in both cases the content is shown as given.
            if (text.isNotEmpty()) {
                content = text
            }
        } else {
            // A null content is shown as an empty string.
            content = ""
        }
        binding.tvContent.text = content
        // Without a cover, the image container is hidden and no image load starts.
        if (news.hasCover()) {
            binding.rlImage.isVisible = true
            loadCoverImage(binding.ivCover, binding.ivCoverMask, binding.cardCover, news, onFailLoadImage)
        } else {
            binding.rlImage.isVisible = false
        }
    }
}
