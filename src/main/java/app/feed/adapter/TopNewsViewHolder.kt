/*
 * Fills one ranked news row from a News and its list position: bind sets the rank badge, text,
 * read colour, source icon and image, then attaches click listeners. A row click goes to
 * NewsItemClickListener, while a source-icon click goes through ClickHandler type 0 back to this
 * holder's onClickLister.
 */
package app.feed.adapter

import app.analytics.ClickType
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.model.News
import androidx.core.content.ContextCompat
import app.databinding.NewsItem3Binding
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import app.newsfeed.NewsItemClickListener
import app.support.bindNewsImage

class TopNewsViewHolder(
    val context: Context,
    val binding: NewsItem3Binding,
    val onClickLister: (view: View, item: Any, clickType: ClickType) -> Unit,
    val onFailLoadImage: (view: View, item: Any, clickType: ClickType) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    val requestManager: RequestManager =
        Glide.with(NewsApplication.INSTANCE)

    fun bind(new: News, index: Int) {
        // Positions 0 to 2 get icon_hot1 to icon_hot3, so index 1 shows icon_hot2; any other
        // index, such as 5, hides the badge, and each branch sets visibility so a reused holder
        // drops an earlier badge.
        when (index) {
            0 -> {
                binding.topNum.visibility = View.VISIBLE
                binding.topNum.setImageResource(R.drawable.icon_hot1)
            }
            1 -> {
                binding.topNum.visibility = View.VISIBLE
                binding.topNum.setImageResource(R.drawable.icon_hot2)
            }
            2 -> {
                binding.topNum.visibility = View.VISIBLE
                binding.topNum.setImageResource(R.drawable.icon_hot3)
            }
            else -> {
                binding.topNum.visibility = View.GONE
            }
        }
        binding.titleView.text = new.title
        binding.mediaName.text = new.mediaName
        binding.publishView.text = new.getPublish(context)
        bindReadState(new)
        binding.sourceIcon.bind(new)
        bindNewsImage(new, binding, onFailLoadImage)

        binding.root.setOnClickListener(
            NewsItemClickListener(new, this)
        )

        // ClickHandler type 0 casts its target to TopNewsViewHolder, so this holder must be passed
        // as the target.
        binding.sourceIcon.setOnClickListener(
            ClickHandler(this, new, 0)
        )

    }

    /**
     * Refreshes only the publish text and title colour; isRead 1 gives t3 and any other value t1.
     */
    fun bindReadState(new: News) {
        binding.publishView.text = new.getPublish(context)
        if (new.isRead == 1) {
            binding.titleView.setTextColor(
                ContextCompat.getColor(context, R.color.t3)
            )
        } else {
            binding.titleView.setTextColor(
                ContextCompat.getColor(context, R.color.t1)
            )
        }
    }

}
