package app.election

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.analytics.ClickType
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.model.News

/**
 * A discussion post of the election forum, in a feed ([inFeed]) or a plain list. A tap opens it
 * through the listener as a detail click; [from] is the list the post is shown in.
 */
class ElectionDiscussHolder(
    val binding: ViewBinding,
    val onClickListener: (View, Any, ClickType) -> Unit,
    val inFeed: Boolean,
) : RecyclerView.ViewHolder(binding.root) {

    var from: String = ""
    var news: News? = null
        private set

    fun bind(news: News) {
        this.news = news
        binding.root.findViewById<TextView>(R.id.tv_content)?.text = news.realElectionContent?.content ?: news.showTitle
        binding.root.setOnClickListener { onClickListener(it, news, ClickType.CLICK_DETAIL) }
        binding.root.setOnLongClickListener {
            onClickListener(it, news, ClickType.LONG_CLICK_MENU)
            true
        }
    }
}
