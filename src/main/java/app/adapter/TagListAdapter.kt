/*
 * Shows a list of feed tags in a RecyclerView, using one item layout for every kind of tag.
 * getItemViewType turns each FeedTag subtype into a number code, and onCreateViewHolder turns that
 * code into a holder class. onBindViewHolder then sets the tag text, the follow state and the
 * click listener that fits the item's subtype. The adapter works on its own copy of the tags, and
 * the copy is held in the public `items` list.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ClickType
import app.databinding.FollowItemBinding
import favorite.FavoriteManager
import app.newsfeed.AreaTagClick
import app.newsfeed.FollowViewHolder
import app.newsfeed.NormalTagViewHolder
import app.newsfeed.MediaFollowClickListener
import app.newsfeed.NewsTagClickListener
import app.newsfeed.TagClickAction
import app.newsfeed.TagClickHandler
import app.newsfeed.TagFollowClickListener
import app.newsfeed.TagHolder
import kotlin.jvm.internal.Ref.BooleanRef
import app.support.setOnSafeClickListener

class TagListAdapter(
    tags: List<FeedTag>, private val onClickLister: (View, Any, ClickType) -> Unit,
    private val event: String
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = ArrayList<FeedTag>()

    /**
     * The tags are copied in, so later changes to the caller's list do not reach the adapter.
     */
    init {
        items.clear()
        items.addAll(tags)
    }

    /**
     * The codes are NormalTag 0, AreaTag 1, CategoryTag 2, MediaTag 3 and SubjectTag 4.
     * onCreateViewHolder maps 0 to NormalTagViewHolder, 4 to TagHolder, and the rest to
     * FollowViewHolder.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is FeedTag.NormalTag -> {
            0
        }

        is FeedTag.CategoryTag -> {
            2
        }

        is FeedTag.AreaTag -> {
            1
        }

        is FeedTag.MediaTag -> {
            3
        }

        is FeedTag.SubjectTag -> {
            4
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Binding picks the branch by holder class first, then checks that the item has the
        // expected subtype before touching the views.
        when (holder) {
            is NormalTagViewHolder -> {
                val item = items[position]
                if (item is FeedTag.NormalTag) {
                    val tagName = item.tag
                    holder.binding.tagName.text = tagName
                    // The tag text and the surrounding card get separate listeners, so a click on
                    // the text and a click elsewhere on the card are handled differently.
                    holder.binding.tagName.setOnSafeClickListener(TagClickHandler(holder, tagName))
                    // The follow state comes from FavoriteManager at each bind, not from the item,
                    // so it shows the current saved state when a row is rebound.
                    holder.setFollowed(FavoriteManager.isFollowed(tagName))
                    holder.binding.card.setOnSafeClickListener(
                        NewsTagClickListener(holder, tagName)
                    )
                }
            }

            is FollowViewHolder -> {
                val item = items[position]
                // FollowViewHolder serves area, category and media tags, so each subtype is
                // checked in turn and only the matching block binds.
                if (item is FeedTag.AreaTag) {
                    val areaKeyWord = item.keyWord
                    holder.setFollowed(areaKeyWord.follow)
                    holder.binding.tagName.text = areaKeyWord.getShowName()
                    holder.binding.root.setOnSafeClickListener(
                        AreaTagClick(holder, areaKeyWord)
                    )
                }
                if (item is FeedTag.CategoryTag) {
                    val tagName = item.tag
                    val categoryId = item.categoryId
                    // Only the value 1 counts as followed; 0 or any other value shows as not
                    // followed.
                    val followed = item.follow == 1
                    holder.setFollowed(followed)
                    holder.binding.tagName.text = tagName
                    // The listener receives both the bind-time value and a mutable BooleanRef
                    // seeded with the same value, which it can change between clicks.
                    val followedRef = BooleanRef()
                    followedRef.element = followed
                    holder.binding.root.setOnSafeClickListener(
                        TagFollowClickListener(
                            holder, followed, followedRef, tagName, categoryId
                        )
                    )
                }
                if (item is FeedTag.MediaTag) {
                    val tagName = item.tag
                    val news = item.news
                    // A media tag takes its follow state from the attached news, where 1 means
                    // followed.
                    val followed = news.followed == 1
                    holder.setFollowed(followed)
                    holder.binding.tagName.text = tagName
                    holder.binding.root.setOnSafeClickListener(
                        MediaFollowClickListener(holder, news, tagName, followed)
                    )
                }
            }

            is TagHolder -> {
                val item = items[position]
                if (item is FeedTag.SubjectTag) {
                    val tagName = item.subject.subjectName
                    holder.binding.tagName.text = tagName
                    holder.binding.root.setOnSafeClickListener(
                        TagClickAction(holder, item)
                    )
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder = when (viewType) {
        0 -> {
            val viewHolder = NormalTagViewHolder(
                FollowItemBinding.inflate(LayoutInflater.from(parent.context), parent),
                onClickLister, this.event
            )
            viewHolder
        }
        /**
         * Category Tag
         */
        2 -> {
            val binding = FollowItemBinding.inflate(LayoutInflater.from(parent.context), parent)
            FollowViewHolder(
                binding, onClickLister, this.event
            )
        }

        3 -> {
            val binding = FollowItemBinding.inflate(LayoutInflater.from(parent.context), parent)
            FollowViewHolder(binding, onClickLister, this.event)
        }

        4 -> {
            TagHolder(
                FollowItemBinding.inflate(LayoutInflater.from(parent.context), parent),
                onClickLister, event
            )
        }
        /**
         * For AreaTag
         */
        else -> {
            val binding = FollowItemBinding.inflate(LayoutInflater.from(parent.context), parent)
            FollowViewHolder(binding, onClickLister, this.event)
        }
    }

    override fun getItemCount(): Int = items.size
}
