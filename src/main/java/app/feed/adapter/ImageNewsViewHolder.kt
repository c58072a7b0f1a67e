/*
 * Holds one image news row's binding and updates it from a News: bind sets the publish text and
 * the title colour by read state, and showTextOnly switches the row to its image-less layout.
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
import app.databinding.ItemHottestNewsBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

class ImageNewsViewHolder(
    val context: Context,
    val binding: ItemHottestNewsBinding,
    val onClickLister: (view: View, item: Any, clickType: ClickType) -> Unit,
    val onFailLoadImage: (view: View, item: Any, clickType: ClickType) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Glide is bound to the application rather than to a view or activity, so these requests
     * follow the app's lifecycle.
     */
    val requestManager: RequestManager =
        Glide.with(NewsApplication.INSTANCE)

    fun bind(new: News) {
        binding.publishView.text = new.getPublish(context)
        // Only isRead 1 gives the title t3; any other value, such as 0, gives t1, and both
        // branches set it so a reused holder drops the previous colour.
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

    fun showTextOnly() {
        binding.newsImageView.visibility = View.GONE
        binding.imageTop1.visibility = View.GONE
        binding.withoutImageTop1.visibility = View.VISIBLE
    }

}
