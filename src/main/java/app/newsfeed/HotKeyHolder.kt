/*
 * Shows hot search keywords as wrapping chips that can be opened or followed. The outer holder
 * lays out its list with a flexbox manager. It fills the inner adapter either from a feed item or
 * from the repository, and each fill replaces the whole list. The adapter creates one chip holder
 * per keyword, stores that keyword on it for the click handlers, and styles the chip from the
 * keyword's favourite state. The outer holder, the adapter and every chip holder share one click
 * callback.
 */
package app.newsfeed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ClickType
import app.databinding.HotKeyItemBinding
import app.databinding.HotSearchBinding
import app.support.setOnSafeClickListener
import com.google.android.flexbox.FlexboxLayoutManager
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.network.rsp.HotSearchTermsKeyWord
import favorite.FavoriteManager
import ei.HotKeyRepository

class HotKeyHolder(
    binding: HotSearchBinding,
    val onClickLister: (View, Any, ClickType) -> Unit
) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Created once per holder and reused across binds, and it passes onClickLister on to every
     * chip holder it creates.
     */
    val adapter = HotKeyAdapter(onClickLister)

    init {
        // Flexbox places chips side by side and wraps them onto a new row when a row is full.
        binding.list.layoutManager = FlexboxLayoutManager(binding.root.context)
        binding.list.adapter = adapter
    }

    fun bindItem(item: NewsModel.HotSearchTermItem) {
        // This replaces rather than appends, because add clears the list first, so a rebind shows
        // only this item's keywords.
        adapter.add(item.list)
    }

    /** Fetches the hot keywords and shows them in place of the current chips. */
    suspend fun loadHotKeys() {
        HotKeyRepository.loadHotKeys()
        // The adapter update calls notifyDataSetChanged, which RecyclerView expects on the main
        // thread, so the caller's coroutine context matters here.
        adapter.add(HotKeyRepository.hotKeys)
    }

    /**
     * Its keyword is reassigned on every bind, so the click handlers always act on the keyword
     * that the recycled view currently shows.
     */
    class HotKeyViewHolder(
        val binding: HotKeyItemBinding,
        val onClickLister: (View, Any, ClickType) -> Unit
    ) :
        RecyclerView.ViewHolder(binding.root) {

        //key 热搜词
        var keyword: HotSearchTermsKeyWord? = null

        init {
            // Both handlers are attached once, at creation, and read the keyword only when
            // clicked, so recycling needs no re-registration.
            binding.llContent.setOnSafeClickListener(HotWordClick(this))
            binding.ivFollow.setOnSafeClickListener(HotSearchClickListener(this))
        }

    }

    inner class HotKeyAdapter(
        val onClickLister: (View, Any, ClickType) -> Unit,
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * The adapter owns this list and changes it only through add.
         */
        val items = arrayListOf<HotSearchTermsKeyWord>()

        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * Redraws every row, and an empty list leaves the chip area blank.
         */
        fun add(list: List<HotSearchTermsKeyWord>) {
            items.clear()
            items.addAll(list)
            notifyDataSetChanged()
        }

        /**
         * The cast holds because onCreateViewHolder only ever creates HotKeyViewHolder.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as HotKeyViewHolder).run {
                items[position].let {
                    keyword = it
                    binding.tvHotKey.text = it.keywords
                    // The favourite state is read at bind time, so a change shows only after the
                    // row is rebound. Followed chips get the determine icon on a c5_7 card, and
                    // the others get the add icon on a c2 card, with both icons tinted c5.
                    if (FavoriteManager.isFavorite(it.keywords)) {
                        with(binding.ivFollow) {
                            setImageResource(R.drawable.icon_line_determine)
                            this.setColorFilter(
                                ContextCompat.getColor(
                                    binding.root.context,
                                    R.color.c5
                                )
                            )
                        }
                        binding.card.setCardBackgroundColor(
                            ContextCompat.getColor(
                                binding.root.context,
                                R.color.c5_7
                            )
                        )
                    } else {
                        with(binding.ivFollow) {
                            setImageResource(R.drawable.icon_line_add)
                            this.setColorFilter(
                                ContextCompat.getColor(
                                    binding.root.context,
                                    R.color.c5
                                )
                            )
                        }
                        binding.card.setCardBackgroundColor(
                            ContextCompat.getColor(
                                binding.root.context,
                                R.color.c2
                            )
                        )
                    }
                }
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            return HotKeyViewHolder(
                HotKeyItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ),
                onClickLister
            )
        }
    }
}
