/*
 * Shows related News items in a RecyclerView. setNews replaces the backing list and redraws every
 * row. onCreateViewHolder inflates item_relate_news, builds ItemRelateNewsBinding by hand from its
 * three child views, and wraps it in a NewsListViewHolder together with both callbacks.
 * onBindViewHolder then fills in the title and images and attaches the click handler for the row's
 * item.
 */
package app.relatednews

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.analytics.ClickType
import app.databinding.ItemRelateNewsBinding
import app.newsdetail.NewsListViewHolder
import app.newsdetail.RelatedNewsClickListener
import app.support.loadNewsImages
import app.support.setOnSafeClickListener
import com.google.android.material.imageview.ShapeableImageView
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.model.News

class NewsRelateAdapter(
    private val context: FragmentActivity,
    private val onFailLoadImage: Function3<View, Any, ClickType, Unit>,
    private val onClickLister: Function3<View, Any, ClickType, Unit>,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The list is public and mutable, but only setNews also notifies the adapter. Editing it
     * directly leaves the shown rows stale.
     */
    val newsList = ArrayList<News>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val root = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_relate_news, parent, false)
        // Looks up each child view in turn; the id of the first missing one is reported
        var missingId = R.id.ic_type
        val icType = ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.ic_type)
        if (icType != null) {
            missingId = R.id.image
            val image = ViewBindings.findChildViewById<ShapeableImageView>(root, R.id.image)
            if (image != null) {
                missingId = R.id.title
                val title = ViewBindings.findChildViewById<TextView>(root, R.id.title)
                if (title != null) {
                    // The layout's root must be a ConstraintLayout, or this cast throws
                    // ClassCastException.
                    val viewBinding = ItemRelateNewsBinding(root as ConstraintLayout, icType, image, title)
                    return NewsListViewHolder(context, viewBinding, onFailLoadImage, onClickLister)
                }
            }
        }
        // For example, if image is absent, missingId was already set to R.id.image before its
        // lookup, so the message names image.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast holds because onCreateViewHolder only ever creates NewsListViewHolder; there
        // is a single view type.
        val viewHolder = holder as NewsListViewHolder
        val news = newsList[position]
        // Holders are recycled, so the current item is stored on each bind; callbacks then refer
        // to this row's news rather than an earlier one.
        viewHolder.news = news
        viewHolder.binding.title.text = news.title
        val binding = viewHolder.binding
        loadNewsImages(binding.image, binding.icType, news, viewHolder.onFailLoadImage)
        val itemRoot = viewHolder.binding.root
        // The listener is set again on every bind, replacing the one that held the previous item.
        itemRoot.setOnSafeClickListener(RelatedNewsClickListener(viewHolder, news))
    }

    override fun getItemCount(): Int = newsList.size

    /**
     * The elements are copied into newsList, so later changes to the caller's list do not reach
     * the adapter until setNews is called again.
     */
    fun setNews(list: List<News>) { newsList.clear(); newsList.addAll(list); notifyDataSetChanged() }
}
