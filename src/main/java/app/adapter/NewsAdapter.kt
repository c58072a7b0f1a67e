/*
 * Shows a list of News items, giving each item a post layout or an election discussion layout
 * chosen from its objType. Both holder kinds receive the shared click listener. Only post holders
 * also get the context and the image-failure callback. Items are bound by position from the public
 * news list, which callers fill and then announce to the adapter.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ClickType
import app.databinding.ElectionDiscussBinding
import app.databinding.NorPostBinding
import app.election.ElectionDiscussHolder
import app.newsfeed.PostViewHolder
import com.telrenia.android.localnews.model.News

class NewsAdapter(
    val context: Context,
    onClickLister: Function3<View, Any?, ClickType, Unit>,
    onFailLoadImage: Function3<View, Any?, ClickType, Unit>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * This list is read directly on every count and bind. Callers must notify the adapter after
     * changing it.
     */
    val news = arrayListOf<News>()
    val onClickListener: Function3<View, Any?, ClickType, Unit> = onClickLister
    val onFailLoadImage: Function3<View, Any?, ClickType, Unit> = onFailLoadImage

    override fun getItemCount(): Int {
        return news.size
    }

    /**
     * objType becomes the view type: 1 selects a PostViewHolder, and any other value selects an
     * ElectionDiscussHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return news[position].objType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 1) {
            PostViewHolder(
                context,
                NorPostBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                onClickListener,
                onFailLoadImage,
                false
            )
        } else {
            ElectionDiscussHolder(
                ElectionDiscussBinding.inflate(LayoutInflater.from(context), parent, false),
                onClickListener,
                false
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PostViewHolder) {
            // The position is passed along with the item, and the third argument is always false
            // here.
            holder.bind(position, news[position], false)
        } else if (holder is ElectionDiscussHolder) {
            holder.bind(news[position])
        }
    }
}
