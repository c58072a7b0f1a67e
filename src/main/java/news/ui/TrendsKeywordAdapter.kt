package news.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ClickType
import app.databinding.DailyTrendingItemBinding
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.network.rsp.TimeTrendingNewsInfo

/**
 * The realtime trends list: each row shows its rank, keywords and lead news. A tap on the news
 * hands over the News, a tap on the keywords their list of strings, both as ClickType.NEWS.
 */
class TrendsKeywordAdapter(
    private val list: List<TimeTrendingNewsInfo>,
    private val onClickLister: (View, Any, ClickType) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        val b = (holder as BoundClickViewHolder).binding
        val item = list[i]
        val news = item.news
        val keywords = item.keywordList.orEmpty()
        b.tvRank.text = "${i + 1}."
        b.tvKeywords.text = keywords
        b.tvHot.visibility = View.GONE
        b.vLoading1.visibility = View.GONE
        b.tvTitle.text = news?.title ?: b.tvTitle.context.getString(R.string.App_ViewHideNews)
        b.tvKeywords.setOnClickListener {
            onClickLister(it, keywords.split(",").map { word -> word.trim() }, ClickType.NEWS)
        }
        b.itemLayout.setOnClickListener { view -> news?.let { onClickLister(view, it, ClickType.NEWS) } }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        BoundClickViewHolder(
            DailyTrendingItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            onClickLister
        )

    override fun getItemCount(): Int = list.size
}
