/*
 * Binds a News item into a small-image list row. bind first resets the content and image views. It
 * then picks an image or a text preview by objType and switches the media-name label between a
 * related-news link and the media name. Next it calls updateStatusViews for counts, type icon and
 * read colour, and installs a SmallNewsClickListener. That listener marks the item read and calls
 * updateStatusViews again before forwarding to onClickListener. clearImages cancels Glide work on
 * both image views.
 */
package app.newsfeed

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.View.GONE
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ClickType
import app.databinding.SmallNewsBinding
import com.bumptech.glide.Glide
import app.image.transform.RoundedCornerTransform
import app.support.Analytics
import app.support.CountFormatter
import app.support.loadNewsImages
import app.support.setOnSafeClickListener
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.ObjTypeEnum
import com.telrenia.android.localnews.ui.relate.RelateNewsActivity
import java.util.regex.Pattern

/**
 * 小图新闻 view holder
 */
open class NewsSmallStyleViewHolder(
    val context: Context,
    rootBinding: SmallNewsBinding,
    val onClickListener: Function3<View, Any, ClickType, Unit>,
    val onFailLoadImage: Function3<View, Any, ClickType, Unit>
) : RecyclerView.ViewHolder(rootBinding.root) {
    var binding: SmallNewsBinding = SmallNewsBinding.bind(rootBinding.root)
    /**
     * Reassigned at the start of every bind to the item last bound; null before the first bind.
     */
    var currentNews: News? = null

    open fun bind(news: News, channelId: String? = "", source: String? = "") {
        val binding: SmallNewsBinding = binding
        currentNews = news
        // Recycled rows may still show the previous item's state, so the text preview is hidden
        // and the image views shown before the objType branches decide.
        binding.llSmallContent.visibility = GONE
        binding.viewSmall.visibility = View.VISIBLE
        binding.newsImageSmall.visibility = View.VISIBLE
        if (news.objType == ObjTypeEnum.New.type) {

            loadNewsImages(
                binding.newsImageSmall, binding.coverImageSmall,
                null, news, onFailLoadImage
            )

            if (news.hasCover()) {
                binding.newsImageSmall.visibility = View.VISIBLE
                loadNewsImages(
                    binding.newsImageSmall, binding.coverImageSmall,
                    null, news, onFailLoadImage
                )
            } else {
                // A New item with no cover shows its text content in place of the image.
                binding.newsImageSmall.visibility = GONE
                binding.llSmallContent.visibility = View.VISIBLE
                var content = news.content
                if (content != null) {
                    // All line breaks are stripped, for example "a\r\nb\nc" becomes "abc".
                    // replaceAll resets the matcher, so the earlier find() does not skip a match.
                    // With no match, or with content made only of line breaks, line stays empty
                    // and the original content is kept.
                    content = Pattern.compile("\r\n|\r|\n|\n\r").matcher(content)
                        .let {
                            var line = ""
                            if (it.find()) {
                                line = it.replaceAll("")
                            }
                            if (line.isEmpty()) {
                                content
                            } else {
                                line
                            }
                        }
                }
                binding.tvSmallContent.text = content
            }
        } else if (news.objType == ObjTypeEnum.Post.type) {
            if (!TextUtils.isEmpty(news.firstImg)) {
                binding.newsImageSmall.visibility = View.VISIBLE
                val imageLoader = Glide.with(context)
                    .load(news.firstImg)
                imageLoader.transform(
                    RoundedCornerTransform(
                        binding.newsImageSmall.context, 0, 0,
                        0, 30
                    )
                ).into(binding.newsImageSmall)

            } else {
                binding.newsImageSmall.visibility = GONE
            }
        } else if (news.objType == ObjTypeEnum.Discuss.type) {
            binding.newsImageSmall.visibility = GONE
        }

        // 有相关新闻时显示相关新闻入口，否则显示媒体名
        if (news.hasSimilarityNews()) {
            binding.tvSmallMediaName.run {
                setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.c5
                    )
                )
                // The label becomes the related-news string followed by the more symbol.
                text = StringBuilder()
                    .append(context.getString(R.string.App_Related_news))
                    .append(context.getString(R.string.App_More_Symbolic)).toString()
                setOnSafeClickListener {
                    // The condition is checked again at click time because the captured news
                    // object can change after bind; on success the click is logged and
                    // RelateNewsActivity opens for newsId.
                    if(news.hasSimilarityNews()){
                        Analytics.logEvent("NewsList_RelatedNews_Click")
                        RelateNewsActivity.start(this@run.context, news.newsId)
                    }

                }

            }


        } else {
            // Clears the related-news click handler a recycled row may still carry, so the plain
            // media name is not tappable.
            binding.tvSmallMediaName.setOnClickListener(null)
            binding.tvSmallMediaName.isClickable = false
            binding.tvSmallMediaName.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.t3
                )
            )
            binding.tvSmallMediaName.text = news.showMediaName
        }


        binding.newsTitleSmall.text = news.showTitle
        binding.newsTitleSmall.tag = news.id
        updateStatusViews(news)
        // A new listener is created per bind and captures this news and holder.
        binding.root.setOnClickListener(SmallNewsClickListener(news, this))
    }


    /**
     * Glide is given the application context and any exception is printed and swallowed.
     */
    fun clearImages() {
        try {
            Glide.with(NewsApplication.getApplication())
                .clear(binding.newsImageSmall)
            Glide.with(NewsApplication.getApplication())
                .clear(binding.coverImageSmall)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun updateStatusViews(news: News) {
        val likeCount = news.showLikeCount
        val commentCount = news.showCommentCount
        // When both counts are 0, all four count views are removed. Otherwise both icons show and
        // a zero count's text becomes INVISIBLE, keeping its space. For example, likes 3 and
        // comments 0 show the formatted "3" and a blank comment slot.
        if (likeCount == 0 && commentCount == 0) {
            binding.tvSmallLike.visibility = GONE
            binding.ivSmallLike.visibility = GONE
            binding.tvSmallComment.visibility = GONE
            binding.ivSmallComment.visibility = GONE
        } else {
            binding.ivSmallLike.visibility = View.VISIBLE
            binding.ivSmallComment.visibility = View.VISIBLE
            if (likeCount != 0) {
                binding.tvSmallLike.visibility = View.VISIBLE
                binding.tvSmallLike.text = CountFormatter.format(likeCount)
            } else {
                binding.tvSmallLike.visibility = View.INVISIBLE
            }
            if (commentCount != 0) {
                binding.tvSmallComment.visibility = View.VISIBLE
                binding.tvSmallComment.text = CountFormatter.format(commentCount)
            } else {
                binding.tvSmallComment.visibility = View.INVISIBLE
            }
        }
        // Video is checked before voice, so an item flagged as both gets the video icon.
        if (news.isVideoNews) {
            binding.ivType.visibility = View.VISIBLE
            binding.ivType.setImageResource(R.drawable.icon_video)
        } else if (news.isVoiceNews) {
            binding.ivType.visibility = View.VISIBLE
            binding.ivType.setImageResource(R.drawable.ic_audio_frequency_list)
        } else {
            binding.ivType.visibility = View.GONE
        }
        // Only isRead == 1 greys the title with t3; every other value uses t1.
        if (news.isRead == 1) {
            binding.newsTitleSmall.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.t3
                )
            )
        } else {
            binding.newsTitleSmall.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.t1
                )
            )
        }
    }

}
