/*
 * Binds a Discuss or Post item into the detail body row: author, publish time, avatar, text and,
 * for posts, an image grid. bindNews clears the cached content and images, fills them from the
 * payload matching objType, then applies the text size and installs the focus-clearing touch
 * listener. updateTextSize can be called again later and redraws the cached content at the new
 * size.
 */
package app.newsdetail

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ClickType
import app.databinding.PostDiscussBinding
import app.support.enableCopyMenu
import app.support.setOnSafeClickListener
import app.support.setTextSizeLevel
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.ObjTypeEnum
import com.tencent.mmkv.MMKV

class NewsDetailBodyViewHolder(
    val activity: FragmentActivity,
    val binding: PostDiscussBinding,
    val onClickLister: (View, Any, ClickType) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Kept so updateTextSize can reapply the text. It is reset on every bind and set again when a
     * Discuss or Post payload is present.
     */
    private var content: String? = ""

    companion object {
        /**
         * Browser mode used when MMKV has no stored value or reading it throws.
         */
        const val DEFAULT_FLAG = 0
    }

    fun bindNews(news: News, textTextSizeLevel: Int, loadImgPrefFirst: Boolean) {
        binding.newsContent.enableCopyMenu(news)
        binding.avatarView.setOnSafeClickListener {
            onClickLister(it, news, ClickType.DETAIL_CLICK_USER)
        }
        binding.sourceName.setOnSafeClickListener {
            onClickLister(it, news, ClickType.DETAIL_CLICK_USER)
        }
        // Reset first so a recycled row never shows the previous item's text or images when the
        // payload is null or the type is neither Discuss nor Post.
        content = ""
        binding.coverContent.setImages(arrayListOf())
        if (news.objType == ObjTypeEnum.Discuss.type) {
            val data = news.realElectionContent
            if (data != null) {
                content = data.content
                binding.publishTime.text = data.getPublish(activity)
                binding.sourceName.text = data.author
                binding.avatarView.setData(news)
                binding.coverContent.setImages(arrayListOf())
            }
        } else if (news.objType == ObjTypeEnum.Post.type) {
            val data = news.realPostContent
            if (data != null) {
                content = data.content
                binding.publishTime.text = data.getPublish(activity)
                binding.sourceName.text = data.author
                binding.avatarView.setData(news)
                // 加载图片
                val browserMode = try {
                    MMKV.defaultMMKV().decodeInt("browser_mode_key_jp", DEFAULT_FLAG)
                } catch (e: Exception) {
                    e.toString()
                    DEFAULT_FLAG
                } // 设置图片不显示
                // Images are hidden only when the per-item preference is off and the stored mode
                // is 2. For example, loadImgPrefFirst=true still shows images in mode 2.
                if (!loadImgPrefFirst && browserMode == 2) {
                    binding.coverContent.setImages(arrayListOf())
                } else {
                    val images = data.imgList.map { it.bigUrl }
                    val thumbImages = data.imgList.map { it.thumbUrl }
                    binding.coverContent.visibility = View.VISIBLE
                    // Posted to run on a later main-loop pass, after the grid has been made
                    // visible above.
                    binding.coverContent.post {
                        binding.coverContent.setImages(images as MutableList<String?>?, thumbImages)
                    }
                }
            }
        }
        updateTextSize(textTextSizeLevel)
        binding.root.setOnTouchListener(HolderTouchListener(this))
    }

    fun updateTextSize(textTextSizeLevel: Int) {
        binding.newsContent.setTextSizeLevel(textTextSizeLevel, 17)
        // Reassigning the cached text after the size change redraws the body. A null content
        // leaves the view empty.
        binding.newsContent.text = content
    }

}
