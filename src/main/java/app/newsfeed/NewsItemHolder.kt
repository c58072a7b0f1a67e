/*
 * Binds one most-discussed news row: its title, image, comment count, hot comment line, up to five
 * commentator avatars, and its read and media-type styling. bind2 fills each part and stores the
 * item. It then sets a ClickAction with mark 0 on the row, which marks the item read and calls
 * bindStatus again before forwarding the click to onClickLister. Avatars load through Glide, and
 * each request's listener decides whether the slot shows the commentator's initial or no text.
 * Because holders are recycled, each bind sets or hides every avatar slot and the hot comment
 * line, so an earlier item's values do not linger.
 */
package app.newsfeed

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.model.News
import app.analytics.ClickType
import androidx.core.content.ContextCompat
import app.databinding.ItemHotCommentNewsBinding
import com.bumptech.glide.Glide
import app.support.Analytics
import app.support.AvatarUtils
import app.support.BlockHelper
import app.support.dpToPx
import app.support.formatChineseUnit
import app.support.loadImage

class NewsItemHolder(
    val context: Context,
    val rootBinding: ItemHotCommentNewsBinding,
    val onClickLister: Function3<View, Any, ClickType, Unit>,
    val onFailLoadImage: Function3<View, Any, ClickType, Unit>
) : RecyclerView.ViewHolder(rootBinding.root) {
    /**
     * A second binding over the same root view as rootBinding, so both expose the same child
     * views; this one is used for everything except actionView.
     */
    var binding = ItemHotCommentNewsBinding.bind(rootBinding.root)
    /**
     * The item last passed to bind2; null until the first bind.
     */
    var news: News? = null

    init {
        dpToPx(26)
    }

    /**
     * Must be called for each item the holder shows. It resets every row part it owns and ends
     * with bindStatus, so the read and type styling match the item.
     */
    fun bind2(
        news: News
    ) {
        this.news = news
        // Logged on every bind, so a row that is scrolled back into view and rebound is counted
        // again.
        Analytics.logEvent("Sum_News_mostdiscussed_Show")
        binding.tvTitle.text = news.title
        binding.tvTitle.tag = news.id
        // Image loading is delegated, and onFailLoadImage is passed through as this item's failure
        // callback.
        loadImage(binding.ivImage, null, null, news, onFailLoadImage)
        binding.tvCommentCount.text = news.commentCount.formatChineseUnit()
        val count = news.commentCount
        val hotComment = news.hotCommentJson
        val commentatorJson = news.commentatorListJson
        val hotCommentBean = news.hotCommentFromJson
        // The hot comment line shows only when the parsed hot comment exists and its author is not
        // blocked. Both other cases hide it, so a recycled row never keeps an earlier item's
        // comment.
        if (hotCommentBean != null) {
            if (BlockHelper.isUserBlocked(hotCommentBean.userId)) {
                binding.tvHotComment.visibility = View.GONE
            } else {
                val name = hotCommentBean.userName
                val content = hotCommentBean.content
                // For example, user name A with content hi gives the text "A: hi".
                val tag = "$name: $content"
                binding.tvHotComment.text = tag
                binding.tvHotComment.visibility = View.VISIBLE
            }
        } else {
            binding.tvHotComment.visibility = View.GONE
        }
        // Clears avatar slots beyond the commentator list. For example, 2 commentators clear slots
        // 3 to 5, and none clear slots 1 to 5, with 1 going through the else branch. A list of 5
        // or more clears nothing.
        val shown = news.commentatorListFromJson?.size ?: 0
        if (shown < 5) {
            (shown + 1..5).forEach {
                if (it > shown) {
                    when (it) {
                        2 -> {
                            binding.tvHeader2.text = ""
                            binding.ivHeader2.visibility = View.GONE
                        }
                        3 -> {
                            binding.tvHeader3.text = ""
                            binding.ivHeader3.visibility = View.GONE
                        }
                        4 -> {
                            binding.tvHeader4.text = ""
                            binding.ivHeader4.visibility = View.GONE
                        }
                        5 -> {
                            binding.tvHeader5.text = ""
                            binding.ivHeader5.visibility = View.GONE
                        }
                        else -> {
                            binding.tvHeader1.text = ""
                            binding.ivHeader1.visibility = View.GONE
                        }
                    }
                }
            }
        }
        // Slots are filled in list order, from index 0 into slot 1 up to index 4 into slot 5.
        // Entries from index 5 on match no branch and are not shown. A null list fills nothing,
        // which leaves all five slots cleared by the loop above.
        val commentatorBeanList = news.commentatorListFromJson
        commentatorBeanList?.forEachIndexed { index, commentatorBean ->
            val bg = AvatarUtils.getAvatarBg(commentatorBean.userId)
            var letter: String
            // The initial is the first character of the trimmed name, so "  xy" gives "x". An
            // empty or blank name makes first() throw, and the catch falls back to "U".
            try {
                letter = commentatorBean.name.trim().first().toString()
            } catch (e: Throwable) {
                letter = "U"
            }
            when (index) {
                0 -> {
                    binding.ivHeader1.visibility = View.VISIBLE
                    binding.ivHeader1.setBackgroundResource(bg)
                    // An empty photo URL skips loading and shows the initial over the background
                    // instead.
                    if (commentatorBean.photo.isNotEmpty()) {
                        val urlKey = commentatorBean.photo
                        // Glide is tied to the application rather than the host screen, so that
                        // screen's lifecycle does not cancel the request. Loading into the image
                        // view still replaces any earlier request on that view when the holder is
                        // rebound.
                        Glide.with(NewsApplication.get())
                            .load(urlKey)
                            .listener(object : RequestListener<Drawable?> {
                                override fun onLoadFailed(
                                    e: GlideException?,
                                    model: Any?,
                                    target: Target<Drawable?>,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    // A failed load shows the initial in place of the photo;
                                    // returning false lets Glide go on to handle the failure on
                                    // the target as usual.
                                    binding.tvHeader1.text = letter
                                    return false
                                }

                                override fun onResourceReady(
                                    resource: Drawable,
                                    model: Any,
                                    target: Target<Drawable?>,
                                    dataSource: DataSource,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    // A loaded photo fills the slot, so the initial is cleared;
                                    // returning false lets Glide set the image into the view.
                                    binding.tvHeader1.text = ""
                                    return false
                                }
                            }).into(binding.ivHeader1)
                    } else {
                        // Clearing cancels any pending photo request on this recycled view and
                        // removes its image, so a late result from a previous item cannot replace
                        // the initial.
                        Glide.with(NewsApplication.get()).clear(binding.ivHeader1)
                        binding.tvHeader1.text = letter
                    }
                }
                // Slot 2 follows the same steps as slot 1.
                1 -> {
                    binding.ivHeader2.visibility = View.VISIBLE
                    binding.ivHeader2.setBackgroundResource(bg)
                    if (commentatorBean.photo.isNotEmpty()) {
                        val urlKey = commentatorBean.photo
                        Glide.with(NewsApplication.get())
                            .load(urlKey)
                            .listener(object : RequestListener<Drawable?> {
                                override fun onLoadFailed(
                                    e: GlideException?,
                                    model: Any?,
                                    target: Target<Drawable?>,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    binding.tvHeader2.text = letter
                                    return false
                                }

                                override fun onResourceReady(
                                    resource: Drawable,
                                    model: Any,
                                    target: Target<Drawable?>,
                                    dataSource: DataSource,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    binding.tvHeader2.text = ""
                                    return false
                                }
                            }).into(binding.ivHeader2)
                    } else {
                        Glide.with(NewsApplication.get()).clear(binding.ivHeader2)
                        binding.tvHeader2.text = letter
                    }
                }
                // Slot 3 follows slot 1's steps, with its text first set to a fixed value that the
                // load result or the else branch then replaces.
                2 -> {
                    binding.ivHeader3.visibility = View.VISIBLE
                    binding.tvHeader3.text = "\'"
                    binding.ivHeader3.setBackgroundResource(bg)
                    if (commentatorBean.photo.isNotEmpty()) {
                        val urlKey = commentatorBean.photo
                        Glide.with(NewsApplication.get())
                            .load(urlKey)
                            .listener(object : RequestListener<Drawable?> {
                                override fun onLoadFailed(
                                    e: GlideException?,
                                    model: Any?,
                                    target: Target<Drawable?>,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    binding.tvHeader3.text = letter
                                    return false
                                }

                                override fun onResourceReady(
                                    resource: Drawable,
                                    model: Any,
                                    target: Target<Drawable?>,
                                    dataSource: DataSource,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    binding.tvHeader3.text = ""
                                    return false
                                }
                            }).into(binding.ivHeader3)
                    } else {
                        Glide.with(NewsApplication.get()).clear(binding.ivHeader3)
                        binding.tvHeader3.text = letter
                    }
                }
                // Slot 4 follows the same steps as slot 1.
                3 -> {
                    binding.ivHeader4.visibility = View.VISIBLE
                    binding.ivHeader4.setBackgroundResource(bg)
                    if (commentatorBean.photo.isNotEmpty()) {
                        val urlKey = commentatorBean.photo
                        Glide.with(NewsApplication.get())
                            .load(urlKey)
                            .listener(object : RequestListener<Drawable?> {
                                override fun onLoadFailed(
                                    e: GlideException?,
                                    model: Any?,
                                    target: Target<Drawable?>,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    binding.tvHeader4.text = letter
                                    return false
                                }

                                override fun onResourceReady(
                                    resource: Drawable,
                                    model: Any,
                                    target: Target<Drawable?>,
                                    dataSource: DataSource,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    binding.tvHeader4.text = ""
                                    return false
                                }
                            }).into(binding.ivHeader4)
                    } else {
                        Glide.with(NewsApplication.get()).clear(binding.ivHeader4)
                        binding.tvHeader4.text = letter
                    }
                }
                // Slot 5 follows the same steps as slot 1.
                4 -> {
                    binding.ivHeader5.visibility = View.VISIBLE
                    binding.ivHeader5.setBackgroundResource(bg)
                    if (commentatorBean.photo.isNotEmpty()) {
                        val urlKey = commentatorBean.photo
                        Glide.with(NewsApplication.get())
                            .load(urlKey)
                            .listener(object : RequestListener<Drawable?> {
                                override fun onLoadFailed(
                                    e: GlideException?,
                                    model: Any?,
                                    target: Target<Drawable?>,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    binding.tvHeader5.text = letter
                                    return false
                                }

                                override fun onResourceReady(
                                    resource: Drawable,
                                    model: Any,
                                    target: Target<Drawable?>,
                                    dataSource: DataSource,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    binding.tvHeader5.text = ""
                                    return false
                                }
                            }).into(binding.ivHeader5)
                    } else {
                        Glide.with(NewsApplication.get()).clear(binding.ivHeader5)
                        binding.tvHeader5.text = letter
                    }
                }
            }
        }
        // Each bind sets a new ClickAction on the row, capturing this item and holder with mark 0.
        binding.root.setOnClickListener(ClickAction(news, this, 0))
        // Runs last so the type icon and read colours match the item just bound.
        bindStatus(news)
    }

    /**
     * Sets the media-type icon and read colours from the item and rebinds actionView's click
     * handler. ClickAction calls it again after marking an item read, so it reads only newsItem
     * and this holder's views.
     */
    fun bindStatus(newsItem: News) {
        // Video takes precedence over voice when both flags are set, and an item with neither flag
        // has its icon hidden.
        if (newsItem.isVideoNews) {
            binding.ivType.visibility = View.VISIBLE
            binding.ivType.setImageResource(R.drawable.icon_video)
        } else if (newsItem.isVoiceNews) {
            binding.ivType.visibility = View.VISIBLE
            binding.ivType.setImageResource(R.drawable.ic_audio_frequency_list)
        } else {
            binding.ivType.visibility = View.GONE
        }
        // Only an isRead of exactly 1 counts as read and dims the title and hot comment to t3; any
        // other value uses t1.
        if (newsItem.isRead == 1) {
            binding.tvTitle.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.t3
                )
            )
            binding.tvHotComment.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.t3
                )
            )
        } else {
            binding.tvTitle.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.t1
                )
            )
            binding.tvHotComment.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.t1
                )
            )
        }
        // Each time the status is bound, the action view gets a new NewsBannerHolderClick built
        // from this holder, the item and 0.
        rootBinding.actionView.setOnClickListener(
            NewsBannerHolderClick(
                this,
                newsItem,
                0
            )
        )
    }
}
