/*
 * Binds one News item into a large-image list row. The image handling depends on objType, then the
 * title, read colour and footer are set. bind ends by calling updateFooter and attaching a
 * NewsClickListener4 of kind 0. On a tap, that listener marks the news read, calls updateFooter
 * again so the title turns grey at once, and forwards the click to onClickListener. clearImages
 * cancels Glide work on both image views.
 */
package app.newsfeed

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.View.GONE
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ClickType
import app.databinding.ItemNewsComicsBinding
import com.bumptech.glide.Glide
import app.image.transform.RoundedCornerTransform
import app.support.loadNewsImages
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.ObjTypeEnum

class LargeNewsViewHolder(
    val context: Context,
    rootBinding: ItemNewsComicsBinding,
    val onClickListener: Function3<View, Any, ClickType, Unit>,
    val onFailLoadImage: Function3<View, Any, ClickType, Unit>
) : RecyclerView.ViewHolder(rootBinding.root) {
    var binding: ItemNewsComicsBinding = ItemNewsComicsBinding.bind(rootBinding.root)
    fun bind(news: News) {
        val binding: ItemNewsComicsBinding = binding
        // Holders are recycled, so the image is made visible first and each branch hides it when
        // needed; an objType matching none of the three branches leaves it visible.
        binding.newsImage.visibility = View.VISIBLE

        if (news.objType == ObjTypeEnum.New.type) {
            loadNewsImages(
                binding.newsImage, binding.topImage,
                null, news, onFailLoadImage
            )

            if (news.hasCover()) {
                binding.newsImage.visibility = View.VISIBLE

                loadNewsImages(
                    binding.newsImage, binding.topImage,
                    null, news, onFailLoadImage
                )
            } else {
                binding.newsImage.visibility = View.GONE
            }
        } else if (news.objType == ObjTypeEnum.Post.type) {
            // TextUtils.isEmpty treats null as empty, so a Post with no firstImg hides the image
            // instead of loading nothing.
            if (!TextUtils.isEmpty(news.firstImg)) {
                binding.newsImage.visibility = View.VISIBLE
                Glide.with(context)
                    .load(news.firstImg)
                    .transform(
                        RoundedCornerTransform(
                            binding.newsImage.context,
                            0, 0, 0,
                            30
                        )
                    )
                    .into(binding.newsImage)
            } else {
                binding.newsImage.visibility = View.GONE
            }
        } else if (news.objType == ObjTypeEnum.Discuss.type) {
            binding.newsImage.visibility = View.GONE
        }

        binding.newsTitle.text = news.showTitle
        binding.newsTitle.tag = news.id
        updateFooter(news)
        // A new listener is created on each bind and captures this news, so a recycled row always
        // reports the item it was last bound to.
        binding.root.setOnClickListener(NewsClickListener4(news, this, 0))
    }

    fun clearImages() {
        try {
            // Glide is given the application context, so clearing does not depend on an activity's
            // lifecycle; any exception is printed and swallowed.
            Glide.with(NewsApplication.getApplication())
                .clear(binding.newsImage)
            Glide.with(NewsApplication.getApplication())
                .clear(binding.topImage)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 更新 footer
     */
    fun updateFooter(news: News) {
        // Only isRead == 1 counts as read and gets colour t3; every other value gets t1.
        if (news.isRead == 1) {
            binding.newsTitle.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.t3
                )
            )
        } else {
            binding.newsTitle.setTextColor(
                ContextCompat.getColor(context, R.color.t1)
            )
        }

        binding.likeShareView.bindNews(news)
        // The safe call means nothing is hidden when listBinding is null.
        binding.likeShareView.listBinding?.commentView?.visibility = GONE

        // Taps on the hot comment are sent to the same onClickListener, tagged
        // CLICK_NEW_LIST_COMMENT.
        binding.hotCommentView.bind(news) {
            onClickListener.invoke(it, news, ClickType.CLICK_NEW_LIST_COMMENT)
        }
    }
}
