/*
 * Binds a fixed list of daily trending entries into ranked rows. Each row shows the keywords, the
 * value from formatHot, the news title or a hidden-news placeholder, and a 1-based rank coloured
 * by position. Row clicks go through DailyTrendingClickListener with the holder, news and entry.
 * onClickLister is passed to each BoundClickViewHolder when it is created.
 */
package news.ui

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ClickType
import app.databinding.DailyTrendingItemBinding
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.network.rsp.DailyTrendingNewsInfo

class DailyTrendingAdapter(
    private val list: List<DailyTrendingNewsInfo>,
    private val onClickLister: (View, Any, ClickType) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        // The cast holds because onCreateViewHolder only ever creates BoundClickViewHolder.
        val viewHolder = holder as BoundClickViewHolder
        val item = list[i]
        val b = viewHolder.binding
        val news = item.news
        b.tvKeywords.text = item.keywords ?: ""
        b.tvHot.text = item.formatHot()
        b.tvTitle.text = news?.title ?: b.tvTitle.context.getString(R.string.App_ViewHideNews)
        // Greyed-out title when the news itself is hidden
        if (news == null) {
            b.tvTitle.setTextColor(ContextCompat.getColor(b.tvTitle.context, R.color.c5))
        } else {
            b.tvTitle.setTextColor(
                ContextCompat.getColor(
                    b.tvTitle.context,
                    R.color.t1
                )
            )
        }
        b.vLoading1.visibility = View.GONE
        // The rank is 1-based, so position 0 shows "1.".
        b.tvRank.text = "${i + 1}."
        b.itemLayout.setOnClickListener(DailyTrendingClickListener(viewHolder, news, item))
        // Positions 0 to 2 each get their own colour, and position 3 onward share one.
        when (i) {
            0 -> b.tvRank.setTextColor(Color.parseColor("#F0483F"))
            1 -> b.tvRank.setTextColor(Color.parseColor("#F47D49"))
            2 -> b.tvRank.setTextColor(Color.parseColor("#FFC224"))
            else -> b.tvRank.setTextColor(Color.parseColor("#00A7E6"))
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return BoundClickViewHolder(
            DailyTrendingItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            onClickLister
        )
    }

    /**
     * The count follows the list given at construction, which this adapter never changes.
     */
    override fun getItemCount(): Int = list.size
}
