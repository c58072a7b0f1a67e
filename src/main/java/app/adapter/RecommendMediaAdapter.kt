/*
 * Shows recommended media sources backed by the newsMedias list, each as an icon, a name and a
 * follow action. onCreateViewHolder inflates item_recommed_media and binds its three children by
 * id, throwing if any of them is absent. onBindViewHolder fills in the name and icon, then
 * attaches one click handler per view, each built from the holder and that NewsMedia.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.analytics.ClickType
import app.follow.FollowMediaClickHandler
import app.follow.FollowMediaViewHolder
import app.follow.MediaSourceClickHandler
import app.follow.MediaSourceNameClickHandler
import app.databinding.FollowMediaItemBinding
import app.support.setOnSafeClickListener
import com.google.android.material.imageview.ShapeableImageView
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.model.NewsMedia

/**
 * onClickListener is handed to every FollowMediaViewHolder at creation; the adapter uses a single
 * view type.
 */
class RecommendMediaAdapter(val onClickListener: (View, Any, ClickType) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Read by position; changes to this list need a notify call from whoever makes them.
     */
    val newsMedias = arrayListOf<NewsMedia>()
    override fun getItemCount(): Int {
        return newsMedias.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder returns only FollowMediaViewHolder.
        val followMediaViewHolder = holder as FollowMediaViewHolder
        val newsMedia = newsMedias[position]
        followMediaViewHolder.binding.apply {
            sourceName.text = newsMedia.mediaName
            // The icon is loaded through the holder's requestManager and cropped to a circle.
            followMediaViewHolder.requestManager.load(newsMedia.iconUrl).circleCrop().into(sourceIcon)
        }
        // Handlers are built again on each bind, so a recycled row acts on the media now at its
        // position.
        followMediaViewHolder.binding.actionFollow.setOnSafeClickListener(
            FollowMediaClickHandler(
                followMediaViewHolder,
                newsMedia
            )
        )
        followMediaViewHolder.binding.sourceName.setOnSafeClickListener(
            MediaSourceClickHandler(
                followMediaViewHolder,
                newsMedia
            )
        )
        followMediaViewHolder.binding.sourceIcon.setOnSafeClickListener(
            MediaSourceNameClickHandler(
                followMediaViewHolder,
                newsMedia
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_recommed_media, parent, false)
        // Tracks the id of the child view that is reported when it is missing
        var missingId = R.id.action_follow
        // Children are looked up in order with missingId advanced before each lookup, so the
        // exception names the first child that was not found.
        val actionFollow = ViewBindings.findChildViewById<LinearLayout>(view, R.id.action_follow)
        if (actionFollow != null) {
            missingId = R.id.source_icon
            val sourceIcon = ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.source_icon)
            if (sourceIcon != null) {
                missingId = R.id.source_name
                val sourceName = ViewBindings.findChildViewById<TextView>(view, R.id.source_name)
                if (sourceName != null) {
                    return FollowMediaViewHolder(
                        FollowMediaItemBinding(view as ConstraintLayout, actionFollow, sourceIcon, sourceName),
                        onClickListener
                    )
                }
            }
        }
        // Reached only when a lookup returned null; the message carries the full resource name of
        // that id.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
