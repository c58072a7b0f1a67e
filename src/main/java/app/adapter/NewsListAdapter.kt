/*
 * Shows News items as cards inflated from item_foryou_top_news and bound through a hand-built
 * ItemForyouTopNewsBinding. onCreateViewHolder looks up every required child view and throws when
 * one is absent. onBindViewHolder fills a card either as the pinned top-news entry (newsId 0) or
 * as a normal item with cover, media badge and title. Callers fill newsList directly and must
 * notify the adapter themselves, since nothing here does. Both constructor lambdas are handed to
 * every holder, and onViewRecycled cancels Glide work on the two image views.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.google.android.material.imageview.ShapeableImageView
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.model.News

import app.analytics.ClickType
import app.databinding.ItemForyouTopNewsBinding
import com.bumptech.glide.Glide
import app.newsfeed.NewsCardViewHolder
import app.newsfeed.TopNewsClickListener
import app.newsfeed.NewsItemClickListener
import app.support.loadImage

class NewsListAdapter(
    val onClickListener: (View, Any, ClickType) -> Unit,
    val onFailLoadImage: (View, Any, ClickType) -> Unit
) : RecyclerView.Adapter<NewsCardViewHolder>() {
    /**
     * Backing list read by position in onBindViewHolder and sized by getItemCount; it is public
     * and changed from outside the adapter.
     */
    val newsList: ArrayList<News> = ArrayList()

    override fun onBindViewHolder(holder: NewsCardViewHolder, position: Int) {

        holder.apply {
            val news = newsList[position]

            // An id of 0 selects the pinned layout: a fixed localized title, the visible top
            // button, the hot-push icon, no player badge, and clicks routed to
            // TopNewsClickListener rather than NewsItemClickListener.
            if (news.newsId == 0L) {//置顶贴子的显示
                binding.apply {
                    tvTitle.text = tvTitle.context.getString(R.string.App_Top_News)

                    // Both branches set minLines, btnTopShow and ivPlayer themselves because a
                    // recycled holder may last have shown the other kind of entry; without this, a
                    // pinned card's one-line title or visible button could leak into a normal
                    // card.
                    tvTitle.minLines = 1
                    btnTopShow.visibility = View.VISIBLE
                    ivPlayer.visibility = View.GONE
                    ivNews.setImageResource(R.drawable.ic_hot_push)
                    root.setOnClickListener(
                        TopNewsClickListener(
                            holder,
                            news
                        )
                    )
                }
            } else {
                //首页列表的显示
                binding.apply {
                    btnTopShow.visibility = View.GONE

                    tvTitle.minLines = 3
                    // With a cover, loadImage fills ivNews and ivNewsTop and is given
                    // onFailLoadImage for failures; without one, a placeholder drawable is set so
                    // the recycled image view never keeps an older picture.
                    if (news.hasCover()) {
                        news.isVoiceNews
                        loadImage(ivNews, ivNewsTop, null, news, onFailLoadImage)
                    } else {
                        ivNews.setImageResource(R.drawable.small_news_loading_foryou_top)
                    }

                    // Video takes priority over voice: an item flagged as both shows the video
                    // icon. A voice item without a cover replaces the placeholder set above with
                    // hear_background. Any other item has its badge hidden.
                    if (news.isVideoNews) {
                        ivPlayer.setImageResource(R.drawable.icon_video)
                        ivPlayer.isVisible = true
                    } else {
                        if (news.isVoiceNews){
                            ivPlayer.isVisible = true
                            if (!news.hasCover()){
                                ivNews.setImageResource(R.drawable.hear_background)
                            }
                            ivPlayer.setImageResource(R.drawable.ic_audio_frequency_list)

                        }else{
                            ivPlayer.isVisible = false
                        }
                    }

                    tvTitle.text = news.title
                    root.setOnClickListener(
                        NewsItemClickListener(
                            holder,
                            news
                        )
                    )
                }
            }
        }
    }

    /**
     * Inflates with attachToRoot false because RecyclerView adds the view itself. Children are
     * checked in a fixed order: btn_top_show, iv_news, iv_news_top, iv_player, tv_title. missingId
     * moves forward just before each lookup, so if only iv_player is absent the exception names
     * iv_player.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsCardViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_foryou_top_news, parent, false)
        // id of the first required child view that is missing from the layout
        var missingId = R.id.btn_top_show
        val btnTopShow = ViewBindings.findChildViewById<LinearLayoutCompat>(view, R.id.btn_top_show)
        if (btnTopShow != null) {
            // The layout root must be a LinearLayout; any other root fails here with
            // ClassCastException instead of the missing-view error.
            val root = view as LinearLayout
            missingId = R.id.iv_news
            val ivNews = ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.iv_news)
            if (ivNews != null) {
                missingId = R.id.iv_news_top
                val ivNewsTop = ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.iv_news_top)
                if (ivNewsTop != null) {
                    missingId = R.id.iv_player
                    val ivPlayer = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_player)
                    if (ivPlayer != null) {
                        missingId = R.id.tv_title
                        val tvTitle = ViewBindings.findChildViewById<TextView>(view, R.id.tv_title)
                        if (tvTitle != null) {
                            // Each new holder gets the same two lambdas the adapter was built
                            // with.
                            val binding = ItemForyouTopNewsBinding(root, btnTopShow, ivNews, ivNewsTop, ivPlayer, tvTitle)
                            return NewsCardViewHolder(binding,onClickListener,onFailLoadImage)
                        }
                    }
                }
            }
        }
        // getResourceName returns the package-qualified name, so the message points to the exact
        // id that is missing.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Cancels Glide requests on both image views so a recycled card does not later receive an
     * image meant for its previous item.
     */
    override fun onViewRecycled(holder: NewsCardViewHolder) {
        super.onViewRecycled(holder)
        holder.apply {
            try {
                // The application context is used for the Glide calls; any exception is only
                // printed, so recycling still completes.
                Glide.with(NewsApplication.helper.application).clear(binding.ivNews)
                Glide.with(NewsApplication.helper.application).clear(binding.ivNewsTop)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun getItemCount() = newsList.size
}
